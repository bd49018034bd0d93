package com.netease.nim.demo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import java.util.List;

/**
 * Holds the screen that takes incoming calls while it is open (a live room), so a call does not
 * open the call screen over it, and hands it the team notifications that removed members.
 */
public class NIMInitManager {

    private static final NIMInitManager instance = new NIMInitManager();

    private InComingCallListener comingCallListener;

    private final Observer<List<IMMessage>> kickObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (comingCallListener != null && message.getAttachment() instanceof MemberChangeAttachment) {
                    comingCallListener.onKickOut(message);
                }
            }
        }
    };

    public static NIMInitManager getInstance() {
        return instance;
    }

    public void setComingCallListener(InComingCallListener listener) {
        this.comingCallListener = listener;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(kickObserver, true);
    }

    public void cancelComingCallLister() {
        this.comingCallListener = null;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(kickObserver, false);
    }

    public interface InComingCallListener {
        void onIncomingCall(AVChatData data);

        /** A team message that removed members; the listener checks whether it was put out. */
        void onKickOut(IMMessage message);
    }
}
