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

/**
 * Fetches an audio file into the activity's external Music folder and records it as a local
 * outgoing message. It runs off the UI thread.
 */
public class FriendListFragment$SendAudioTask implements Runnable {
   public final FriendListFragment fragment;
   public final String url;
   public final String toAccount;
   public final String duration;

   public FriendListFragment$SendAudioTask(FriendListFragment fragment, String url, String toAccount, String duration) {
      this.fragment = fragment;
      this.url = url;
      this.toAccount = toAccount;
      this.duration = duration;
   }

   @Override
   public void run() {
      if (!TextUtils.isEmpty(this.url)) {
         // The file name is the text after the last "/". For example, ".../a/b.mp3" gives "b.mp3",
         // and a url with no "/" is used whole.
         String fileName = this.url.substring(this.url.lastIndexOf("/") + 1);
         // The fragment must still be attached here, because getActivity is dereferenced directly.
         File mp3 = new File(this.fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName);
         // A file already on disk is reused without downloading it again. The message is built the
         // same way as in AudioDownloadCallback.
         if (!mp3.exists()) {
            ConfigRepository.downloadFile(this.url, mp3.getAbsolutePath())
                    .subscribeWith(new FriendListFragment$SendAudioTask$AudioDownloadCallback(this, mp3));
         } else {
            IMMessage message = MessageBuilder.createAudioMessage(this.toAccount, SessionTypeEnum.P2P, mp3, Long.parseLong(this.duration));
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
            message.setDirect(MsgDirectionEnum.Out);
            message.setStatus(MsgStatusEnum.read);
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());
         }
      }

   }
}
