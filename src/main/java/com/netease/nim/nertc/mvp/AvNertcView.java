/*
 * Declares the callbacks a NERTC call presenter drives on its screen: lookups of the call config
 * and the NERTCVideoCall, finishing the screen, and tips. It also receives the result of each
 * server step, with a success and failure pair for the peer profile and session creation and a
 * success-only callback for verification, calling out, following, dice and the face check.
 */
package com.netease.nim.nertc.mvp;

import com.netease.nim.rabbit.AvCallConfig;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * The NERTC call screen as its presenter sees it.
 */
public interface AvNertcView {

    AvCallConfig getCallConfig();

    NERTCVideoCall getVideoCall();

    void finish();

    /**
     * Both overloads exist so a tip can be passed as a string resource id or as ready text.
     */
    void onTipMsg(int resId);

    void onTipMsg(String msg);

    void getOtherUserSuccess(UserInfo userInfo);

    void getOtherUserFailed(String error);

    void getSessionSuccess(JoinInfo joinInfo);

    void getSessionFailed(String error);

    void sessionVerifySuccess(JoinInfo info);

    void callOutSuccess(String channelId);

    void finishOnCallFailed();

    void focusSuccess();

    void getDiceSuccess(String url);

    void callOutFaceSuccess();

    /**
     * Hangs up the channel and ends the screen.
     */
    void sendSessionAction(boolean waitAccept);
}
