// Stand-in for the NIM signalling SDK's ChannelFullInfo (the joined channel).
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

public class ChannelFullInfo {
    private final String channelId;
    private final ChannelType type;

    public ChannelFullInfo(String channelId, ChannelType type) {
        this.channelId = channelId;
        this.type = type;
    }

    public String getChannelId() {
        return channelId;
    }

    public ChannelType getType() {
        return type;
    }
}
