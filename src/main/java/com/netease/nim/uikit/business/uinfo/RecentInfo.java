package com.netease.nim.uikit.business.uinfo;

/**
 * A chat partner's latest unread state, as the new-message popup shows it.
 */
public class RecentInfo {

    public String avatar;
    public String nickname;
    public int unreadCount;
    public String account;

    public RecentInfo(String avatar, String nickname, int unreadCount, String account) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.unreadCount = unreadCount;
        this.account = account;
    }
}
