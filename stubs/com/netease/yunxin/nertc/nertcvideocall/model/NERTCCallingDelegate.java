// Stand-in for the NERTC call kit's NERTCCallingDelegate (the events of one call).
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.util.Entry;

public interface NERTCCallingDelegate {

    void onError(int code, String errorMsg, boolean needFinish);

    void onInvited(InvitedEvent invitedEvent);

    void onUserEnter(String userId);

    void onCallEnd(String userId);

    void onUserLeave(String userId);

    void onUserDisconnect(String userId);

    void onRejectByUserId(String userId);

    void onUserBusy(String userId);

    void onCancelByUserId(String userId);

    void onCameraAvailable(String userId, boolean isVideoAvailable);

    void onAudioAvailable(String userId, boolean isAudioAvailable);

    void onDisconnect(int reason);

    void onUserNetworkQuality(Entry<String, Integer>[] stats);

    void onCallTypeChange(ChannelType type);

    void timeOut();

    void onFirstVideoFrameDecoded(String userId, int width, int height);
}
