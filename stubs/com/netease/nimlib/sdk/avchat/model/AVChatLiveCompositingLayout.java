// Stand-in for the NIM avchat SDK's AVChatLiveCompositingLayout (how the pushed stream lays out the linked users).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatLiveCompositingLayout {

    final int mode;

    public AVChatLiveCompositingLayout(int mode) {
        this.mode = mode;
    }
}
