/*
 * Drives a voice room for AudioRoomActivity. It holds the activity, which is also the
 * AudioRoomView, and sends server calls, NIM team calls and AVChat audio calls, each reporting
 * back through the view. view is set in the constructor and cleared by detachView, so every
 * callback checks it for null before use. joinedChannel is shared between joinChannel and
 * leaveChannel. Most seat calls run through holder and seatsChanged, which reload the room status
 * on success. registerObserver(true) must run for notifications and messages to arrive, and
 * detachView unregisters both observers.
 */
package cn.valtaren.xianyu.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dalretec.modellib.api.LiveApi;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.rabbitapp.thirdparty.wx.ShareInfo;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CustomCmdMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import app.net.response.SingletonHolder;

import java.util.List;

import api.NearbyService;
import app.main.module.mvp.view.AudioRoomView;
import app.net.response.ResponseTransformer;
import app.net.response.ResultCallback;
import app.user.UserRepository;
import cn.valtaren.xianyu.module.audio.AudioRoomActivity;
import io.reactivex.Single;

/**
 * The voice room's calls: the host opens a live room on the server and its audio channel, members
 * join its team and take, change or leave the 8 mic seats; chat lines go through the server, and
 * the room's custom notifications come back to the screen.
 */
public class AudioRoomPresenter {

    /**
     * activity is used for static lookups on AudioRoomActivity (room info, loading dialog, target
     * user); view is the same object seen as AudioRoomView, and it is nulled on detach.
     */
    private AudioRoomActivity activity;
    private AudioRoomView view;
    /**
     * The audio channel name entered last. It is set only when joinChannel succeeds and cleared by
     * leaveChannel; null means there is nothing to leave.
     */
    private String joinedChannel;

    public AudioRoomPresenter(AudioRoomActivity activity) {
        this.activity = activity;
        this.view = activity;
    }

    /**
     * The room info is kept by the activity and may be null before the room is known, so most
     * callers check it.
     */
    private LiveCommonInfo room() {
        return AudioRoomActivity.getRoomInfo(activity);
    }

    private static NearbyService service() {
        return ApiGenerator.getApi(NearbyService.class);
    }

