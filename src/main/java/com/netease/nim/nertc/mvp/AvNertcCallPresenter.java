/*
 * Turns the call screen's requests into server requests and NERTC calls and hands each result back
 * to the AvNertcView. Each method starts one request; success and failure go to separate view
 * methods or to onTipMsg, and several requests ignore their success. Signed requests pass
 * key/value pairs to ChannelUtils.sign that mirror the arguments, so a changed parameter needs its
 * signed pair changed too. outTimes is the one field shared with the view: faceCallVerify raises
 * it on each failed check and sets it to -1 on a face.
 */
package com.netease.nim.nertc.mvp;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.FaceCheckMsg;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.yunxin.nertc.nertcvideocall.model.JoinChannelCallBack;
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
 * Server side of a NERTC call: the peer's profile, the call session and its check, the call
 * record, follow, dice and the face checks.
 */
public class AvNertcCallPresenter {

    /**
     * Seconds without video counted by the face check; negative once a face has been seen.
     */
    public int outTimes = 0;

    /**
     * All results go back through this view; outTimes is the only other state the presenter holds.
     */
    private final AvNertcView view;

    public AvNertcCallPresenter(AvNertcView view) {
        this.view = view;
    }

    private static VideoCallApi api() {
        // Looked up through ApiGenerator for every request rather than kept in a field.
        return ApiGenerator.getApi(VideoCallApi.class);
    }

