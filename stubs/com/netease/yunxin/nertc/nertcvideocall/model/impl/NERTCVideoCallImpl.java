// Stand-in for the NERTC call kit's implementation: a 1:1 call's signalling (invite, accept, reject, cancel, hang up, leave, busy) goes to the peer through the stub backend's IM link; no media.
package com.netease.yunxin.nertc.nertcvideocall.model.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.LinkClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.yunxin.nertc.nertcvideocall.model.JoinChannelCallBack;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCCallingDelegate;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One call at a time. The caller's side holds the channel from call() on; the callee's side holds
 * the invite until it is accepted, refused or cancelled. Either side gives up after 30 s without
 * an answer (timeOut). An invite that finds this side in a call is answered busy.
 */
public class NERTCVideoCallImpl extends NERTCVideoCall {

    public static final long CALL_TIMEOUT_MS = 30_000L;
    private static final AtomicLong CIDS = new AtomicLong(System.currentTimeMillis());
    private static NERTCVideoCallImpl instance;

    private final List<NERTCCallingDelegate> delegates = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::onTimeout;
    private final Observer<CustomNotification> signalObserver = this::onSignal;
    private Context context;
    private Class<? extends Activity> incomingActivity;
    private String channelId;
    private String peer;
    private long cid;
    /** The invite waiting for an answer on the callee's side: channel, caller, request. */
    private InviteParamBuilder invite;
    /** The call's id, which the caller makes and the invite carries, so both sides report one cid. */
    private long inviteCid;

    public static synchronized NERTCVideoCallImpl sharedInstance() {
        if (instance == null) {
            instance = new NERTCVideoCallImpl();
            LinkClient.observe(LinkClient.signalObservers, instance.signalObserver, true);
        }
        return instance;
    }

    @Override
    public void setIncomingCallActivity(Context context, Class<? extends Activity> activity) {
        this.context = context.getApplicationContext();
        this.incomingActivity = activity;
    }

