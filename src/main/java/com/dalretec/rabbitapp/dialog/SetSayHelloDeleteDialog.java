/*
 * Shows dialog_set_say_hello_delete and, in init, wires cancel and ok to the matching
 * DeleteDialogCallback methods.
 */
package com.dalretec.rabbitapp.dialog;

import android.view.View;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseDialogFragment;

/**
 * Confirms deleting a greeting; both buttons only report to the callback.
 */
public class SetSayHelloDeleteDialog extends BaseDialogFragment {

    public interface DeleteDialogCallback {
        void doCancelAction();

        void doOkAction();
    }

    /**
     * Public and read at tap time, so it can be set before or after init.
     */
    public DeleteDialogCallback callback;

    public void setCallback(DeleteDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_set_say_hello_delete;
    }

    @Override
    public void init() {
        View view = getView();
        // Neither button dismisses the dialog, so the callback's owner must close it. With no
        // callback set, both taps do nothing.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (callback != null) {
                callback.doCancelAction();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (callback != null) {
                callback.doOkAction();
            }
        });
    }
}
