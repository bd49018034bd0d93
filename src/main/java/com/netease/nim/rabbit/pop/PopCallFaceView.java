package com.netease.nim.rabbit.pop;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalretec.modellib.data.model.CallFacePop;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import app.net.response.ResultCallback;
import app.user.UserRepository;
import utils.ToastUtils2;

/**
 * Before a call that will be face-checked, shows the server's face-check notice (title and
 * copywriting); the call goes on only once the caller accepts it.
 */
public class PopCallFaceView {

    public interface CallListener {
        void verifySuccess(Context context, String key, AVChatType callType);
    }

    private final Context context;

    public PopCallFaceView(Context context) {
        this.context = context;
    }

    /**
     * The anchor only marks where the request came from; the notice is a dialog over the caller's
     * screen. Nothing is called back when the notice can't be loaded or is declined.
     */
    public void show(View anchor, final String key, final AVChatType callType, final CallListener listener) {
        UserRepository.getCallFacePop().subscribe(new ResultCallback<CallFacePop>() {
            @Override
            public void onSuccess(CallFacePop pop) {
                new AlertDialog.Builder(context)
                        .setTitle(pop.title)
                        .setMessage(pop.copywriting)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("开始通话", (dialog, which) -> {
                            if (listener != null) {
                                listener.verifySuccess(context, key, callType);
                            }
                        })
                        .show();
            }

            @Override
            public void onError(String message) {
                ToastUtils2.showToast(message);
            }
        });
    }
}