    /**
     * Applies ResponseTransformer to unwrap the server's BaseResponse envelope, so the subscriber
     * receives the SingletonHolder payload or an error.
     */
    private static Single<SingletonHolder> holder(Single<app.net.response.BaseResponse<SingletonHolder>> call) {
        return call.compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    /** A seat call's reply: the seats are loaded again, an error is shown. */
    private ResultCallback<SingletonHolder> seatsChanged() {
        // A shared callback for seat, lock and warning calls. On success it re-fetches the room
        // status so the screen redraws from the server's state; on failure it shows the message.
        return new ResultCallback<SingletonHolder>() {
            @Override
            public void onSuccess(SingletonHolder holder) {
                loadRoomDetail();
            }

            @Override
            public void onError(String message) {
                if (view != null) view.onTipMsg(message);
            }
        };
    }

    public void createRoom(int shareTarget, String title, String partyId) {
        // On success the view receives the room info and its share card, then RTC is enabled
        // before the audio channel is joined. prepareAudio must come before joinChannel.
        LiveApi.startLive(title).subscribe(new ResultCallback<LiveRoomResult>() {
            @Override
            public void onSuccess(LiveRoomResult result) {
                if (view == null) return;
                LiveCommonInfo info = LiveRoomResult.toLiveInfo(result.liveRoom);
                // The room name becomes the room info's channel key.
                info.channelKey = result.liveRoom.roomName;
                view.onShareInfoLoaded(info, shareInfoOf(result.liveRoom.shareInfo));
                prepareAudio();
                // The team id msgroomId is also used as the audio channel name. isHost is true, so
                // a successful join calls onAvChatConnected.
                joinChannel(info.msgroomId, info.channelKey, true);
            }

            @Override
            public void onError(String message) {
                if (view == null) return;
                view.onTipMsg(message);
                // The start failure is reported with code -1, after the tip text.
                view.onStartLiveError(-1);
            }
        });
    }

    /** The share card of a room, as the room's share dialog builds it. */
    private static ShareInfo shareInfoOf(LiveShareInfo live) {
        // A room without share data gives a null card, which is passed to the view as is.
        if (live == null) return null;
        ShareInfo info = new ShareInfo();
        // Type 2 is the web-page card, matching what LiveShareDialog builds; shareType is left
        // unset here.
        info.type = 2;
        info.title = live.title;
        info.content = TextUtils.isEmpty(live.desc) ? live.content : live.desc;
        info.img = live.imageUrl;
        info.targetUrl = live.url;
        return info;
    }

    public void loadUserInfo(String userId) {
        UserRepository.getUserInfo(userId).subscribe(new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (view != null) view.onUserUpdated(userInfo);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    public void prepareAudio() {
        AVChatManager.getInstance().enableRtc();
    }

    /** Enters the audio channel; the host's entry opens the room (onAvChatConnected). */
    public void joinChannel(final String channel, String channelKey, final boolean isHost) {
        AVChatManager.getInstance().joinRoom2(channel, AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // The channel is recorded only after a successful join, so leaveChannel never
                // leaves a channel that was not entered.
                joinedChannel = channel;
                if (view != null && isHost) view.onAvChatConnected(data);
            }

            @Override
            public void onFailed(int code) {
                // Both failure paths pass true to onEnterRoomError, as the team join does.
                if (view != null) view.onEnterRoomError(code, true);
            }

            @Override
            public void onException(Throwable exception) {
                // An exception is reported the same way as a failure, with code -1.
                onFailed(-1);
            }
        });
    }

    /** Joins the room's team, as a listener also the room itself. */
    public void joinImRoom(final String teamId) {
        LiveCommonInfo room = room();
        UserInfo me = UserRepository.getCurrentUser();
        // Only a listener, meaning a current user who is not the room owner, first joins the live
        // room on the server. The owner, or a state without room or user, goes straight to the
        // team join.
        if (room != null && me != null && !me.userid.equals(room.userid)) {
            LiveApi.joinLiveRoom(room.roomId, me.userid, "").subscribe(new ResultCallback<LiveRoomResult>() {
                @Override
                public void onSuccess(LiveRoomResult result) {
                    joinTeam(teamId);
                }

                @Override
                public void onError(String message) {
                    // A server refusal offers the rejoin dialog with the team id and the message,
                    // and the team join is not attempted.
                    if (view != null) view.showRejoinDialog(teamId, message);
                }
            });
        } else {
            joinTeam(teamId);
        }
    }

    private void joinTeam(final String teamId) {
        // Applies to join the NIM team with no postscript; only a successful join reports
        // joinImRoomSuccess.
        NIMClient.getService(TeamService.class).applyJoinTeam(teamId, null).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                if (view != null) view.joinImRoomSuccess();
            }

            @Override
            public void onFailed(int code) {
                if (view != null) view.onEnterRoomError(code, true);
            }

            @Override
            public void onException(Throwable exception) {
                onFailed(-1);
            }
        });
    }

    public void loadRoomDetail() {
        LiveCommonInfo room = room();
        // Without room info no request is sent, so the seat callbacks that call this do nothing on
        // screen in that case.
        if (room == null) return;
        LiveApi.getRoomStatus(room.roomId, room.liveId).subscribe(new ResultCallback<LiveRoomResult>() {
            @Override
            public void onSuccess(LiveRoomResult result) {
                // A reply without roomInfo is ignored, and so are errors.
                if (view != null && result.roomInfo != null) view.applyRoomInfo(result.roomInfo);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    public void loadMembers(String liveId, String roomId) {
        loadRoomDetail();
    }

    /** A listener takes the free seat at position; the host's room is the anchor's. */
    public void applyMic(int position, String accountId, String anchorId, String userId) {
        final LiveCommonInfo room = room();
        // Takes the seat through the same addVoiceLive call that changeMic uses. room() is
        // dereferenced here, so room info must be set before calling.
        holder(service().addVoiceLive("voice", position, room.msgroomId, anchorId, userId, accountId, 0, 1, 0, ""))
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder holder) {
                        // The loading dialog is dismissed on both outcomes; on success the seats
                        // are reloaded and the view learns the channel, which is the team id.
                        AudioRoomActivity.getLoadingDialog(activity).dismiss();
                        loadRoomDetail();
                        if (view != null) view.onVoiceChannelJoined(room.msgroomId);
                    }

                    @Override
                    public void onError(String message) {
                        AudioRoomActivity.getLoadingDialog(activity).dismiss();
                        if (view != null) view.onTipMsg(message);
                    }
                });
    }

    /** One already on a seat moves to the seat at position. */
    public void changeMic(int position, String chatId, String anchorId, String userId, String accountId) {
        holder(service().addVoiceLive("voice", position, room().msgroomId, anchorId, userId, accountId, 0, 1, 0, ""))
                .subscribe(seatsChanged());
    }

    /** Leaves one's seat and the audio channel. */
    public void stopMic(String teamId, boolean notify) {
        LiveCommonInfo room = room();
        UserInfo me = UserRepository.getCurrentUser();
        // The audio channel is left first, whether or not the server call below can be made.
        leaveChannel();
        if (room != null && me != null) {
            // The server removes the current user from the seat; success reloads the seats through
            // seatsChanged.
            holder(service().leaveVoiceSeat(room.roomId, me.userid)).subscribe(seatsChanged());
        }
    }

    /** The host takes userId off the mic. */
    public void kickMic(String liveId, String accountId, String chatId, String roomId, String userId) {
        // Uses the roomId passed in, not the current room's id, to remove userId from the seat.
        holder(service().leaveVoiceSeat(roomId, userId)).subscribe(seatsChanged());
    }

    public void exitMic(String chatId, String anchorId, String userId, String roomId) {
        // Both exitMic and hangUp reduce to stopMic for the current user.
        stopMic(null, false);
    }

    public void hangUp(String chatId, String anchorId, String userId) {
        stopMic(null, false);
    }

    /** status 1 locks the seat at position, 2 unlocks it. */
    public void setSeatLock(String roomId, int position, int status) {
        // Success reloads the room status, so the seat's lock icon comes from the server's state.
        holder(service().lockVoiceSeat(roomId, position, status)).subscribe(seatsChanged());
    }

    public void closeRoom(String liveId, String roomId) {
        // The audio channel is left before the server close is requested; the close result and any
        // errors are dropped.
        leaveChannel();
        LiveApi.closeLive(roomId, liveId).subscribe(new ResultCallback<Object>() {
            @Override
            public void onError(String message) {
            }
        });
    }

    private void leaveChannel() {
        if (joinedChannel != null) {
            AVChatManager.getInstance().leaveRoom2(joinedChannel, null);
            joinedChannel = null;
        }
    }

    public void sendTextMsg(final String teamId, final LiveTextMsg msg, boolean barrage) {
        // Sends the text through the server, with the current time in milliseconds as a string for
        // the last argument.
        LiveApi.sendLiveMsg(teamId, msg.msg, barrage, String.valueOf(System.currentTimeMillis()))
                .subscribe(new ResultCallback<SendMsgResult>() {
                    @Override
                    public void onSuccess(SendMsgResult result) {
                        if (view == null) return;
                        // A reply whose msgInfo has state 0 shows the hint dialog and ends the
                        // send, and the text is not posted to the room. Any other reply posts the
                        // line, using the server's replacement text if it returned one.
                        if (result.msgInfo != null && result.msgInfo.state == 0) {
                            view.showChatHintDialog(result.msgInfo);
                            view.onMessageSent();
                        } else {
                            if (!TextUtils.isEmpty(result.msg)) msg.msg = result.msg;
                            view.sendLiveText(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null) return;
                        // An ApiError supplies its own code; any other throwable is reported as -1
                        // with its message.
                        int code = throwable instanceof com.dalretec.modellib.net.ApiError ? ((com.dalretec.modellib.net.ApiError) throwable).getCode() : -1;
                        view.onSendError(code, throwable.getMessage());
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    public void handleSendError(String teamId, int code, String msg) {
        if (view == null) return;
        // Code 501 leads to the not-enough-gold flow; every other code is shown as a plain tip.
        if (code == 501) {
            view.onGoldNotEnough();
        } else {
            view.onTipMsg(msg);
        }
    }

    public void sendWarning(String roomId, String liveId, String password, String text) {
        // The warning goes to the activity's target user, and a success reloads the room through
        // seatsChanged.
        LiveApi.sendWarnMsg(liveId, roomId, AudioRoomActivity.getTargetUserId(activity), text).subscribe(seatsChanged());
    }

    /** A change in the room (its new name, a member back in the channel): its team loads the room again. */
    public void notifyChannel(boolean isHost, String channelId, String msg, int type) {
        // Sends a JOIN_CONNECTION command as a custom notification to the current room's team;
        // room info must be set.
        NimCustomMsgManager.sendCustomNotification(room().msgroomId, new CustomCmdMsg("JOIN_CONNECTION").toJson(true), SessionTypeEnum.Team);
    }

    public void prepareShare(ShareInfo info, Activity activity) {
        if (view != null) view.shareLive(info);
    }

    public void updateMemberState(int state) {
        LiveCommonInfo room = room();
        if (room != null) {
            // Asks the server to remove this user from the live room; the reply and errors are
            // ignored.
            LiveApi.quitLiveRoom(room.roomId, room.liveId).subscribe(new ResultCallback<Object>() {
                @Override
                public void onError(String message) {
                }
            });
        }
    }

    public void registerObserver(boolean register) {
        // One flag adds or removes both observers. The observers are final fields, so removal
        // passes the same instances that were registered.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);
    }

    public void detachView() {
        // The observers are removed before view is cleared, so later NIM events stop reaching this
        // presenter.
        registerObserver(false);
        view = null;
    }

    private final Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // A notification whose content cannot be parsed yields null and is dropped.
            BaseCustomMsg msg = CustomMsgParser.parseMsg(notification.getContent());
            if (view != null && msg != null) view.onCustomMsg(msg);
        }
    };

    private final Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Received messages are passed to the view as a whole list, without filtering by room.
            if (view != null) view.onReceiveMessages(messages);
        }
    };
}
