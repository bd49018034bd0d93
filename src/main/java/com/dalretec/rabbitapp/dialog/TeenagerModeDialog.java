/*
 * Shows a teenager-mode prompt with two buttons: one opens TeenagerModeOpenActivity and closes the
 * dialog, and the other only closes it. Clicks reach onClick through
 * TeenagerModeDialog_ViewBinding, which attaches listeners to both button ids. Taps outside the
 * dialog are not allowed to close it.
 */
package com.dalretec.rabbitapp.dialog;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.rabbitapp.module.mine.TeenagerModeOpenActivity;

/**
 * 青少年模式提示弹窗
 */
public class TeenagerModeDialog extends BaseDialogFragment {
    @Override
    public int getLayoutID() {
        return R.layout.dialog_teenagermode;
    }

    @Override
    public void init() {

    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @OnClick({R.id.btn_known, R.id.btn_teenagermode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_teenagermode: {
                Intent intent = new Intent(getContext(), TeenagerModeOpenActivity.class);
                // The extra holds the int resource id, not the text itself, so the receiving
                // activity has to read it as an int and resolve the string.
                intent.putExtra("title_content", R.string.teenagermode_open_title);
                startActivity(intent);
                dismiss();
                break;
            }
            case R.id.btn_known: {
                dismiss();
                break;
            }
            default:
                break;
        }
    }
}
