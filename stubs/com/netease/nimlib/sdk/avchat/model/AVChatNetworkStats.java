// Stand-in for the NIM avchat SDK's AVChatNetworkStats (the network figures handed with onNetworkQuality).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
    /** Percent of video packets lost. */
    public int videoLostRate;
    /** Round trip in milliseconds. */
    public int rtt;
    /** Percent of audio packets lost. */
    public int audioLostRate;
}
