package com.netease.nim.rabbit;

import serialization.FieldAlias;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * Per-call state. The FieldAlias names set the serialized keys, while the last three flags carry
 * no alias and start false.
 */
public class AvCallConfig {


    @FieldAlias("chatId")
    public long chatId;
    @FieldAlias("callId")
    public String callId;
    @FieldAlias("channelId")
    public String channelId;
    @FieldAlias("calledId")
    public String calledId;
    @FieldAlias("callTime")
    public int callTime;
    @FieldAlias("startTime")
    public long startTime;

    @FieldAlias("callState")
    public int callState;
    @FieldAlias("callType")
    public int callType;
    @FieldAlias("isCallEstablish")
    public boolean isCallEstablish;
    @FieldAlias("isIncomingCall")
    public boolean isIncomingCall;
    @FieldAlias("otherUserInfo")
    public UserInfo otherUserInfo;
    @FieldAlias("mUserInfo")
    public UserInfo mUserInfo;
    @FieldAlias("joinInfo")
    public JoinInfo joinInfo;
    public boolean isNotVideo = false;
    public boolean isMute = false;
    public boolean isFreeCall = false;

    /**
     * Values stored in callState: Def is 0 and ACCEPT is 1.
     */
    public interface CallState {
        int Def = 0;
        int ACCEPT = 1;
    }

    /**
     * Uses the same audio test as getStreamType but returns a different non-audio string, so the
     * two methods are not interchangeable.
     */
    public String getCdrType() {
        return callType == AVChatType.AUDIO.getValue() ? "AUDIO" : "VEDIO";
    }

    /**
     * Any callType other than AVChatType.AUDIO's value, including unknown ones, yields "VIDEO".
     */
    public String getStreamType() {
        return callType == AVChatType.AUDIO.getValue() ? "AUDIO" : "VIDEO";
    }
}
