/*
 * Keeps one session-unread item and a list of callbacks; updateSessionUnreadNum stores the count
 * and calls every registered callback with that same item. Registering the same callback twice
 * keeps one entry.
 */
package com.netease.nim.demo.main.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the unread counts to whoever shows a badge for them.
 */
public class ReminderManager {

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }

    private static final ReminderManager instance = new ReminderManager();

    /**
     * Every callback receives this same instance, so a stored reference also shows later counts.
     */
    private final ReminderItem sessionItem = new ReminderItem(ReminderItem.SESSION_UNREAD);
    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();

    public static ReminderManager getInstance() {
        return instance;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        sessionItem.setUnread(unreadNum);
        // Iterates a copy, so a callback may unregister itself or others during notification
        // without breaking the loop.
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
}
