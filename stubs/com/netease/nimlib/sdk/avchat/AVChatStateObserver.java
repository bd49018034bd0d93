// Stand-in for the NIM avchat SDK's AVChatStateObserver: every callback has an empty default, so an observer overrides what it listens to.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * Callbacks the avchat engine reports to a registered observer. Unlike the SDK's own interface,
 * whose methods are abstract and must all be implemented, every method here has a default body:
 * the three frame filters return false (frame left unchanged) and the rest do nothing.
 */
public interface AVChatStateObserver {

    /** True when the filter changed the frame. */
    default boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    /** True when the filter changed the frame's data in place. */
    default boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return false;
    }

    default boolean onVideoFrameFilter(VideoFrame input, VideoFrame[] outputs, VideoFilterParameter filterParameter) {
        return false;
    }

    default void onAudioRecordingStart(String file) {
    }

    default void onAudioRecordingCompletion(String file) {
    }

    default void onAudioMixingEvent(int event) {
    }

    default void onAudioEffectPlayEvent(int effectId, int event) {
    }

    default void onAudioEffectPreload(int effectId, int errorEvent) {
    }

    default void onAVRecordingStart(String file, String account) {
    }

    default void onAVRecordingCompletion(String file, String account) {
    }

    default void onAudioMixingProgressUpdated(long current, long total) {
    }

    default void onLiveEvent(int event) {
    }

    default void onFirstVideoFrameAvailable(String account) {
    }

    default void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }

    default void onVideoFpsReported(String account, int fps) {
    }

    default void onAudioDeviceChanged(int device) {
    }

    default void onAudioDeviceChanged(int device, Set<Integer> devices, boolean isFallback) {
    }

    default void onLowStorageSpaceWarning(long availableSize) {
    }

    default void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    default void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    default void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
    }

    default void onDisconnectServer(int event) {
    }

    default void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    default void onCallEstablished() {
    }

    default void onDeviceEvent(int code, String desc) {
    }

    default void onConnectionTypeChanged(int netType) {
    }

    default void onFirstVideoFrameRendered(String account) {
    }

    default void onUserJoined(String account) {
    }

    default void onUserLeave(String account, int event) {
    }

    default void onPublishVideoResult(int result) {
    }

    default void onUnpublishVideoResult(int result) {
    }

    default void onSubscribeVideoResult(String account, int result, int uid) {
    }

    default void onUnsubscribeVideoResult(String account, int result, int uid) {
    }

    default void onRemoteUnpublishVideo(String account) {
    }

    default void onRemotePublishVideo(String account, int[] videoTypes) {
    }

    default void onSubscribeAudioResult(int result) {
    }

    default void onUnsubscribeAudioResult(int result) {
    }

    default void onSessionStats(AVChatSessionStats stats) {
    }

    default void onProtocolIncompatible(int status) {
    }

    default void onLeaveChannel() {
    }
}
