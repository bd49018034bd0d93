package com.netease.nim.demo.avchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.nertc.view.NertcCallActivity;
import com.netease.nim.rabbit.AvCallActivity;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.dalretec.modellib.data.model.JoinInfo;

import AppContext.AppContextHolder;

/**
 * Process-wide state of the 1:1 call in progress, and the entry points of the old-edition call
 * screen (AvCallActivity): outgoing from a join result, incoming from the avchat call data.
 */
public class AVChatProfile {

    public static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    public static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    public static final String KEY_JOIN_INFO = "KEY_JOIN_INFO";
    public static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    public static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    public static final String KEY_SOURCE = "source";

    private static final AVChatProfile INSTANCE = new AVChatProfile();

    private volatile boolean isAVChatting;
    private volatile boolean isCancel;
    private long chatId;
    private String callId;

    public static AVChatProfile getInstance() {
        return INSTANCE;
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }

    /**
     * True when the peer cancelled the incoming call before its screen came up.
     */
    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Outgoing call to account on the old edition.
     */
    public static void launch(Context context, String account, int callType, int source, JoinInfo joinInfo) {
        INSTANCE.isCancel = false;
        Intent intent = new Intent(context, AvCallActivity.class)
                .putExtra(KEY_ACCOUNT, account)
                .putExtra(KEY_CALL_TYPE, callType)
                .putExtra(KEY_IN_CALLING, false)
                .putExtra(KEY_SOURCE, source)
                .putExtra(KEY_JOIN_INFO, joinInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Outgoing call of a user the server flags black: the same call screen.
     */
    public static void launchBlackCallActivity(Context context, String account, int callType, int source, JoinInfo joinInfo) {
        launch(context, account, callType, source, joinInfo);
    }

    /**
     * Incoming call: opens the call screen over whatever is showing.
     */
    public void launchActivity(AVChatData data, int source) {
        isCancel = false;
        Context context = AppContextHolder.getContext();
        context.startActivity(new Intent(context, AvCallActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(KEY_CALL_CONFIG, data)
                .putExtra(KEY_IN_CALLING, true)
                .putExtra(KEY_SOURCE, source));
    }

    /**
     * A call taken over from a live room (fromLive): the call kit's invite, whose channel and request
     * the data's extra holds (NIMInitManager), opens the call screen as the kit would have.
     */
    public void launchActivity(AVChatData data, int source, boolean fromLive) {
        isCancel = false;
        JsonObject invite = JsonParser.parseString(data.getExtra()).getAsJsonObject();
        Context context = AppContextHolder.getContext();
        context.startActivity(new Intent(context, NertcCallActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("invent_channelId", invite.get("channelId").getAsString())
                .putExtra("invent_fromAccountId", data.getAccount())
                .putExtra("invent_requestId", invite.get("requestId").getAsString())
                .putExtra("invent_channel_type", data.getChatType().getValue())
                .putExtra("invent_call_received", true)
                .putExtra(KEY_SOURCE, source)
                .putExtra("from_live", fromLive));
    }
}
