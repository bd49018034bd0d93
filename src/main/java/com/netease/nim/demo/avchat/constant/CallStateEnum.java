/*
 * Groups the call states by media: isVideoMode and isAudioMode each cover the outgoing, incoming,
 * connecting and connected state of one kind. INVALID belongs to neither, so both methods return
 * false for it.
 */
package com.netease.nim.demo.avchat.constant;

/**
 * States of a 1:1 call in the old (avchat) edition.
 */
public enum CallStateEnum {
    INVALID,
    OUTGOING_VIDEO_CALLING,
    INCOMING_VIDEO_CALLING,
    VIDEO_CONNECTING,
    VIDEO,
    OUTGOING_AUDIO_CALLING,
    INCOMING_AUDIO_CALLING,
    AUDIO_CONNECTING,
    AUDIO;

    public boolean isVideoMode() {
        return this == OUTGOING_VIDEO_CALLING || this == INCOMING_VIDEO_CALLING || this == VIDEO_CONNECTING || this == VIDEO;
    }

    public boolean isAudioMode() {
        return this == OUTGOING_AUDIO_CALLING || this == INCOMING_AUDIO_CALLING || this == AUDIO_CONNECTING || this == AUDIO;
    }
}
