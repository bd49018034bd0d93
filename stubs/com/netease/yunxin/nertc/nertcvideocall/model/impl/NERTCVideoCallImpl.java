// Stand-in for the NERTC call kit's implementation: keeps the call's channel and cid, and tells the delegates of a join, the end and a 30 s no-answer timeout.
package com.netease.yunxin.nertc.nertcvideocall.model.impl;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.yunxin.nertc.nertcvideocall.model.JoinChannelCallBack;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCCallingDelegate;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class NERTCVideoCallImpl extends NERTCVideoCall {

    public static final long CALL_TIMEOUT_MS = 30_000L;
    private static final AtomicLong CIDS = new AtomicLong(System.currentTimeMillis());
    private static NERTCVideoCallImpl instance;

    private final List<NERTCCallingDelegate> delegates = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::onTimeout;
    private String channelId;
    private long cid;

    public static synchronized NERTCVideoCallImpl sharedInstance() {
        if (instance == null) {
            instance = new NERTCVideoCallImpl();
        }
        return instance;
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

    @Override
    public void call(String userId, String selfUserId, ChannelType type, JoinChannelCallBack callBack) {
        if (channelId != null) {
            callBack.onJoinFail("already in a call", 10409);
            return;
        }
        channelId = UUID.randomUUID().toString();
        cid = CIDS.incrementAndGet();
        handler.postDelayed(timeout, CALL_TIMEOUT_MS);
        callBack.onJoinChannel(new ChannelFullInfo(channelId, type), cid);
    }

    @Override
    public void accept(InviteParamBuilder invite, String selfUserId, JoinChannelCallBack callBack) {
        if (invite == null || invite.getChannelId() == null) {
            callBack.onJoinFail("channel not exist", 10404);
            return;
        }
        channelId = invite.getChannelId();
        cid = CIDS.incrementAndGet();
        callBack.onJoinChannel(new ChannelFullInfo(channelId, ChannelType.VIDEO), cid);
        for (NERTCCallingDelegate delegate : delegates) {
            delegate.onUserEnter(invite.getAccount());
        }
    }

    @Override
    public void reject(InviteParamBuilder invite, RequestCallback<Void> callback) {
        end(callback);
    }

    @Override
    public void cancel(RequestCallback<Void> callback) {
        end(callback);
    }

    @Override
    public void hangup(String channelId, RequestCallback<Void> callback) {
        end(callback);
    }

    @Override
    public void leave(RequestCallback<Void> callback) {
        end(callback);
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

    private void end(RequestCallback<Void> callback) {
        handler.removeCallbacks(timeout);
        channelId = null;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    private void onTimeout() {
        channelId = null;
        for (NERTCCallingDelegate delegate : delegates) {
            delegate.timeOut();
        }
    }
}
