/*
 * Connects one fast video match to the server and the call engine for a FastAvView. Server
 * requests go through UserApi or VideoCallApi, are unwrapped by ResponseTransformer, and report to
 * the view through ResultCallback. Two observers pass events to the view: incoming custom
 * notifications, and the engine's room events. registerObservers adds or removes both together.
 * Every callback checks the view for null first, so results that arrive after detachView are
 * dropped. joinRoom switches on the engine, the camera and preview, and leaveRoom switches them
 * off again, so the two calls belong together as a pair.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import android.text.TextUtils;

import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.Map;

import api.UserApi;
import api.VideoCallApi;
import app.net.response.ResponseTransformer;
import app.net.response.ResultCallback;
import app.net.response.SingletonHolder;
import app.user.UserRepository;
import channel.ChannelUtils;
import rabbit.ui.callback.FastAvView;
import storage.UserDataStore;

/**
 * Server and engine side of a fast video match: the match request, the room and the peer.
 */
public class FastAvPresenter {

    private static final String SNAPSHOT_TYPE = "supei";

    /**
     * The only state shared by the callbacks. detachView sets it to null, and every handler below
     * tests it before use.
     */
    private FastAvView view;

    public FastAvPresenter(FastAvView view) {
        this.view = view;
    }

    public static String getSnapshotType() {
        return SNAPSHOT_TYPE;
    }

    /**
     * The API is looked up from ApiGenerator on every request rather than held in a field.
     */
    private static UserApi api() {
        return ApiGenerator.getApi(UserApi.class);
    }

    public void detachView() {
        view = null;
    }

    /**
     * Hands the view the init config (snapshot interval).
     */
    public void start() {
        // With the view already detached, the init config is not read at all.
        if (view != null) {
            view.onUserDetail(UserDataStore.getInstance().getInitConfig());
        }
    }

