// Stand-in for the NERTC SDK's engine: there is no capture here, so frames reach the callback only through deliverFrame.
package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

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

    private int channelProfile;
    private int audioProfile;
    private int audioScenario;
    private boolean dualStream = true;
    private NERtcVideoConfig localVideoConfig;
    private NERtcVideoView localCanvas;
    private boolean previewing;

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public int setLocalVideoConfig(NERtcVideoConfig config) {
        localVideoConfig = config;
        return 0;
    }

    public int enableDualStreamMode(boolean enable) {
        dualStream = enable;
        return 0;
    }

    /** The view the local preview draws into; null takes it away. */
    public int setupLocalVideoCanvas(NERtcVideoView canvas) {
        localCanvas = canvas;
        return 0;
    }

    /** The preview runs only with local video on; -1 tells the caller it did not start. */
    public int startVideoPreview() {
        previewing = localVideo;
        return previewing ? 0 : -1;
    }

    public int stopVideoPreview() {
        previewing = false;
        return 0;
    }

    /** Drops the callback, canvas and settings; the same instance can be set up again. */
    public void release() {
        videoCallback = null;
        localCanvas = null;
        localVideoConfig = null;
        previewing = false;
        localVideo = true;
        dualStream = true;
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