    public void getOtherUserInfo(String userId) {
        // The profile goes to getOtherUserSuccess, a failure message to getOtherUserFailed.
        UserRepository.getUserInfo(userId).subscribe(new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                view.getOtherUserSuccess(userInfo);
            }

            @Override
            public void onError(String message) {
                view.getOtherUserFailed(message);
            }
        });
    }

    /**
     * Callee side: the server's session for the invite's channel.
     */
    public void session(String callerId, String calledId, String channelId, String streamType) {
        // The signed keys follow the argument order: caller, called, channel, stream type.
        api().createCallSession(callerId, calledId, channelId, streamType,
                ChannelUtils.sign("caller_userid", callerId, "called_userid", calledId, "channelid", channelId, "streamtype", streamType))
                .compose(ResponseTransformer.forType(JoinInfo.class))
                .subscribe(new ResultCallback<JoinInfo>() {
                    @Override
                    public void onSuccess(JoinInfo joinInfo) {
                        view.getSessionSuccess(joinInfo);
                    }

                    @Override
                    public void onError(String message) {
                        view.getSessionFailed(message);
                    }
                });
    }

    /**
     * Caller side: opens the channel and invites the peer, then tells the server which channel
     * rings the peer.
     */
    public void callOut(String otherId, String myId, int callType) {
        // Any call type other than the audio value opens a video channel.
        ChannelType type = callType == AVChatType.AUDIO.getValue() ? ChannelType.AUDIO : ChannelType.VIDEO;
        view.getVideoCall().call(otherId, myId, type, new JoinChannelCallBack() {
            @Override
            public void onJoinChannel(ChannelFullInfo channelFullInfo, Long cid) {
                String channelId = channelFullInfo.getChannelId();
                // The view learns the channel id as soon as the channel is joined, before the
                // server request below is sent.
                view.callOutSuccess(channelId);
                // The timestamp is in seconds: 12345 ms gives "12"; only an error from this
                // request reaches the view, its success is ignored.
                UserRepository.fetchCallChannel(otherId, channelId, String.valueOf(System.currentTimeMillis() / 1000))
                        .subscribe(new ResultCallback<SingletonHolder>() {
                            @Override
                            public void onError(String message) {
                                view.onTipMsg(message);
                            }
                        });
            }

            @Override
            public void onJoinFail(String msg, int code) {
                // A failed join ends the screen without a message.
                view.finishOnCallFailed();
            }
        });
    }

    public void sessionVerify(String callerId, String calledId, String channelId, String streamType, String cid) {
        // The cid is both part of the signature and sent as its own argument.
        api().verifyCallSession(callerId, calledId, channelId, streamType,
                ChannelUtils.sign("caller_userid", callerId, "called_userid", calledId, "channelid", channelId, "streamtype", streamType, "cid", cid), cid)
                .compose(ResponseTransformer.forType(JoinInfo.class))
                .subscribe(new ResultCallback<JoinInfo>() {
                    @Override
                    public void onSuccess(JoinInfo info) {
                        view.sessionVerifySuccess(info);
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the message is shown and sendSessionAction gets false.
                        view.onTipMsg(message);
                        view.sendSessionAction(false);
                    }
                });
    }

    public void cdrSession(String calledId, String callerId, String cid, String status, String type, String hangUpUser, String callTime) {
        // Without showTips the outcome of the report is ignored.
        cdrSession(calledId, callerId, cid, status, type, hangUpUser, callTime, false);
    }

    /**
     * Reports how the call ended. With showTips the server's answer is shown and the screen ends.
     */
    public void cdrSession(String calledId, String callerId, String cid, String status, String type, String hangUpUser,
                           String callTime, boolean showTips) {
        // The hang-up flag is always "1"; hangUpUser tells which side ended the call.
        String hangUp = "1";
        api().reportCallRecord(calledId, callerId, cid, status, type, hangUp, callTime, hangUpUser,
                ChannelUtils.sign("called_userid", calledId, "caller_userid", callerId, "channelid", cid, "status", status,
                        "type", type, "hang_up", hangUp, "talk_time", callTime, "hang_up_user", hangUpUser))
                .compose(ResponseTransformer.forType(SingletonHolder.class))
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder holder) {
                        if (showTips) {
                            view.finish();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (showTips) {
                            view.onTipMsg(message);
                            view.finish();
                        }
                    }
                });
    }

    public void focus(String userId) {
        // Success only calls focusSuccess; the response holder is not read.
        UserRepository.getUserByUid(userId).subscribe(new ResultCallback<SingletonHolder>() {
            @Override
            public void onSuccess(SingletonHolder holder) {
                view.focusSuccess();
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }

    public void getCallDice() {
        // firstOrError takes the first emitted value only; a stream that completes empty ends in
        // onError. The value is handed on as a URL.
        UserRepository.getInvestText().firstOrError().subscribe(new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                view.getDiceSuccess(url);
            }

            @Override
            public void onError(String message) {
                view.onTipMsg(message);
            }
        });
    }

    /**
     * NERTC hands no snapshot API to the app: the server records the channel itself.
     */
    public void takeSnapShot() {
    }

    /**
     * Sends one captured frame (JPEG, Base64) to the face analysis; a face found stops the count.
     */
    public void faceCallVerify(String imageBase64) {
        ApiGenerator.getApi(UserApi.class).analyzeFace(imageBase64)
                .compose(ResponseTransformer.forType(SingletonHolder.class))
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder holder) {
                        // Example: three failed checks from 0 raise the count to 3; one success
                        // sets it to -1, and a later failure brings it to 0.
                        outTimes = -1;
                    }

                    @Override
                    public void onError(String message) {
                        outTimes++;
                    }
                });
    }

    /**
     * The callee turned her video off after the warning: the call is reported without income and
     * ends.
     */
    public void callFaceOut(String myId, String otherId, String cid, String callTime) {
        // The peer's id goes first and this user's second; the timestamp is in seconds.
        UserRepository.getCallInfo(otherId, myId, cid, String.valueOf(System.currentTimeMillis() / 1000))
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder holder) {
                        view.callOutFaceSuccess();
                    }

                    @Override
                    public void onError(String message) {
                        view.onTipMsg(message);
                        // Both outcomes call callOutFaceSuccess, so the screen goes on even when
                        // the report fails.
                        view.callOutFaceSuccess();
                    }
                });
    }

    /**
     * Tells the caller that the callee shows no face.
     */
    public void faceTipMan(String otherId, String cid, String callTime) {
        FaceCheckMsg msg = new FaceCheckMsg();
        msg.msg = "对方未露脸，可提醒对方开启视频";
        // Sent as a one-to-one custom notification with a fixed prompt text to otherId; the cid
        // and callTime arguments are not part of the message.
        NimCustomMsgManager.sendCustomNotification(otherId, msg.toJson(true), SessionTypeEnum.P2P);
    }
}
