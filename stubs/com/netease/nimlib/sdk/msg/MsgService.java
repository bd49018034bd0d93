// Stands in for the NetEase NIM IM SDK: sends messages and notifications and queries sessions and history.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LinkClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgService {
    /** No session is open: every incoming message counts as unread. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return LinkClient.send(message);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return LinkClient.sendNotification(notification);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return LinkClient.queryRecents();
    }

    /** From the local cache of the last recent-session list. */
    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return LinkClient.recent(contactId, sessionType);
    }

    /** Up to limit messages of the anchor's session sent before it, oldest first. */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return LinkClient.history(anchor, limit);
    }

    /** The open session's messages are read as they arrive. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        LinkClient.setChatting(account, sessionType);
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        LinkClient.markRead(account, sessionType);
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        LinkClient.clearHistory(account, sessionType);
    }

    /** A message kept on this device only; with notify the receive observers get it. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        LinkClient.saveLocal(message);
        if (notify) {
            LinkClient.deliverLocal(message);
        }
        return callback -> callback.onSuccess(null);
    }

    /** As saveMessageToLocal, the message placed at the given time. */
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        message.setTime(time);
        return saveMessageToLocal(message, notify);
    }

    /** Messages live only in memory here, so the message given already carries its new status. */
    public void updateIMMessageStatus(IMMessage message) {
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        LinkClient.setParser(parser);
    }
}
