// Stand-in for the NIM avchat SDK's AVChatChannelInfo (a room createRoom opened).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatChannelInfo {

    final String channelName;
    final long channelId;
    final String extra;

    public AVChatChannelInfo(String channelName, long channelId, String extra) {
        this.channelName = channelName;
        this.channelId = channelId;
        this.extra = extra;
    }
}
