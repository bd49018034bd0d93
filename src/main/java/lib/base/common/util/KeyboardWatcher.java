/*
 * Adds a global layout listener to the activity's decor view. On every layout pass it measures how
 * far the visible frame's bottom sits above the root view's bottom. It calls the listener only
 * when that gap crosses the quarter-screen line in either direction.
 */
package lib.base.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the content
 * shrinks by more than a quarter of the screen the keyboard counts as shown.
 */
public class KeyboardWatcher {

    public interface OnKeyboardChangeListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    public static void addKeyboardListener(Activity activity, final OnKeyboardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // This starts at -1, so the first measured height always differs and counts as not
            // shown before; no hide can fire until a show has.
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // This is the root view height minus the bottom of the visible frame: for example,
                // a 2000 px root with the visible frame ending at 1200 gives 800.
                int keyboardHeight = root.getRootView().getHeight() - visible.bottom;
                // Layout passes that leave the gap unchanged are dropped before any threshold
                // check.
                if (keyboardHeight == lastHeight) {
                    return;
                }
                // With a 2000 px root the line is 500, so a gap of 800 counts as shown and a 100
                // px gap does not.
                boolean shown = keyboardHeight > root.getRootView().getHeight() / 4;
                boolean wasShown = lastHeight > root.getRootView().getHeight() / 4;
                lastHeight = keyboardHeight;
                // Only a change of state fires, so a height change while the keyboard stays open
                // (800 to 900) just updates lastHeight.
                if (shown && !wasShown) {
                    listener.onKeyboardShow(keyboardHeight);
                } else if (!shown && wasShown) {
                    listener.onKeyboardHide(keyboardHeight);
                }
            }
        });
    }
}
