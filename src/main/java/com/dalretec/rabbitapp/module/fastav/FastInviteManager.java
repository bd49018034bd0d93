package com.dalretec.rabbitapp.module.fastav;

import android.text.TextUtils;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the fast video match invites: the one pending, the channels that are no longer valid, and
 * whether new invites are taken at all (off while a fast call runs).
 */
public class FastInviteManager {

    private static final FastInviteManager INSTANCE = new FastInviteManager();

    private final Set<String> expiredChannels = new HashSet<>();
    private FastVideoInviteMsg pendingInvite;
    private boolean inviteEnabled = true;

    public static FastInviteManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setInviteEnabled(boolean enabled) {
        inviteEnabled = enabled;
    }

    public synchronized boolean isInviteEnabled() {
        return inviteEnabled;
    }

    /**
     * A valid invite ("video_supei_valid") becomes the pending one while invites are on; any other
     * type marks its channel as no longer valid.
     *
     * @return true when the invite is pending and may be shown
     */
    public synchronized boolean onInvite(FastVideoInviteMsg msg) {
        if (msg == null || TextUtils.isEmpty(msg.channelid)) {
            return false;
        }
        if (!"video_supei_valid".equals(msg.type)) {
            expiredChannels.add(msg.channelid);
            if (pendingInvite != null && msg.channelid.equals(pendingInvite.channelid)) {
                pendingInvite = null;
            }
            return false;
        }
        if (!inviteEnabled || expiredChannels.contains(msg.channelid)) {
            return false;
        }
        pendingInvite = msg;
        return true;
    }

    /**
     * The pending invite, handed out once.
     */
    public synchronized FastVideoInviteMsg getPendingInvite() {
        FastVideoInviteMsg invite = pendingInvite;
        pendingInvite = null;
        return invite;
    }

    public synchronized boolean isExpired(String channelId) {
        return TextUtils.isEmpty(channelId) || expiredChannels.contains(channelId);
    }
}
