// Stand-in for the NIM avchat SDK's AVChatManager: the engine state the calls set, with no media.
package com.netease.nimlib.sdk.avchat;

import android.view.View;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.LinkClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class AVChatManager {

    private static final AVChatManager INSTANCE = new AVChatManager();
    private static final AtomicLong CHAT_IDS = new AtomicLong(System.currentTimeMillis());

    private final Map<String, Object> parameters = new HashMap<>();
    private final Map<String, Long> rooms = new HashMap<>();
    private final java.util.Set<String> remoteAudioMuted = new java.util.HashSet<>();
    private boolean rtcEnabled;
    private boolean videoEnabled;
    private boolean previewing;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean speaker = true;
    private AVChatCameraCapturer capturer;
    private long currentChatId;
    private final List<AVChatStateObserver> observers = new CopyOnWriteArrayList<>();
    private View localRender;
    private final Map<String, View> remoteRenders = new HashMap<>();
    private boolean audienceRole;
    private int audioDevice;
    /** The multi-party room this side is in, whose other members the server announces. */
    private String joinedRoom;
    private final Observer<CustomNotification> signalObserver = this::onSignal;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    public boolean disableRtc() {
        rtcEnabled = false;
        videoEnabled = false;
        previewing = false;
        // the engine is released: a later session starts unmuted
        localVideoMuted = false;
        localAudioMuted = false;
        currentChatId = 0;
        return true;
    }

    public boolean isRtcEnabled() {
        return rtcEnabled;
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
        this.capturer = capturer;
    }

    public void setParameters(AVChatParameters params) {
        parameters.putAll(params.toMap());
    }

    public <T> void setParameter(String key, T value) {
        parameters.put(key, value);
    }

    public boolean enableVideo() {
        videoEnabled = true;
        return true;
    }

    public boolean disableVideo() {
        videoEnabled = false;
        return true;
    }

    public boolean startVideoPreview() {
        previewing = capturer != null;
        return previewing;
    }

    public boolean stopVideoPreview() {
        previewing = false;
        return true;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /** The renderer the local preview draws into; null takes it away. */
    public boolean setupLocalVideoRender(View render, boolean mirror, int scalingType) {
        localRender = render;
        return true;
    }

    /** The renderer a peer's video draws into; null takes it away. */
    public boolean setupRemoteVideoRender(String account, View render, boolean mirror, int scalingType) {
        if (render == null) {
            remoteRenders.remove(account);
        } else {
            remoteRenders.put(account, render);
        }
        return true;
    }

    /** In a live room an audience member only watches until it links up and sends again. */
    public boolean enableAudienceRole(boolean on) {
        audienceRole = on;
        return true;
    }

    /**
     * Creates a multi-party room by name; 417 when a room of that name is open already (joinRoom2
     * then enters it).
     */
    public void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        if (roomName == null || roomName.isEmpty()) {
            callback.onFailed(-1);
            return;
        }
        if (rooms.containsKey(roomName)) {
            callback.onFailed(417);
            return;
        }
        long chatId = CHAT_IDS.incrementAndGet();
        rooms.put(roomName, chatId);
        callback.onSuccess(new AVChatChannelInfo(roomName, chatId, extraMessage));
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Hands a captured frame to the observers' filters while previewing with the frame filter
     * on (KEY_VIDEO_FRAME_FILTER); true when one of them changed it.
     */
    public boolean deliverVideoFrame(AVChatVideoFrame frame) {
        if (!previewing || !Boolean.TRUE.equals(parameters.get(AVChatParameters.KEY_VIDEO_FRAME_FILTER))) {
            return false;
        }
        boolean changed = false;
        for (AVChatStateObserver observer : observers) {
            changed |= observer.onVideoFrameFilter(frame, false);
        }
        return changed;
    }

    public boolean selectAudioDevice(int device) {
        audioDevice = device;
        return true;
    }

    /**
     * Places a call: a new chat id is issued for it. Without enableRtc first the call fails.
     */
    public void call2(String account, AVChatType callType, AVChatNotifyOption option, AVChatCallback<AVChatData> callback) {
        if (!rtcEnabled) {
            callback.onFailed(-1);
            return;
        }
        currentChatId = CHAT_IDS.incrementAndGet();
        callback.onSuccess(new AVChatData(currentChatId, account, callType, option == null ? null : option.extendMessage));
    }

    public void accept2(long chatId, AVChatCallback<Void> callback) {
        if (!rtcEnabled || chatId == 0) {
            callback.onFailed(-1);
            return;
        }
        currentChatId = chatId;
        callback.onSuccess(null);
    }

    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        if (chatId == currentChatId) {
            currentChatId = 0;
        }
        callback.onSuccess(null);
    }

    /**
     * Joins a multi-party room by name: the room keeps one chat id while anyone is in it.
     */
    public void joinRoom2(String roomName, AVChatType callType, AVChatCallback<AVChatData> callback) {
        if (!rtcEnabled || roomName == null || roomName.isEmpty()) {
            callback.onFailed(-1);
            return;
        }
        Long chatId = rooms.get(roomName);
        if (chatId == null) {
            chatId = CHAT_IDS.incrementAndGet();
            rooms.put(roomName, chatId);
        }
        currentChatId = chatId;
        callback.onSuccess(new AVChatData(chatId, roomName, callType, null));
        // The server tells the others in the room, and answers who is in it already.
        joinedRoom = roomName;
        LinkClient.observe(LinkClient.signalObservers, signalObserver, true);
        LinkClient.rtcRoom(roomName, true).setCallback(new RequestCallbackWrapper<List<String>>() {
            @Override
            public void onResult(int code, List<String> members, Throwable exception) {
                for (int i = 0; members != null && i < members.size() && roomName.equals(joinedRoom); i++) {
                    for (AVChatStateObserver observer : observers) {
                        observer.onUserJoined(members.get(i));
                    }
                }
            }
        });
    }

    /** Another member entered or left the room this side is in. */
    private void onSignal(CustomNotification notification) {
        JsonObject signal = LinkClient.signalContent(notification);
        if (signal == null || !signal.has("room") || !signal.get("room").getAsString().equals(joinedRoom)) {
            return;
        }
        String event = signal.get("event").getAsString();
        for (AVChatStateObserver observer : observers) {
            if ("room_join".equals(event)) {
                observer.onUserJoined(notification.getFromAccount());
            } else if ("room_leave".equals(event)) {
                observer.onUserLeave(notification.getFromAccount(), 0);
            }
        }
    }

    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        if (roomName != null && roomName.equals(joinedRoom)) {
            joinedRoom = null;
            LinkClient.rtcRoom(roomName, false);
        }
        Long chatId = roomName == null ? null : rooms.remove(roomName);
        if (chatId != null && chatId == currentChatId) {
            currentChatId = 0;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public long getCurrentChatId() {
        return currentChatId;
    }

    public boolean muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
        return true;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public boolean muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
        return true;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    /** Stops (or resumes) playing account's voice here. */
    public boolean muteRemoteAudio(String account, boolean mute) {
        if (mute) {
            remoteAudioMuted.add(account);
        } else {
            remoteAudioMuted.remove(account);
        }
        return true;
    }

    public boolean isRemoteAudioMuted(String account) {
        return remoteAudioMuted.contains(account);
    }

    public void setSpeaker(boolean on) {
        speaker = on;
    }

    public boolean speakerEnabled() {
        return speaker;
    }

    /**
     * There is no video here to grab, so nothing is written; false tells the caller so.
     */
    public boolean takeSnapshot(String account) {
        return false;
    }
}
