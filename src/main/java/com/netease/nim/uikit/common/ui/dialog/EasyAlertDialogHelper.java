/*
 * Builds each EasyAlertDialog through create, which sets the title only when it is non-empty, then
 * the message and the cancelable flag. Buttons are then attached whose clicks go to an optional
 * listener. The confirm variants return the dialog without showing it, while the one-button
 * variant shows it itself.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * Builds the app's confirm and notice alerts.
 */
public class EasyAlertDialogHelper {

    /**
     * doCancelAction runs on the negative button and doOkAction on the positive one. Closing a
     * cancelable dialog with back or an outside tap calls neither.
     */
    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /** A confirm alert with 取消 and 确定; the caller shows it. */
    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                       boolean cancelable, final OnDialogActionListener listener) {
        // Falls through to the full overload with 确定 as the confirm label and 取消 as the cancel
        // label.
        return createOkCancelDiolag(context, title, message, "确定", "取消", cancelable, listener);
    }

    /** A confirm alert whose buttons read okStr and cancelStr; the caller shows it. */
    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                       CharSequence okStr, CharSequence cancelStr,
                                                       boolean cancelable, final OnDialogActionListener listener) {
        EasyAlertDialog dialog = create(context, title, message, cancelable);
        // As with any AlertDialog button, the dialog closes after the click, whether or not a
        // listener is present.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelStr, (d, which) -> {
            if (listener != null) {
                listener.doCancelAction();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, okStr, (d, which) -> {
            if (listener != null) {
                listener.doOkAction();
            }
        });
        return dialog;
    }

    /** Shows a notice with one button; the listener (which may be null) hears the button. */
    public static EasyAlertDialog showOneButtonDiolag(Context context, CharSequence title, CharSequence message,
                                                      CharSequence button, boolean cancelable,
                                                      final View.OnClickListener listener) {
        EasyAlertDialog dialog = create(context, title, message, cancelable);
        // The listener is called with a null View, so it must not use its argument.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, button, (d, which) -> {
            if (listener != null) {
                listener.onClick(null);
            }
        });
        dialog.show();
        return dialog;
    }

    private static EasyAlertDialog create(Context context, CharSequence title, CharSequence message, boolean cancelable) {
        EasyAlertDialog dialog = new EasyAlertDialog(context);
        // A null or empty title leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
