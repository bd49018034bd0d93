// Stands in for the NetEase NIM IM SDK: one session in the recent list, with its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * A class built here from a session's last message; in the NIM SDK, RecentContact is an interface
 * whose instances the SDK's message service supplies.
 */
public class RecentContact implements Serializable {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final IMMessage last;
    private final String contactName;
    private final String contactAvatar;
    private int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType, IMMessage last, int unreadCount,
                         String contactName, String contactAvatar) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.last = last;
        this.unreadCount = unreadCount;
        this.contactName = contactName;
        this.contactAvatar = contactAvatar;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return last.getFromAccount();
    }

    public String getFromNick() {
        return last.getFromNick();
    }

    public String getRecentMessageId() {
        return last.getUuid();
    }

    public MsgTypeEnum getMsgType() {
        return last.getMsgType();
    }

    public MsgStatusEnum getMsgStatus() {
        return last.getStatus();
    }

    public String getContent() {
        return last.getContent();
    }

    public MsgAttachment getAttachment() {
        return last.getAttachment();
    }

    public long getTime() {
        return last.getTime();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /** The contact's nickname and avatar as the server last gave them (null for a team). */
    public String getContactName() {
        return contactName;
    }

    public String getContactAvatar() {
        return contactAvatar;
    }
}
