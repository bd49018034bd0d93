package com.pingan.baselibs.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

public class ActivityUtil {
    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> keyboardListeners = new HashMap<>();

    /**
     * Watches the activity's visible frame: a loss of more than a sixth of the screen height is
     * the soft keyboard showing, with that height; its return is the keyboard hiding.
     */
    public static void setKeyboardListener(Activity activity, KeyboardListener listener) {
        release(activity);
        final View decor = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int keyboardHeight;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                int screenHeight = decor.getRootView().getHeight();
                int height = screenHeight - frame.bottom;
                if (height > screenHeight / 6) {
                    if (height != keyboardHeight) {
                        keyboardHeight = height;
                        listener.onKeyboardShow(height);
                    }
                } else if (keyboardHeight > 0) {
                    int hidden = keyboardHeight;
                    keyboardHeight = 0;
                    listener.onKeyboardHide(hidden);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        keyboardListeners.put(activity, layoutListener);
    }

    /**
     * Drops what this class holds for the activity.
     */
    public static void release(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = keyboardListeners.remove(activity);
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }
}
