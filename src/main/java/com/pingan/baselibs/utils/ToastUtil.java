package com.pingan.baselibs.utils;

import utils.ToastUtils2;

/**
 * Short toasts from any thread, under the names the base library's callers use; utils.ToastUtils2
 * shows them.
 */
public class ToastUtil {
    public static void show(CharSequence text) {
        ToastUtils2.show(text);
    }

    public static void show(int resId) {
        ToastUtils2.showRes(resId);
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