    @Override
    public void addDelegate(NERTCCallingDelegate delegate) {
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    @Override
    public void removeDelegate(NERTCCallingDelegate delegate) {
        delegates.remove(delegate);
    }

    /**
     * selfUserId is ignored in this stub, while the NERTC call kit uses it as this side's id when
     * joining the channel.
     */
    @Override
    public void call(String userId, String selfUserId, ChannelType type, JoinChannelCallBack callBack) {
        if (channelId != null || invite != null) {
            callBack.onJoinFail("already in a call", 10409);
            return;
        }
        channelId = UUID.randomUUID().toString();
        peer = userId;
        cid = CIDS.incrementAndGet();
        JsonObject signal = signal("invite", channelId);
        signal.addProperty("type", type.getValue());
        signal.addProperty("requestId", UUID.randomUUID().toString());
        signal.addProperty("cid", cid);
        LinkClient.signal(userId, signal.toString());
        handler.postDelayed(timeout, CALL_TIMEOUT_MS);
        callBack.onJoinChannel(new ChannelFullInfo(channelId, type), cid);
    }

    @Override
    public void accept(InviteParamBuilder invite, String selfUserId, JoinChannelCallBack callBack) {
        if (invite == null || invite.getChannelId() == null) {
            callBack.onJoinFail("channel not exist", 10404);
            return;
        }
        if (this.invite == null || !invite.getChannelId().equals(this.invite.getChannelId())) {
            callBack.onJoinFail("invite no longer valid", 10408);
            return;
        }
        handler.removeCallbacks(timeout);
        this.invite = null;
        channelId = invite.getChannelId();
        peer = invite.getAccount();
        cid = inviteCid;
        LinkClient.signal(peer, signal("accept", channelId).toString());
        // The channel is always reported here as VIDEO, whatever type the invite carried, unlike
        // the NERTC call kit, which reports the type of the signalled channel.
        callBack.onJoinChannel(new ChannelFullInfo(channelId, ChannelType.VIDEO), cid);
        for (NERTCCallingDelegate delegate : delegates) {
            delegate.onUserEnter(peer);
        }
    }

    @Override
    public void reject(InviteParamBuilder invite, RequestCallback<Void> callback) {
        if (invite != null && this.invite != null && this.invite.getChannelId().equals(invite.getChannelId())) {
            LinkClient.signal(invite.getAccount(), signal("reject", invite.getChannelId()).toString());
            this.invite = null;
        }
        end(callback);
    }

    @Override
    public void cancel(RequestCallback<Void> callback) {
        hangUp("cancel", callback);
    }

    /**
     * The channelId argument is ignored in this stub, which ends whatever call it holds; the NERTC
     * call kit closes the channel it is given.
     */
    @Override
    public void hangup(String channelId, RequestCallback<Void> callback) {
        hangUp("hangup", callback);
    }

    @Override
    public void leave(RequestCallback<Void> callback) {
        hangUp("leave", callback);
    }

    @Override
    public long getCid() {
        return cid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void clearCid() {
        cid = 0;
    }

    private void hangUp(String event, RequestCallback<Void> callback) {
        if (channelId != null && peer != null) {
            LinkClient.signal(peer, signal(event, channelId).toString());
        }
        end(callback);
    }

    private void end(RequestCallback<Void> callback) {
        handler.removeCallbacks(timeout);
        channelId = null;
        peer = null;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    private static JsonObject signal(String event, String channel) {
        JsonObject signal = new JsonObject();
        signal.addProperty("event", event);
        signal.addProperty("channelId", channel);
        return signal;
    }

    private void onSignal(CustomNotification notification) {
        JsonObject signal = LinkClient.signalContent(notification);
        if (signal == null || !signal.has("event") || !signal.has("channelId")) {
            return;
        }
        String event = signal.get("event").getAsString();
        String channel = signal.get("channelId").getAsString();
        String from = notification.getFromAccount();
        if ("invite".equals(event)) {
            onInvite(signal, channel, from, notification.getTime());
            return;
        }
        if ("cancel".equals(event) && invite != null && channel.equals(invite.getChannelId())) {
            invite = null;
            handler.removeCallbacks(timeout);
            for (NERTCCallingDelegate delegate : delegates) {
                delegate.onCancelByUserId(from);
            }
            return;
        }
        if (!channel.equals(channelId) || !from.equals(peer)) {
            return;
        }
        if ("accept".equals(event)) {
            handler.removeCallbacks(timeout);
            for (NERTCCallingDelegate delegate : delegates) {
                delegate.onUserEnter(from);
            }
            return;
        }
        end(null);
        for (NERTCCallingDelegate delegate : delegates) {
            if ("reject".equals(event)) {
                delegate.onRejectByUserId(from);
            } else if ("busy".equals(event)) {
                delegate.onUserBusy(from);
            } else if ("leave".equals(event)) {
                delegate.onUserLeave(from);
            } else {
                delegate.onCallEnd(from);
            }
        }
    }

    /** A fresh invite while idle rings here and opens the incoming screen; in a call it is answered busy. */
    private void onInvite(JsonObject signal, String channel, String from, long sentAt) {
        if (System.currentTimeMillis() - sentAt > CALL_TIMEOUT_MS) {
            return;
        }
        if (channelId != null || invite != null) {
            LinkClient.signal(from, signal("busy", channel).toString());
            return;
        }
        String requestId = signal.has("requestId") ? signal.get("requestId").getAsString() : null;
        ChannelType type = ChannelType.retrieveType(signal.has("type") ? signal.get("type").getAsInt() : ChannelType.VIDEO.getValue());
        invite = new InviteParamBuilder(channel, from, requestId);
        inviteCid = signal.has("cid") ? signal.get("cid").getAsLong() : CIDS.incrementAndGet();
        handler.postDelayed(timeout, CALL_TIMEOUT_MS);
        for (NERTCCallingDelegate delegate : delegates) {
            delegate.onInvited(new InvitedEvent(new ChannelFullInfo(channel, type), from, requestId));
        }
        if (incomingActivity != null) {
            context.startActivity(new Intent(context, incomingActivity)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("invent_channelId", channel)
                    .putExtra("invent_fromAccountId", from)
                    .putExtra("invent_requestId", requestId)
                    .putExtra("invent_channel_type", type.getValue())
                    .putExtra("invent_call_received", true));
        }
    }

    private void onTimeout() {
        invite = null;
        channelId = null;
        peer = null;
        for (NERTCCallingDelegate delegate : delegates) {
            delegate.timeOut();
        }
    }
}
