/*
 * Runs the server requests and AvController engine calls of an old-edition call and reports each
 * result to its AvCallMvpView. Every callback that reaches the view checks gone() first, so
 * results arriving after detachView() or setDestroyed(true) are dropped. The exception is the
 * finish that runs after onHangUpDo's report, which holds its own reference to the view. Session
 * creation, verification and the call record report are signed with ChannelUtils.sign over the
 * same fields they send. takeSnapShot is driven once per tick and keeps its count in this object.
 */
package com.netease.nim.rabbit.mvp.presenter;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import android.text.TextUtils;

import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.mvp.AvCallMvpView;
import com.netease.nim.rabbit.view.AvController;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.FaceCheckMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiGenerator;

import api.UserApi;
import api.VideoCallApi;
import app.net.response.ResponseTransformer;
import app.net.response.ResultCallback;
import app.net.response.SingletonHolder;
import app.user.UserRepository;
import channel.ChannelUtils;

/**
 * Server and engine side of an old-edition (avchat) call.
 */
public class AvCallPresenter {

    /**
     * Ticks between two snapshots of the call.
     */
    private static final int SNAPSHOT_TICKS = 30;

    /**
     * Incremented by each failed analyzeFace request and set to -1 by a successful one; nothing
     * else in this class changes it.
     */
    public int outTimes = 0;
    /**
     * Cleared here when faceCallVerify starts; nothing in this class sets it true.
     */
    public boolean isNeedFaceVerify = false;

    private AvCallMvpView view;
    private boolean openBeauty;
    /**
     * Together with a null view, this makes gone() true so late callbacks are ignored.
     */
    private boolean destroyed;
    /**
     * Counts takeSnapShot calls made while the screen is alive and is never reset.
     */
    private int ticks;

    public AvCallPresenter(AvCallMvpView view) {
        this.view = view;
    }

    /**
     * The API is looked up from ApiGenerator on each request rather than held in a field.
     */
    private static VideoCallApi api() {
        return ApiGenerator.getApi(VideoCallApi.class);
    }

    public void setOpenBeauty(boolean openBeauty) {
        this.openBeauty = openBeauty;
    }

