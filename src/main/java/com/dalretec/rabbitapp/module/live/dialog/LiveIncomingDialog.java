package com.dalretec.rabbitapp.module.live.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.pingan.baselibs.base.BaseDialogFragment;

/**
 * A call that arrives during a live: decline answers result 1, accept answers result 2 with the
 * call data in "chat_data".
 */
public class LiveIncomingDialog {

    public static final int RESULT_DECLINE = 1;
    public static final int RESULT_ACCEPT = 2;

    public static void show(Activity activity, final AVChatData data, final BaseDialogFragment.ResultListener listener) {
        String kind = data != null && data.getChatType() == AVChatType.VIDEO ? "视频" : "语音";
        new AlertDialog.Builder(activity)
                .setMessage(String.format("%s 邀请你%s通话", data != null ? data.getAccount() : "", kind))
                .setCancelable(false)
                .setNegativeButton("挂断", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onDialogResult(RESULT_DECLINE, null);
                    }
                })
                .setPositiveButton("接听", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onDialogResult(RESULT_ACCEPT, new Intent().putExtra("chat_data", data));
                    }
                })
                .show();
    }
}
