package com.pingan.baselibs.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import AppContext.AppContextHolder;

/**
 * Short toasts from any thread; the show* names are the forms callers use.
 */
public class ToastUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(int resId) {
        show(AppContextHolder.getContext().getString(resId));
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }
}
