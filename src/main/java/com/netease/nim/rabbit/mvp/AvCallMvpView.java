/*
 * Callbacks an old-edition (avchat) call presenter drives on its screen. It covers context and
 * config lookups, finish and tips, and the results of the profile, session, verify, start-call and
 * accept requests. It also covers call events (peer joined, call established, peer video on or
 * off, timeout, sessions closed with a code), incoming custom notifications, and the follow, dice,
 * face-pop and face-check results.
 */
package com.netease.nim.rabbit.mvp;

import android.content.Context;

import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * The old-edition call screen as its presenter sees it.
 */
public interface AvCallMvpView {

    Context getContext();

    AvCallConfig getCallConfig();

    void finish();

    void onTipMsg(int msgId);

    void onTipMsg(String msg);

    void getOtherUserSuccess(UserInfo userInfo);

    void getOtherUserFailed(String msg);

    void getSessionSuccess(JoinInfo info);

    void getSessionFailed(String msg);

    void sessionVerifySuccess(JoinInfo info);

    void startCallSuccess(AVChatData data);

    void startCallFailed(String msg);

    void acceptSuccess();

    void acceptInviteFailed(String msg);

    void agreeCall();

    void onUserJoin(String uid);

    void onCallEstablished();

    void peerVideoOff();

    void peerVideoOn();

    void callTimeout();

    void closeSessions(int code);

    /**
     * Called on a failed accept with true only when the failure code was -1, and before
     * acceptInviteFailed.
     */
    void setOtherHangUp(boolean otherHangUp);

    void onNewNotification(BaseCustomMsg notification);

    void focusSuccess();

    void getDiceSuccess(String url);

    void facePopCall(CallFacePop info);

    void callOutFaceSuccess();
}
