package com.dalretec.rabbitapp.module.fastav;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.HashSet;
import java.util.Set;

import stack.ActivityStack;

/**
 * Keeps the fast video match invites: the one pending, the channels that are no longer valid, and
 * whether new invites are taken at all (off while a fast call runs). Once the IM starts, an invite
 * floats over the screen showing (FastVideoFloatWindow).
 */
public class FastInviteManager {

    private static final FastInviteManager INSTANCE = new FastInviteManager();

    private final Set<String> expiredChannels = new HashSet<>();
    private FastVideoInviteMsg pendingInvite;
    private boolean inviteEnabled = true;
    private FastVideoFloatWindow window;

    private final Observer<CustomNotification> inviteObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            BaseCustomMsg msg = CustomMsgParser.parseMsg(notification.getContent());
            if (msg instanceof FastVideoInviteMsg) {
                floatInvite((FastVideoInviteMsg) msg);
            }
        }
    };

    /** From now on invites reaching the app float over the screen. */
    public void observeInvites() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(inviteObserver, true);
    }

    /** A pending invite gets a window; one that is no longer valid greys the window showing it. */
    private void floatInvite(FastVideoInviteMsg msg) {
        boolean pending = onInvite(msg);
        FastVideoInviteMsg shown = window == null ? null : window.getInviteMsg();
        if (shown != null && shown.channelid.equals(msg.channelid)) {
            window.showInvite(msg);
            return;
        }
        Activity current = ActivityStack.getInstance().currentActivity();
        if (pending && current != null && !current.isFinishing()) {
            window = new FastVideoFloatWindow(current);
            window.showInvite(msg);
        }
    }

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
