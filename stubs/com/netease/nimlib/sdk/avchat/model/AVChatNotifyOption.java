// Stand-in for the NIM avchat SDK's AVChatNotifyOption (push text and sound of an outgoing call).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    public String extendMessage;
    public String pushSound;
}