    /**
     * Notifications with empty content, or that arrive when no view is attached, are skipped
     * before parsing. Content for which CustomMsgParser returns null is not passed on either.
     */
    private final Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            String content = notification.getContent();
            if (view == null || TextUtils.isEmpty(content)) {
                return;
            }
            BaseCustomMsg msg = CustomMsgParser.parseMsg(content);
            if (msg != null) {
                view.onCustomMsg(msg);
            }
        }
    };

    /** The room's events: who joins and leaves, the link to the server, snapshots and frames. */
    private final AVChatStateObserver stateObserver = new AVChatStateObserver() {
        @Override
        public void onUserJoined(String account) {
            if (view != null) view.onUserJoined(account);
        }

        @Override
        public void onUserLeave(String account, int event) {
            if (view != null) view.onUserLeave(account, event);
        }

        @Override
        public void onCallEstablished() {
            if (view != null) view.onCallEstablished();
        }

        @Override
        public void onDisconnectServer(int event) {
            if (view != null) view.onDisconnectServer(event);
        }

        @Override
        public void onTakeSnapshotResult(String account, boolean success, String file) {
            if (view != null) view.onTakeSnapshotResult(account, success, file);
        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
            // With no view attached, every frame passes with true. Otherwise the view's own filter
            // decides the result.
            return view == null || view.onVideoFrameFilter(frame, maybeDualInput);
        }
    };

    /**
     * true adds both observers and false removes them. Each observer is a single field instance,
     * so the same objects are used for both calls and unregistering finds them.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
        AVChatManager.getInstance().observeAVChatState(stateObserver, register);
    }

    /**
     * Asks the server to start matching from this room.
     */
    public void requestMatch(String channelId) {
        // The first argument is null and the action is the fixed "start". Success hands the start
        // info to the view, and failure shows the server's message as a tip.
        api().startFastVideo(null, "start", channelId)
                .compose(ResponseTransformer.forType(FastVideoStartInfo.class))
                .subscribe(new ResultCallback<FastVideoStartInfo>() {
                    @Override
                    public void onSuccess(FastVideoStartInfo info) {
                        if (view != null) view.onStartInfo(info);
                    }

                    @Override
                    public void onError(String message) {
                        if (view != null) view.onTipMsg(message);
                    }
                });
    }

    /**
     * Checks the room this side waits in; once the server holds it as matched, the call starts.
     */
    public void waitForMatch(String roomId) {
        api().checkFastMatch(roomId)
                .compose(ResponseTransformer.forType(FastCheckResult.class))
                .subscribe(new ResultCallback<FastCheckResult>() {
                    @Override
                    public void onSuccess(FastCheckResult result) {
                        // Any successful check starts the call. The fields of the FastCheckResult
                        // are not read here.
                        if (view != null) view.startCall();
                    }

                    @Override
                    public void onError(String message) {
                        if (view != null) view.onTipMsg(message);
                    }
                });
    }

    /**
     * Replies to a match invite; an accepted one ("1") is handed to the view, which joins its room.
     */
    public void acceptInvite(final FastVideoInviteMsg msg, final String deal) {
        // The room name and channel come from the invite message itself, and deal is sent as
        // given.
        api().dealFastMatch(msg.room_name, msg.channelid, deal)
                .compose(ResponseTransformer.forType(Map.class))
                .subscribe(new ResultCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        // Only an accepted answer reaches the view. For example, deal "2" succeeds
                        // on the server but changes nothing here, while "1" sets the accepted
                        // state before onInvite joins the room.
                        if (view != null && "1".equals(deal)) {
                            view.setAcceptedState(deal);
                            view.onInvite(msg);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (view != null) view.onTipMsg(message);
                    }
                });
    }

    /**
     * Starts the engine with the camera and joins the room by name.
     */
    public void joinRoom(String roomId, AVChatCameraCapturer capturer, boolean video) {
        AVChatManager manager = AVChatManager.getInstance();
        // RTC is enabled before the video setup and joinRoom2, which depend on the engine being
        // on.
        manager.enableRtc();
        // With video false, no capturer is set up, the camera stays off, and the room is joined as
        // AUDIO.
        if (video) {
            manager.setupVideoCapturer(capturer);
            manager.enableVideo();
            manager.startVideoPreview();
        }
        manager.joinRoom2(roomId, video ? AVChatType.VIDEO : AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                if (view != null) view.onAvChatData(data);
            }

            @Override
            public void onFailed(int code) {
                if (view != null) view.onCallFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                // An exception has no engine code, so the view gets a fixed -1 through
                // onCallError. This keeps it apart from the codes that onFailed reports.
                if (view != null) view.onCallError(-1);
            }
        });
    }

    public void leaveRoom(String roomId) {
        // This reverses joinRoom in the opposite order: preview and video stop, the room is left,
        // and RTC is disabled last. Leaving passes a null callback, so no result of the leave is
        // observed.
        AVChatManager manager = AVChatManager.getInstance();
        manager.stopVideoPreview();
        manager.disableVideo();
        manager.leaveRoom2(roomId, null);
        manager.disableRtc();
    }

    /**
     * Tells the server how the match ended: the accepted state of this side.
     */
    public void updateCallState(String channelId, String acceptedState) {
        // A null or empty channel id sends nothing.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        // Sends the fixed action "quit" with this side's accepted state. Both outcomes are
        // ignored, and the view hears nothing.
        api().quitFastMatch(channelId, "quit", acceptedState)
                .compose(ResponseTransformer.forType(SingletonHolder.class))
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder holder) {
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    public void loadUserInfo(String userId) {
        // This fetches through UserRepository rather than through api(). The user goes to
        // onUserInfo, and failures go to onTipMsg.
        UserRepository.getUserInfo(userId).subscribe(new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                if (view != null) view.onUserInfo(info);
            }

            @Override
            public void onError(String message) {
                if (view != null) view.onTipMsg(message);
            }
        });
    }

    /**
     * Opens the call record on the server once both sides stream.
     */
    public void reportStreamStart(String callerId, String calledId, String channelId, String streamType) {
        // The signature is built from the same four values, each paired with its server key in
        // this order. A failure is not reported to the view.
        ApiGenerator.getApi(VideoCallApi.class).createCallSession(callerId, calledId, channelId, streamType,
                ChannelUtils.sign("caller_userid", callerId, "called_userid", calledId, "channelid", channelId, "streamtype", streamType))
                .compose(ResponseTransformer.forType(JoinInfo.class))
                .subscribe(new ResultCallback<JoinInfo>() {
                    @Override
                    public void onSuccess(JoinInfo info) {
                        if (view != null) view.onJoinInfo(info);
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    /**
     * Uploads a snapshot of the call for review.
     */
    public void uploadSnapshot(String type, String file, String channelId) {
        // Uploads the file through UserRepository.uploadImage. Neither the returned url nor an
        // error reaches the view.
        UserRepository.uploadImage(file).subscribe(new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
            }

            @Override
            public void onError(String message) {
            }
        });
    }
}
