// Stand-in for the NERTC SDK's engine: there is no capture here, so frames reach the callback only through deliverFrame.
package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;

public class NERtcEx {

    private static final NERtcEx INSTANCE = new NERtcEx();
    private NERtcVideoCallback videoCallback;
    private boolean textureWithI420;

    public static NERtcEx getInstance() {
        return INSTANCE;
    }

    public void setVideoCallback(NERtcVideoCallback callback, boolean textureWithI420) {
        this.videoCallback = callback;
        this.textureWithI420 = textureWithI420;
    }

    private boolean localAudio = true;
    private boolean localVideo = true;
    private boolean speakerphone = true;
    private boolean frontCamera = true;

    public int enableLocalAudio(boolean enable) {
        localAudio = enable;
        return 0;
    }

    public boolean isLocalAudioEnabled() {
        return localAudio;
    }

    public int enableLocalVideo(boolean enable) {
        localVideo = enable;
        return 0;
    }

    public boolean isLocalVideoEnabled() {
        return localVideo;
    }

    public int setSpeakerphoneOn(boolean on) {
        speakerphone = on;
        return 0;
    }

    public boolean isSpeakerphoneOn() {
        return speakerphone;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    /**
     * Hands a captured frame to the callback set; false when none is set or it left the frame alone.
     */
    public boolean deliverFrame(NERtcVideoFrame frame) {
        NERtcVideoCallback callback = videoCallback;
        return callback != null && callback.onVideoCallback(frame);
    }
}
