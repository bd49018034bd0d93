/*
 * Shows a two-button invite-code prompt. Cancel only dismisses, while the jump button reports
 * result code 1 with no data to the result listener, if one is set, and then dismisses.
 */
package com.dalretec.rabbitapp.module.login;

import android.view.View;

import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseDialogFragment;

public class InviteCodeDialog extends BaseDialogFragment {

    @Override
    public int getLayoutID() {
        return R.layout.dialog_invite_code;
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.btn_cancel, R.id.btn_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_jump:
                // resultListener comes from BaseDialogFragment and may be unset, in which case the
                // dialog only closes.
                if (resultListener != null) {
                    resultListener.onDialogResult(1, null);
                }
                dismiss();
                break;
        }
    }
}
