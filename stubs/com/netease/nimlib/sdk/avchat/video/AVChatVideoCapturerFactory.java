// Stand-in for the NIM avchat SDK's capturer factory.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatVideoCapturerFactory {

    public static AVChatCameraCapturer createCameraCapturer(boolean front) {
        return new AVChatCameraCapturer(front);
    }

    /** The front camera, as a live room starts with. */
    public static AVChatCameraCapturer createCameraCapturer() {
        return createCameraCapturer(true);
    }
}
