/*
 * Plain data holder for one audio or video call, mapped to and from JSON by Gson through its
 * annotated fields. Two helpers turn the numeric call type into a label.
 */
package com.netease.nim.rabbit;

import com.google.gson.annotations.SerializedName;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * Per-call state. The SerializedName names set the serialized keys, while the last three flags carry
 * no alias and start false.
 */
public class AvCallConfig {


    @SerializedName("chatId")
    public long chatId;
    @SerializedName("callId")
    public String callId;
    @SerializedName("channelId")
    public String channelId;
    @SerializedName("calledId")
    public String calledId;
    @SerializedName("callTime")
    public int callTime;
    @SerializedName("startTime")
    public long startTime;

    @SerializedName("callState")
    public int callState;
    @SerializedName("callType")
    public int callType;
    @SerializedName("isCallEstablish")
    public boolean isCallEstablish;
    @SerializedName("isIncomingCall")
    public boolean isIncomingCall;
    @SerializedName("otherUserInfo")
    public UserInfo otherUserInfo;
    @SerializedName("mUserInfo")
    public UserInfo mUserInfo;
    @SerializedName("joinInfo")
    public JoinInfo joinInfo;
    public boolean isNotVideo = false;
    public boolean isMute = false;
    public boolean isFreeCall = false;

    public interface CallState {
        /**
         * Def is 0, the default of an int field, so a new config, or one read without a callState
         * key, starts in Def.
         */
        int Def = 0;
        int ACCEPT = 1;
    }

    /**
     * Any callType other than the SDK's audio value yields the video label, so an unknown type is
     * reported as video. The video string here differs from the one getStreamType returns, so the
     * two results must not be compared with each other.
     */
    public String getCdrType() {
        return callType == AVChatType.AUDIO.getValue() ? "AUDIO" : "VEDIO";
    }

    public String getStreamType() {
        return callType == AVChatType.AUDIO.getValue() ? "AUDIO" : "VIDEO";
    }
}
