// Stand-in for the NIM avchat SDK's AVChatSessionStats (the session figures handed with onSessionStats).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
}
