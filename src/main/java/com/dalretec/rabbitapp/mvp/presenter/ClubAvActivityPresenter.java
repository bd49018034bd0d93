package com.dalretec.rabbitapp.mvp.presenter;

import android.text.TextUtils;

import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.data.model.club.ClubSendMsgResult;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;
import com.dalretec.modellib.net.ApiGenerator;

import java.util.List;

import api.UserApi;
import app.net.response.BaseResponse;
import app.net.response.ResponseTransformer;
import app.room.module.control.listener.RoomController;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import app.user.ClubApi;
import app.user.UserRepository;
import base.BasePresenter;
import io.reactivex.Single;
import rabbit.ui.callback.ChatView;

/**
 * Drives a club room screen: club info, session and notice, the room status, and sending text,
 * barrage and dice messages through the server before they go out on NIM.
 */
public class ClubAvActivityPresenter extends BasePresenter<ChatView> {

    /** Message type 1 is a barrage, 3 a dice roll, 0 plain text: the server's danmu. */
    public static final int TYPE_BARRAGE = 1;
    public static final int TYPE_DICE = 3;

    public ClubAvActivityPresenter(ChatView view) {
        super(view);
    }

    /** The room's team messages, as they arrive. */
    private final Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (mView != null) {
                mView.onMessagesLoaded(messages);
            }
        }
    };

    /** The room's commands: a join plays its animation, the others go to onCustomMsgSent. */
    private final Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            if (mView == null || !TextUtils.equals(mView.getRoomId(), notification.getSessionId())) {
                return;
            }
            BaseCustomMsg msg = CustomMsgParser.parseMsg(notification.getContent());
            if (msg instanceof TeamJoinMsg) {
                mView.onCustomMsgReceived(msg);
            } else if (msg != null) {
                mView.onCustomMsgSent(msg);
            }
        }
    };

    /**
     * Marks the room as the chat being read, so its messages raise no unread count, listens to the
     * room's messages and asks for its team, whose isMyTeam tells the view whether the user is in it.
     */
    public void start() {
        NIMClient.getService(MsgService.class).setChattingAccount(mView.getRoomId(), SessionTypeEnum.Team);
        observe(true);
        NimUIKit.getTeamProvider().fetchTeamById(mView.getRoomId(), new SimpleCallback<Team>() {
            @Override
            public void onResult(boolean success, Team team, int code) {
                if (mView != null && success) {
                    mView.showTeamInfo(team);
                }
            }
        });
    }

    private void observe(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
    }

    @Override
    public void detachView() {
        observe(false);
        super.detachView();
    }

    public void loadClubInfo(String roomId) {
        ClubApi.getClubInfo(roomId).subscribe(new SimpleSingleObserver<ClubInfo>() {
            @Override
            public void onSuccess(ClubInfo info) {
                if (mView != null) {
                    mView.showClubInfo(info);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    public void loadSessionData(String roomId) {
        requestClubSession(roomId);
    }

    public void requestClubSession(String roomId) {
        ClubApi.getClubSessionData(roomId).subscribe(new SimpleSingleObserver<ClubSessionData>() {
            @Override
            public void onSuccess(ClubSessionData data) {
                if (mView != null) {
                    mView.showClubSession(data);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    public void requestNotice(String roomId) {
        ClubApi.getClubNotice(roomId).subscribe(new SimpleSingleObserver<ClubNoticeInfo>() {
            @Override
            public void onSuccess(ClubNoticeInfo data) {
                if (mView != null) {
                    mView.showClubNotice(data);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    /** Called once team membership is known; a member's screen leaves its loading state. */
    public void enterChat(boolean member) {
        if (mView != null) {
            mView.setLoadingState(member);
        }
    }

    /** Asks the server for the room's current name and chat settings, and its seats. */
    public void fetchRoomStatus() {
        ClubApi.getClubInit(mView.getRoomId()).subscribe(new SimpleSingleObserver<ClubInitInfo>() {
            @Override
            public void onSuccess(ClubInitInfo info) {
                if (mView == null) {
                    return;
                }
                if (!TextUtils.isEmpty(info.room_name)) {
                    mView.onTitleChanged(info.room_name);
                }
                SendMsgMessages settings = new SendMsgMessages();
                settings.chat_screen = info.chat_screen;
                settings.chat_top = info.chat_top;
                mView.sendMsgHint(settings);
                // A room with seats shows its host and seats as they are now.
                if (info.roomInfo != null && mView instanceof RoomController) {
                    ((RoomController) mView).onRoomInfo(info.roomInfo);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * The server checks the text first; what it lets through is built into a team message that
     * the view shows and hands to sendMsgByNim. Dice (type 3) carry no text.
     */
    public void sendMessage(final String roomId, final int type, List<AitUserInfo> aits, String content) {
        StringBuilder receivers = new StringBuilder();
        if (aits != null) {
            for (AitUserInfo ait : aits) {
                if (receivers.length() > 0) {
                    receivers.append(',');
                }
                receivers.append(ait.userid);
            }
        }
        ClubApi.sendClubMessage(roomId, type == TYPE_DICE ? null : content, type,
                receivers.length() == 0 ? null : receivers.toString())
                .subscribe(new SimpleSingleObserver<ClubSendMsgResult>() {
                    @Override
                    public void onSuccess(ClubSendMsgResult result) {
                        if (mView == null) {
                            return;
                        }
                        if (type == TYPE_DICE) {
                            mView.sendDiceMsgSuccess();
                            return;
                        }
                        SendMsgMessages settings = new SendMsgMessages();
                        settings.chat_screen = result.chat_screen;
                        settings.chat_top = result.chat_top;
                        mView.sendMsgHint(settings);
                        mView.sendMsgRequestSuccess(MessageBuilder.createTextMessage(roomId, SessionTypeEnum.Team, result.content));
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(message);
                        if (mView == null) {
                            return;
                        }
                        if (type == TYPE_DICE) {
                            mView.sendDiceMsgFail();
                        } else {
                            mView.sendMsgRequestFail();
                        }
                    }
                });
    }

    public void sendMsgByNim(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /** The public room's 取消拉黑 (unblock) entry: takes the user off the blacklist. */
    public void addToBlackList(String userId) {
        removeFromBlackList(userId);
    }

    public void blockUser(String userId) {
        ClubApi.addToBlacklist(userId).subscribe(new SimpleSingleObserver<SingletonHolder>() {
            @Override
            public void onSuccess(SingletonHolder holder) {
                ToastUtil.showToast("已拉黑");
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    public void removeFromBlackList(String userId) {
        ClubApi.removeFromBlacklist(userId).subscribe(new SimpleSingleObserver<SingletonHolder>() {
            @Override
            public void onSuccess(SingletonHolder holder) {
                ToastUtil.showToast("已取消拉黑");
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    /** Uploads a snapshot of the room's video for review, as the call screens do. */
    public void uploadSnapshot(String hostId, String filePath, String roomId) {
        UserRepository.uploadImage(filePath).subscribe(new SimpleSingleObserver<String>() {
            @Override
            public void onSuccess(String url) {
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    public void reportUser(String userId, int type) {
        ApiGenerator.getApi(UserApi.class).reportUser(userId, type, null)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class))
                .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder holder) {
                        ToastUtil.showToast("举报成功");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(message);
                    }
                });
    }

    /** Lets a user who asked for a link onto a seat; deal "1" agrees, as the live rooms' agreeLink does. */
    public void acceptLink(String roomId, String connectType, String userId) {
        dealLink(roomId, connectType, userId, "1");
    }

    /**
     * Turns a link request down with deal "2", the live rooms' refuse value. from tells where it
     * was refused ("1": the apply dialog); the server takes no such field.
     */
    public void rejectLink(String roomId, String connectType, String userId, String from) {
        dealLink(roomId, connectType, userId, "2");
    }

    private void dealLink(String roomId, String connectType, String userId, String deal) {
        linkCall(ClubApi.getService().dealClubAsk(roomId, connectType, userId, deal), null);
    }

    /** A member asks the owner to link (申请连麦) with no seat named; the owner's room hears of it. */
    public void applyLink(String roomId, String connectType) {
        linkCall(ClubApi.getService().askClubLink(roomId, connectType, null), "已申请连麦，请等待房主同意");
    }

    /** Sends a link call; done, when given, is shown once the server took it. */
    private void linkCall(Single<BaseResponse<SingletonHolder>> request, final String done) {
        request.compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class))
                .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder holder) {
                        if (done != null) {
                            ToastUtil.showToast(done);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(message);
                    }
                });
    }

    public void cancelRequests() {
        detachView();
    }
}
