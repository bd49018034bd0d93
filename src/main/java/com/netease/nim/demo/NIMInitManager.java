package com.netease.nim.demo;

import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Holds the screen that takes incoming calls while it is open (a live room), so a call does not
 * open the call screen over it.
 */
public class NIMInitManager {

    private static final NIMInitManager instance = new NIMInitManager();

    private InComingCallListener comingCallListener;

    public static NIMInitManager getInstance() {
        return instance;
    }

    public void setComingCallListener(InComingCallListener listener) {
        this.comingCallListener = listener;
    }

    public void cancelComingCallLister() {
        this.comingCallListener = null;
    }

    public interface InComingCallListener {
        void onIncomingCall(AVChatData data);

        /** A team message that removed members; the listener checks whether it was put out. */
        void onKickOut(IMMessage message);
    }
}
