// Stand-in for the NIM avchat SDK's AVChatNetworkStats (the network figures handed with onNetworkQuality).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
}
