/*
 * Lets one screen at a time take over incoming calls and team member-removal messages.
 * setComingCallListener stores the listener, starts observing received messages, clears the call
 * kit's incoming-call activity and adds the call delegate; cancelComingCallLister undoes these
 * steps and then calls NimManager.initVideoCall. The delegate turns each invite into an AVChatData
 * whose extra is a JSON object of channelId and requestId, and inviteOf parses that extra back, so
 * both must use the same keys. The listener field is the only state the two callbacks share, and
 * setting a new listener replaces the old one.
 */
package com.netease.nim.demo;

import com.dalretec.rabbitapp.nim.NimManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCCallingDelegate;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;

import AppContext.AppContextHolder;

import java.util.List;

/**
 * Holds the screen that takes incoming calls while it is open (a live room): the call kit's invites
 * go to it instead of opening the call screen over it. Hands it the team notifications that removed
 * members too.
 */
public class NIMInitManager {

    /**
     * Created eagerly; the delegate and observer are instance fields so the very same objects are
     * registered in setComingCallListener and removed in cancelComingCallLister.
     */
    private static final NIMInitManager instance = new NIMInitManager();

    /**
     * Null when no screen takes calls; both callbacks check it before use, so an event that
     * arrives after cancelComingCallLister is dropped.
     */
    private InComingCallListener comingCallListener;

    /** While a screen takes the calls, the call kit's invites go to it, with the invite as the data's extra. */
    private final NERTCCallingDelegate callDelegate = new NERTCCallingDelegate() {
        @Override
        public void onInvited(InvitedEvent event) {
            JsonObject invite = new JsonObject();
            invite.addProperty("channelId", event.getChannelBaseInfo().getChannelId());
            invite.addProperty("requestId", event.getRequestId());
            // Any channel type other than AUDIO is treated as a video call.
            AVChatType type = event.getChannelBaseInfo().getType() == ChannelType.AUDIO ? AVChatType.AUDIO : AVChatType.VIDEO;
            if (comingCallListener != null) {
                comingCallListener.onIncomingCall(new AVChatData(0, event.getFromAccountId(), type, invite.toString()));
            }
        }

        // Only onInvited acts; this and all the remaining delegate callbacks do nothing here.
        @Override
        public void onError(int code, String errorMsg, boolean needFinish) {
        }

        @Override
        public void onUserEnter(String userId) {
        }

        @Override
        public void onCallEnd(String userId) {
        }

        @Override
        public void onUserLeave(String userId) {
        }

        @Override
        public void onUserDisconnect(String userId) {
        }

        @Override
        public void onRejectByUserId(String userId) {
        }

        @Override
        public void onUserBusy(String userId) {
        }

        @Override
        public void onCancelByUserId(String userId) {
        }

        @Override
        public void onCameraAvailable(String userId, boolean isVideoAvailable) {
        }

        @Override
        public void onAudioAvailable(String userId, boolean isAudioAvailable) {
        }

        @Override
        public void onDisconnect(int reason) {
        }

        @Override
        public void onUserNetworkQuality(Entry<String, Integer>[] stats) {
        }

        @Override
        public void onCallTypeChange(ChannelType type) {
        }

        @Override
        public void timeOut() {
        }

        @Override
        public void onFirstVideoFrameDecoded(String userId, int width, int height) {
        }
    };

    private final Observer<List<IMMessage>> kickObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Each message in a batch is checked on its own, so a batch holding three
            // member-change messages gives three onKickOut calls; messages with other attachments
            // are ignored.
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

    /** The call kit's invite that data was made from in onInvited. */
    public static InviteParamBuilder inviteOf(AVChatData data) {
        // Expects the extra written by onInvited; an extra that is not a JSON object holding both
        // keys makes this throw.
        JsonObject invite = JsonParser.parseString(data.getExtra()).getAsJsonObject();
        // The account stored in the data by onInvited is the inviter's account id, so it goes
        // between the channel id and the request id here.
        return new InviteParamBuilder(invite.get("channelId").getAsString(), data.getAccount(), invite.get("requestId").getAsString());
    }

    public void setComingCallListener(InComingCallListener listener) {
        this.comingCallListener = listener;
        // The true starts observation; cancelComingCallLister passes false with the same observer
        // to stop it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(kickObserver, true);
        // The null activity is what keeps the kit from opening its own call screen while this
        // listener takes invites; cancelComingCallLister does not reset it directly but calls
        // NimManager.initVideoCall afterwards.
        NERTCVideoCall.sharedInstance().setIncomingCallActivity(AppContextHolder.getContext(), null);
        NERTCVideoCall.sharedInstance().addDelegate(callDelegate);
    }

    public void cancelComingCallLister() {
        this.comingCallListener = null;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(kickObserver, false);
        NERTCVideoCall.sharedInstance().removeDelegate(callDelegate);
        // Runs after the delegate is removed, so the kit is set up again only once this manager no
        // longer receives invites.
        NimManager.initVideoCall(AppContextHolder.getContext());
    }

    public interface InComingCallListener {
        void onIncomingCall(AVChatData data);

        /** A team message that removed members; the listener checks whether it was put out. */
        void onKickOut(IMMessage message);
    }
}