    public boolean isOpenBeauty() {
        return openBeauty;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    /**
     * After this, gone() is true for every callback, and onHangUp and onHangUpDo can no longer
     * read a config, so they hang up without reporting.
     */
    public void detachView() {
        view = null;
    }

    private boolean gone() {
        return view == null || destroyed;
    }

    /**
     * Kept in a final field so the same instance is passed when registering and when
     * unregistering. Empty contents and notifications that arrive after the screen is gone are
     * dropped before parsing.
     */
    private final Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            String content = notification.getContent();
            if (!gone() && !TextUtils.isEmpty(content)) {
                view.onNewNotification(CustomMsgParser.parseMsg(content));
            }
        }
    };

    /**
     * Pass true when the screen starts observing and false when it stops; both calls go to the
     * same observer instance.
     */
    public void registerNetCallObserver(boolean register, boolean incoming) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
    }

    public void getOtherUserInfo(String userId) {
        UserRepository.getUserInfo(userId).subscribe(new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (!gone()) view.getOtherUserSuccess(userInfo);
            }

            @Override
            public void onError(String message) {
                if (!gone()) view.getOtherUserFailed(message);
            }
        });
    }

    public void getFacePop() {
        UserRepository.getCallFacePop().subscribe(new ResultCallback<CallFacePop>() {
            @Override
            public void onSuccess(CallFacePop pop) {
                if (!gone()) view.facePopCall(pop);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Creates the call session on the server. The signature covers the four arguments under their
     * server field names, in the order caller_userid, called_userid, channelid, streamtype.
     */
    public void session(String callerId, String calledId, String channelId, String streamType) {
        api().createCallSession(callerId, calledId, channelId, streamType,
                ChannelUtils.sign("caller_userid", callerId, "called_userid", calledId, "channelid", channelId, "streamtype", streamType))
                .compose(ResponseTransformer.forType(JoinInfo.class))
                .subscribe(new ResultCallback<JoinInfo>() {
                    @Override
                    public void onSuccess(JoinInfo info) {
                        if (!gone()) view.getSessionSuccess(info);
                    }

                    @Override
                    public void onError(String message) {
                        if (!gone()) view.getSessionFailed(message);
                    }
                });
    }

    /**
     * A failed verification is reported through acceptInviteFailed, so the screen handles it the
     * same way as a failed accept.
     */
    public void sessionVerify(String callerId, String calledId, String channelId, String streamType) {
        api().verifyCallRecord(callerId, calledId, channelId, streamType,
                ChannelUtils.sign("caller_userid", callerId, "called_userid", calledId, "channelid", channelId, "streamtype", streamType))
                .compose(ResponseTransformer.forType(JoinInfo.class))
                .subscribe(new ResultCallback<JoinInfo>() {
                    @Override
                    public void onSuccess(JoinInfo info) {
                        if (!gone()) view.sessionVerifySuccess(info);
                    }

                    @Override
                    public void onError(String message) {
                        if (!gone()) view.acceptInviteFailed(message);
                    }
                });
    }

    public void startCall(String account, AVChatType callType) {
        // The shared AvController is reset before dialing, just as acceptInvite resets it before
        // answering.
        AvController.getInstance().clear();
        AvController.getInstance().doCalling(account, callType, new AvController.AVChatControllerCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                if (!gone()) view.startCallSuccess(data);
            }

            @Override
            public void onFailed(int code, String errMsg) {
                if (!gone()) view.startCallFailed(errMsg);
            }
        });
    }

    public void acceptInvite(AVChatType callType, long chatId) {
        AvController.getInstance().clear();
        AvController.getInstance().receive(chatId, callType, new AvController.AVChatControllerCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                // On success the screen hears, in this order, that the accept worked, that
                // config.callId joined, and that the call is established.
                if (gone()) return;
                view.acceptSuccess();
                AvCallConfig config = view.getCallConfig();
                view.onUserJoin(config.callId);
                view.onCallEstablished();
            }

            @Override
            public void onFailed(int code, String errMsg) {
                if (gone()) return;
                // A failure code of -1 sets otherHangUp true and any other code sets it false.
                // This happens before acceptInviteFailed, so the screen can read the flag there.
                view.setOtherHangUp(code == -1);
                view.acceptInviteFailed(errMsg);
            }
        });
    }

    /**
     * Hangs up with the given code and reports the call; the caller ends the screen.
     */
    public void onHangUp(int code, String hangUpUser, String status, long chatId) {
        // Reads the view without gone(), so a view marked destroyed but still attached still
        // yields a config and the call is still reported. With no view, the call is hung up and
        // not reported.
        AvCallConfig config = view == null ? null : view.getCallConfig();
        AvController.getInstance().hangUp(code, chatId);
        if (config != null) {
            report(config, status, hangUpUser, chatId, null);
        }
    }

    /**
     * Hangs up, reports the call and ends the screen once the report is in.
     */
    public void onHangUpDo(int code, String hangUpUser, String status, long chatId) {
        AvCallConfig config = view == null ? null : view.getCallConfig();
        AvController.getInstance().hangUp(code, chatId);
        if (config == null) {
            return;
        }
        // Keeps the view in a local, so finish still reaches the screen that asked even if
        // detachView clears the field before the report returns.
        final AvCallMvpView v = view;
        // finish runs once the report completes, whether it succeeds or fails.
        report(config, status, hangUpUser, chatId, v::finish);
    }

    /**
     * Builds the call record: the channel id is chatId as text (12345 is sent as "12345"),
     * talk_time is config.callTime, type comes from getCdrType, hang_up is always "1", and a null
     * hangUpUser is sent as an empty string. The signed pairs put called_userid before
     * caller_userid. The follow-up runnable, if given, runs on both outcomes.
     */
    private void report(AvCallConfig config, String status, String hangUpUser, long chatId, Runnable then) {
        String channelId = String.valueOf(chatId);
        String talkTime = String.valueOf(config.callTime);
        String type = config.getCdrType();
        String hangUp = "1";
        String user = hangUpUser == null ? "" : hangUpUser;
        api().reportCallRecord(config.calledId, config.callId, channelId, status, type, hangUp, talkTime, user,
                ChannelUtils.sign("called_userid", config.calledId, "caller_userid", config.callId, "channelid", channelId,
                        "status", status, "type", type, "hang_up", hangUp, "talk_time", talkTime, "hang_up_user", user))
                .compose(ResponseTransformer.forType(SingletonHolder.class))
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder holder) {
                        if (then != null) then.run();
                    }

                    @Override
                    public void onError(String message) {
                        if (then != null) then.run();
                    }
                });
    }

    /**
     * On success the screen gets focusSuccess; on failure the server's message is shown as a tip.
     */
    public void focus(String userId) {
        UserRepository.getUserByUid(userId).subscribe(new ResultCallback<SingletonHolder>() {
            @Override
            public void onSuccess(SingletonHolder holder) {
                if (!gone()) view.focusSuccess();
            }

            @Override
            public void onError(String message) {
                if (!gone()) view.onTipMsg(message);
            }
        });
    }

    public void getCallDice() {
        // firstOrError takes only the first emitted value and ends the stream; a stream that
        // completes empty goes to onError.
        UserRepository.getInvestText().firstOrError().subscribe(new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                if (!gone()) view.getDiceSuccess(url);
            }

            @Override
            public void onError(String message) {
                if (!gone()) view.onTipMsg(message);
            }
        });
    }

    /**
     * Every SNAPSHOT_TICKS seconds of a video call, a snapshot of the call is taken.
     */
    public void takeSnapShot() {
        // The || stops before ++ticks while gone() is true, so ticks count only while the screen
        // is alive. With SNAPSHOT_TICKS at 30, ticks 29 gives 29 % 30 = 29 and returns, while
        // ticks 30 and 60 give 0 and go on.
        if (gone() || ++ticks % SNAPSHOT_TICKS != 0) {
            return;
        }
        AvCallConfig config = view.getCallConfig();
        // Only video calls with a known config.mUserInfo are snapshotted, and the snapshot is
        // taken for that user's id.
        if (config.callType == AVChatType.VIDEO.getValue() && config.mUserInfo != null) {
            AvController.getInstance().takeSnapshot(config.mUserInfo.userid);
        }
    }

    public void faceCallVerify(String imageBase64) {
        // The flag is cleared as soon as a verification is sent, before its result is known.
        isNeedFaceVerify = false;
        ApiGenerator.getApi(UserApi.class).analyzeFace(imageBase64)
                .compose(ResponseTransformer.forType(SingletonHolder.class))
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder holder) {
                        // From -1, the next failure brings outTimes to 0, then 1, and so on.
                        outTimes = -1;
                    }

                    @Override
                    public void onError(String message) {
                        outTimes++;
                    }
                });
    }

    public void callFaceOut(String myId, String otherId, String chatId, String callTime) {
        // otherId is passed before myId, and the time sent is the current time in whole seconds;
        // for example, 5500 ms becomes 5.
        UserRepository.getCallInfo(otherId, myId, chatId, String.valueOf(System.currentTimeMillis() / 1000))
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder holder) {
                        if (!gone()) view.callOutFaceSuccess();
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the message is shown as a tip, but callOutFaceSuccess still
                        // runs, so the screen goes on in both cases.
                        if (!gone()) {
                            view.onTipMsg(message);
                            view.callOutFaceSuccess();
                        }
                    }
                });
    }

    public void faceTipMan(String otherId, String chatId, String callTime) {
        // Sends otherId a P2P custom notification holding a face-check message with fixed prompt
        // text.
        FaceCheckMsg msg = new FaceCheckMsg();
        msg.msg = "对方未露脸，可提醒对方开启视频";
        NimCustomMsgManager.sendCustomNotification(otherId, msg.toJson(true), SessionTypeEnum.P2P);
    }
}
