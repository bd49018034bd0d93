package com.netease.nim.demo.main.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the unread counts and tells the registered badges when one changes.
 */
public class ReminderManager {

    public static final int SESSION_UNREAD = 0;

    private static ReminderManager instance;

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    private final ReminderItem sessionItem = new ReminderItem(SESSION_UNREAD);
    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();

    public void updateSessionUnreadNum(int unreadNum) {
        sessionItem.setUnread(unreadNum);
        for (UnreadNumChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onUnreadNumChanged(sessionItem);
        }
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        callbacks.remove(callback);
    }

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }
}
