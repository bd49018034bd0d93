/*
 * Shows toasts from any thread by running each one on the main thread, at once when already there
 * and posted otherwise. Every toast uses the context from AppContextHolder. showToast and showRes
 * both end in show, while showWarning builds its own view.
 */
package utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import AppContext.AppContextHolder;

/**
 * Toasts from any thread: a plain text, a string resource, or a warning that stands out.
 */
public class ToastUtils2 {
    /**
     * Bound to the main looper, so whatever is posted here runs on the UI thread whichever thread
     * posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        runOnMain(() -> Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showRes(int resId) {
        // The string is looked up on the caller's thread, before the hop to the main thread.
        show(AppContextHolder.getContext().getString(resId));
    }

    /**
     * White text on a red box, shown long and centred.
     */
    public static void showWarning(CharSequence text) {
        runOnMain(() -> {
            Context context = AppContextHolder.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE6D84315);
            // Sizes in dp are scaled by density: at density 3 the corners get a 24 px radius and
            // the padding is 36 px.
            background.setCornerRadius(8 * density);
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setBackground(background);
            int padding = (int) (12 * density);
            view.setPadding(padding, padding, padding, padding);
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the toast runs at once, in order with the caller's code; from any
        // other thread it is posted and shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
