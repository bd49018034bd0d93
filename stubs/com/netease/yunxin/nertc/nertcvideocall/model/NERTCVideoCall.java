// Stand-in for the NERTC call kit's NERTCVideoCall (1:1 call signalling over one channel).
package com.netease.yunxin.nertc.nertcvideocall.model;

import android.app.Activity;
import android.content.Context;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERTCVideoCallImpl;

public abstract class NERTCVideoCall {

    public static NERTCVideoCall sharedInstance() {
        return NERTCVideoCallImpl.sharedInstance();
    }

    /**
     * The screen the kit opens over whatever shows when an invite arrives; it reads the invite
     * from the extras invent_channelId, invent_fromAccountId, invent_requestId,
     * invent_channel_type and invent_call_received.
     */
    public abstract void setIncomingCallActivity(Context context, Class<? extends Activity> activity);

    public abstract void addDelegate(NERTCCallingDelegate delegate);

    public abstract void removeDelegate(NERTCCallingDelegate delegate);

    public abstract void call(String userId, String selfUserId, ChannelType type, JoinChannelCallBack callBack);

    public abstract void accept(InviteParamBuilder invite, String selfUserId, JoinChannelCallBack callBack);

    public abstract void reject(InviteParamBuilder invite, RequestCallback<Void> callback);

    public abstract void cancel(RequestCallback<Void> callback);

    public abstract void hangup(String channelId, RequestCallback<Void> callback);

    public abstract void leave(RequestCallback<Void> callback);

    public abstract long getCid();
}
