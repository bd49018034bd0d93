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

import okhttp3.ResponseBody;

import app.net.response.SafeNextSubscriber;

/**
 * Once the audio file is downloaded, it is saved to local chat history as an outgoing P2P message
 * that is already read and does not count toward unread. A failed download is ignored, so nothing
 * is saved.
 */
public class FriendListFragment$SendAudioTask$AudioDownloadCallback extends SafeNextSubscriber<ResponseBody> {
   public final File file;
   public final FriendListFragment$SendAudioTask task;

   public FriendListFragment$SendAudioTask$AudioDownloadCallback(FriendListFragment$SendAudioTask task, File file) {
      this.task = task;
      this.file = file;
   }

   @Override
   public void onError(String message) {
   }

   @Override
   public void onComplete() {
      super.onComplete();
      // The duration must parse as a long. Otherwise Long.parseLong throws NumberFormatException.
      IMMessage message = MessageBuilder.createAudioMessage(this.task.toAccount, SessionTypeEnum.P2P, this.file, Long.parseLong(this.task.duration));
      CustomMessageConfig config = new CustomMessageConfig();
      config.enableUnreadCount = false;
      message.setConfig(config);
      message.setDirect(MsgDirectionEnum.Out);
      message.setStatus(MsgStatusEnum.read);
      NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());
   }
}
