// Stand-in for Agora RTC's RtcEngine: no media; keeps role, mute and channel state and answers joins through its handler.
package io.agora.rtc;

import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.Map;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private int playbackVolume = 100;
    private int volumeIndicationInterval;
    private String channel;
    private final Map<Integer, VideoCanvas> canvases = new HashMap<>();

    public RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int getClientRole() {
        return clientRole;
    }

    /** Keeps the view the local preview would be drawn in; no frames here. */
    public int setupLocalVideo(VideoCanvas canvas) {
        canvases.put(0, canvas);
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        canvases.put(canvas.uid, canvas);
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -2;
        }
        playbackVolume = volume;
        return 0;
    }

    public int getPlaybackSignalVolume() {
        return playbackVolume;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeIndicationInterval = interval;
        return 0;
    }

    /** The join is answered on the engine's own thread, as the engine's callbacks all are. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        channel = channelName;
        if (handler != null) {
            new Thread(() -> handler.onJoinChannelSuccess(channelName, uid, 0), "rtc-engine").start();
        }
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    public String getChannel() {
        return channel;
    }
}
