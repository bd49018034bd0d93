/*
 * Resolves the caller of an incoming call to a nickname through UserRepository, then shows an
 * alert with a decline button and an accept button. If the lookup fails, the raw account is shown
 * instead, so the alert appears either way. Both buttons report to the listener, when one is
 * given, with the call data attached, and the alert closes after either button.
 */
package com.dalretec.rabbitapp.module.live.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dalretec.modellib.data.model.UserInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.pingan.baselibs.base.BaseDialogFragment;

import app.net.response.ResultCallback;
import app.user.UserRepository;

/**
 * A call that arrives during a live, the caller named by nickname as the call screen does: decline
 * answers result 1, accept answers result 2, each with the call data in "chat_data".
 */
public class LiveIncomingDialog {

    public static final int RESULT_DECLINE = 1;
    public static final int RESULT_ACCEPT = 2;

    /**
     * The public entry point. The private overload below shows the alert once a name is known.
     */
    public static void show(final Activity activity, final AVChatData data, final BaseDialogFragment.ResultListener listener) {
        UserRepository.getUserInfo(data.getAccount()).subscribe(new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo caller) {
                show(activity, data, caller.realmGet$nickname(), listener);
            }

            @Override
            public void onError(String message) {
                show(activity, data, data.getAccount(), listener);
            }
        });
    }

    private static void show(Activity activity, final AVChatData data, String caller, final BaseDialogFragment.ResultListener listener) {
        // The lookup is asynchronous, so the activity may be closing by the time it answers. In
        // that case nothing is shown and the listener never hears back.
        if (activity.isFinishing()) {
            return;
        }
        // Any call type other than video is worded as a voice call.
        String kind = data.getChatType() == AVChatType.VIDEO ? "视频" : "语音";
        // Not cancelable, so back or an outside touch can't dismiss it. The user must pick a
        // button, so once the alert shows, a given listener always gets a result.
        new AlertDialog.Builder(activity)
                .setMessage(String.format("%s 邀请你%s通话", caller, kind))
                .setCancelable(false)
                .setNegativeButton("挂断", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onDialogResult(RESULT_DECLINE, new Intent().putExtra("chat_data", data));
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
