package com.dalretec.rabbitapp.module.live;

import android.app.Activity;
import android.util.Log;

import com.dalretec.modellib.api.LiveApi;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.pingan.baselibs.utils.ToastUtil;

import app.net.response.ResultCallback;
import app.net.response.SingletonHolder;

/**
 * The RTC side of a live room: the anchor opens and enters the room, a linked viewer joins its
 * channel, and both leave it again. Holds the room the user is in at the moment.
 */
public class LiveManager {
    private static final String TAG = "LiveManager";
    private static final LiveManager INSTANCE = new LiveManager();

    /** The RTC room the user is in, null when in none. */
    private String currentRoom;

    public static LiveManager getInstance() {
        return INSTANCE;
    }

    public interface JoinListener {
        void onJoinSuccess(AVChatData avChatData);

        void onJoinFailed(int code);
    }

    /** A viewer's link (连麦) with the anchor. */
    public interface LinkListener {
        /** The viewer is not in the anchor's channel yet: it has to apply first. */
        void onApplyRequired();

        /** The viewer is in the anchor's channel and linked. */
        void onLinkStarted();
    }

    /**
     * The anchor opens its room (or enters it when it is open already, 417) and joins it.
     */
    public void enterRoom(final String roomName, final boolean video, final JoinListener listener) {
        AVChatManager.getInstance().enableRtc();
        if (video) {
            AVChatManager.getInstance().enableVideo();
        }
        AVChatManager.getInstance().createRoom(roomName, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo info) {
                joinChannel(roomName, video, listener);
            }

            @Override
            public void onFailed(int code) {
                if (code == 417) {
                    joinChannel(roomName, video, listener);
                } else {
                    listener.onJoinFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                listener.onJoinFailed(-1);
            }
        });
    }

    /**
     * Joins the RTC room roomName, with video or audio only.
     */
    public void joinChannel(final String roomName, boolean video, final JoinListener listener) {
        AVChatManager.getInstance().enableRtc();
        if (video) {
            AVChatManager.getInstance().enableVideo();
        }
        AVChatManager.getInstance().joinRoom2(roomName, video ? AVChatType.VIDEO : AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                currentRoom = roomName;
                listener.onJoinSuccess(data);
            }

            @Override
            public void onFailed(int code) {
                listener.onJoinFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                listener.onJoinFailed(-1);
            }
        });
    }

    /**
     * The room is joined and shown; extra is what the join carried besides the room, if anything.
     */
    public void onRoomJoined(String roomName, String extra) {
        currentRoom = roomName;
        Log.i(TAG, String.format("room %s joined %s", roomName, extra == null ? "" : extra));
    }

    /**
     * The anchor is closing its room: it leaves the RTC room before the live is closed on the
     * server.
     */
    public void reportRoomAction(String type, String roomName) {
        Log.i(TAG, String.format("%s room %s closing", type, roomName));
        leaveChannel(type, roomName);
    }

    /** Leaves the RTC room roomName; a null name leaves the current one. */
    public void leaveChannel(String type, String roomName) {
        String room = roomName != null ? roomName : currentRoom;
        if (room == null) {
            return;
        }
        AVChatManager.getInstance().leaveRoom2(room, null);
        if (room.equals(currentRoom)) {
            currentRoom = null;
        }
        if ("video".equals(type)) {
            AVChatManager.getInstance().disableVideo();
        }
        AVChatManager.getInstance().disableRtc();
    }

    /**
     * A viewer starts a link: linked at once when it is in the anchor's channel already, else it
     * has to apply.
     */
    public void startLink(Activity activity, String type, String anchorId, String userId, LinkListener listener) {
        if (currentRoom != null && AVChatManager.getInstance().getCurrentChatId() != 0) {
            listener.onLinkStarted();
        } else {
            listener.onApplyRequired();
        }
    }

    /**
     * Sends the viewer's link application to the anchor; the anchor's consent arrives as a room
     * message (Living_AgreeConnectVideo).
     */
    public void applyLink(String type, String anchorId, String userId, int price, final LinkListener listener) {
        LiveApi.applyLink(type, anchorId, userId, price).subscribe(new ResultCallback<SingletonHolder>() {
            @Override
            public void onSuccess(SingletonHolder holder) {
                ToastUtil.show("已申请连麦，等待主播同意");
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(message);
            }
        });
    }
}
