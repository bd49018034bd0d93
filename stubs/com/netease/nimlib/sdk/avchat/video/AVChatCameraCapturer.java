// Stand-in for the NIM avchat SDK's camera capturer (no camera here: it only tracks which one is in use).
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer {

    private boolean front;

    AVChatCameraCapturer(boolean front) {
        this.front = front;
    }

    public int switchCamera() {
        front = !front;
        return 0;
    }

    public boolean isFront() {
        return front;
    }
}
