// Stands in for NetEase NIM's message factory; the sender is the account the message service was logged in with.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        LocalMessage message = new LocalMessage(sessionId, type, LocalMsgService.getInstance().getAccount());
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return new LocalMessage(sessionId, type, LocalMsgService.getInstance().getAccount());
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        LocalMessage message = new LocalMessage(sessionId, type, LocalMsgService.getInstance().getAccount());
        message.setAttachment(new AudioAttachment(file.getAbsolutePath(), duration));
        return message;
    }
}
