package com.netease.nim.demo.main.reminder;

/**
 * One badge count; id 0 is the unread total of the chat sessions.
 */
public class ReminderItem {

    public static final int SESSION_UNREAD = 0;

    private final int id;
    private int unread;

    public ReminderItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
