package com.dalretec.rabbitapp.module.home;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import app.net.response.SafeNextSubscriber;

import okhttp3.ResponseBody;

/**
 * Finishes an AudioSendTask once its file has been downloaded.
 */
final class AudioDownloadCallback extends SafeNextSubscriber<ResponseBody> {
        private final File file;
            private final AudioSendTask sendTask;

            public AudioDownloadCallback(AudioSendTask sendTask, File file) {
                this.sendTask = sendTask;
                this.file = file;
            }

            /**
             * Download errors are dropped, so no message is saved.
             */
            @Override
            public void onError(String errMessage) {
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Builds the same local message as the cached-file branch of AudioSendTask; keep
                // the two in step.
                IMMessage msg = MessageBuilder.createAudioMessage(sendTask.account, SessionTypeEnum.P2P, file, Long.parseLong(sendTask.duration));
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                msg.setConfig(config);
                msg.setDirect(MsgDirectionEnum.Out);
                msg.setStatus(MsgStatusEnum.read);
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(msg, false, System.currentTimeMillis());
            }
        }
