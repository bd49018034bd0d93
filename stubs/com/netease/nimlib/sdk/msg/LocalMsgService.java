// Stands in for NetEase NIM's message service: keeps each session's messages on this device and derives the recent contacts from them.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An incoming message counts as unread unless its config says otherwise or its session is the
 * one being chatted in; opening a session clears its count.
 */
public class LocalMsgService implements MsgService {
    private static final LocalMsgService instance = new LocalMsgService();

    private final Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private String account;
    private String chatting;

    public static LocalMsgService getInstance() {
        return instance;
    }

    public synchronized String getAccount() {
        return account;
    }

    /**
     * Set on login; messages built afterwards are sent from this account.
     */
    public synchronized void setAccount(String account) {
        this.account = account;
    }

    private static String key(String id, SessionTypeEnum type) {
        return type + "/" + id;
    }

    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum type) {
        chatting = account == null ? null : key(account, type);
        if (chatting != null) {
            unread.remove(chatting);
        }
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return saveMessageToLocalEx(message, notify, message.getTime());
    }

    @Override
    public synchronized InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        if (message instanceof LocalMessage) {
            ((LocalMessage) message).setTime(time);
        }
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = sessions.get(key);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(key, list);
        }
        list.add(message);
        boolean counts = message.getConfig() == null || message.getConfig().enableUnreadCount;
        if (message.getDirect() == MsgDirectionEnum.In && counts && !key.equals(chatting)) {
            Integer count = unread.get(key);
            unread.put(key, count == null ? 1 : count + 1);
        }
        return new InvocationFuture<>(null);
    }

    /**
     * The message object is the one kept, so its new status is already in place.
     */
    @Override
    public void updateIMMessageStatus(IMMessage message) {
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum type) {
        sessions.remove(key(account, type));
        unread.remove(key(account, type));
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>();
        for (List<IMMessage> messages : sessions.values()) {
            if (!messages.isEmpty()) {
                list.add(recent(messages.get(messages.size() - 1)));
            }
        }
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return new InvocationFuture<>(list);
    }

    @Override
    public synchronized RecentContact queryRecentContact(String account, SessionTypeEnum type) {
        List<IMMessage> messages = sessions.get(key(account, type));
        return messages == null || messages.isEmpty() ? null : recent(messages.get(messages.size() - 1));
    }

    private RecentContact recent(final IMMessage last) {
        Integer count = unread.get(key(last.getSessionId(), last.getSessionType()));
        final int unreadCount = count == null ? 0 : count;
        return new RecentContact() {
            public String getContactId() { return last.getSessionId(); }

            public SessionTypeEnum getSessionType() { return last.getSessionType(); }

            public String getFromAccount() { return last.getFromAccount(); }

            public String getContent() { return last.getContent(); }

            public MsgAttachment getAttachment() { return last.getAttachment(); }

            public int getUnreadCount() { return unreadCount; }

            public long getTime() { return last.getTime(); }
        };
    }
}
