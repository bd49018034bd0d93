package com.netease.nim.demo.main.reminder;

/**
 * An unread count shown as a badge; id 0 is the recent-sessions count.
 */
public class ReminderItem {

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
