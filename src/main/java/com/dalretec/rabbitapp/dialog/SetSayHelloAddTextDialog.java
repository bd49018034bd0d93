/*
 * Shows dialog_set_say_hello_add_text with one EditText and two buttons, wired in init. Cancel
 * dismisses. Ok either toasts set_say_hello_text_empty or hands the trimmed text to
 * onConfirmListener, and in both cases this class leaves the dialog open.
 */
package com.dalretec.rabbitapp.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseDialogFragment;

import utils.ToastUtils2;

/**
 * Asks for the text of a new greeting; confirm hands it to the listener, which closes the dialog
 * once the greeting is saved.
 */
public class SetSayHelloAddTextDialog extends BaseDialogFragment {

    public interface OnConfirmListener {
        void onConfirm(String content);
    }

    public OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_set_say_hello_add_text;
    }

    @Override
    public void init() {
        // init reads getView, so it must run after the fragment's view has been created.
        View view = getView();
        EditText etContent = view.findViewById(R.id.et_content);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // The text is trimmed first, so input of only spaces counts as empty; for example, "
            // hi " is passed on as "hi".
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils2.show(getString(R.string.set_say_hello_text_empty));
                return;
            }
            // With no listener set, a valid tap does nothing further and the dialog stays open.
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(content);
            }
        });
    }
}
