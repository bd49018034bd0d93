// Stand-in for the NIM signalling SDK's InvitedEvent (an incoming invite).
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

public class InvitedEvent {
    private final ChannelFullInfo channel;
    private final String fromAccountId;
    private final String requestId;

    public InvitedEvent(ChannelFullInfo channel, String fromAccountId, String requestId) {
        this.channel = channel;
        this.fromAccountId = fromAccountId;
        this.requestId = requestId;
    }

    public ChannelFullInfo getChannelBaseInfo() {
        return channel;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getRequestId() {
        return requestId;
    }
}
