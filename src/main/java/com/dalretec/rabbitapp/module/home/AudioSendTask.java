/*
 * Stores a voice clip as an outgoing, already-read peer-to-peer audio message in the local chat
 * history with one account, without sending anything. The clip comes from a URL. The task first
 * looks for a cached copy in the app's external music directory under the URL's last path segment.
 * If no copy exists, it downloads one there and stores the message when the download completes.
 * Otherwise it stores the message at once.
 */
package com.dalretec.rabbitapp.module.home;

import android.os.Environment;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import app.user.ConfigRepository;

import com.pingan.baselibs.pagerfragment.BasePagerFragment;

final class AudioSendTask implements Runnable {
            private final BasePagerFragment fragment;
            private final String url;
            private final String account;
            private final String duration;

            public AudioSendTask(BasePagerFragment fragment, String url, String account, String duration) {
                this.fragment = fragment;
                this.url = url;
                this.account = account;
                this.duration = duration;
            }

            @Override
            public void run() {
                // A null or empty URL ends the task quietly, with no download and no message.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // The file name is everything after the last slash, so a URL ending in
                // "x/y/hello.aac" caches as "hello.aac".
                String nameFile = url.substring(url.lastIndexOf("/") + 1);
                File audio = new File(fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_MUSIC), nameFile);
                // 如果文件已存在，则不需要再次下载
                if (!audio.exists()) {
                    // AudioDownloadCallback calls back into saveLocally once the download
                    // completes.
                    ConfigRepository.downloadFile(url, audio.getAbsolutePath())
                            .subscribe(new AudioDownloadCallback(this, audio));
                } else {
                    saveLocally(audio);
                }
            }

            void saveLocally(File audio) {
                // The duration string must parse as a long, or Long.parseLong throws
                // NumberFormatException and no message is stored.
                IMMessage msg = MessageBuilder.createAudioMessage(account, SessionTypeEnum.P2P, audio, Long.parseLong(duration));
                CustomMessageConfig config = new CustomMessageConfig();
                // The stored message does not add to the conversation's unread count.
                config.enableUnreadCount = false;
                msg.setConfig(config);
                // The message is marked as sent by this user and already read, so it shows as an
                // ordinary outgoing message.
                msg.setDirect(MsgDirectionEnum.Out);
                msg.setStatus(MsgStatusEnum.read);
                // The message is written only to local history, with the current time as its
                // timestamp.
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(msg, false, System.currentTimeMillis());
            }
        }
