/*
 * Base screen for a live room. onCreate inflates the subclass layout, reads the stored room config
 * and snapshot settings, builds a two-page pager whose second page is the info panel, and then
 * calls the subclass init. joinRoom applies to the room's team, shows the room tips and starts a
 * six-second timer that polls the room status and fires onPeriodicTick. The team, notification and
 * message observers feed likes, barrages, gifts and chat into the panel. Room close, kick-out, an
 * accepted incoming call and a disconnected poll all go through endLive, which records exitType
 * for handleExit to choose the next screen; onDestroy unregisters everything and declines the
 * calls refused during the live.
 */
package com.dalretec.rabbitapp.module.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ksyun.media.player.KSYTextureView;
import com.netease.nim.demo.NIMInitManager;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveCloseMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLeaveMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLikeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nim.uikit.rabbit.giftanim.utils.GiftAnimUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatTextureViewRenderer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ActivityUtil;
import com.pingan.baselibs.utils.WindowUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.gift.SvgaGiftAnimView;
import com.dalretec.apppublicmodule.gift.GiftAnimManager;
import com.dalretec.apppublicmodule.widget.HintDialog;
import com.dalretec.modellib.api.LiveApi;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Config_Pron;
import com.dalretec.modellib.data.model.UserInfo;
import storage.UserDataStore;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.LiveRoomConfig;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.module.live.dialog.LiveIncomingDialog;
import com.dalretec.rabbitapp.module.live.video.NetStateUtil;
import com.dalretec.rabbitapp.module.live.view.LiveInfoView;
import cn.valtaren.xianyu.module.live.activity.LiveFinishActivity;

import app.net.response.ResultCallback;
import app.session.CallLauncher;
import app.user.UserRepository;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses supply the layout, init, back handling and the custom messages this class does not
 * handle itself; the implemented interfaces deliver incoming calls, call-state events and
 * info-panel clicks to it.
 */
public abstract class LiveBaseActivity extends TActivity implements NIMInitManager.InComingCallListener, AVChatStateObserver, LiveInfoView.LiveInfoListener {

    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;
    @BindView(R.id.video_render)
    AVChatTextureViewRenderer videoRender;
    @BindView(R.id.video_anchor_render)
    AVChatSurfaceViewRenderer videoAnchorRender;
    @BindView(R.id.link_video_render)
    AVChatTextureViewRenderer videoLinkRender;
    @BindView(R.id.video_player)
    KSYTextureView videoView;
    @BindView(R.id.start_layout)
    View startView;
    @BindView(R.id.chronometer)
    TextView chronometer;
    @BindView(R.id.btn_close)
    ImageButton btnClose;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.ll_live_info)
    View ll_live_info;

    @BindView(R.id.rl_anim)
    View animParent;

    @BindView(R.id.v_svga)
    SvgaGiftAnimView svgaGiftAnimView;


    @BindView(R.id.iv_link_cancel)
    ImageView ivLinkCancel;

    /**
     * Built in onCreate before init runs, so subclasses can use it from init; it receives every
     * chat, gift, barrage and room-status update.
     */
    protected LiveInfoView liveInfoView;
    /**
     * Read without a null check by joinRoom, setupRoomUi, requestTeamInfo, isMyMessage and
     * pollRoomStatus, so a subclass must set it before it joins the room or starts receiving
     * messages.
     */
    protected LiveCommonInfo liveInfo;
    /**
     * Set only by updateTeamInfo; until then teamDataChangedObserver ignores every update.
     */
    protected Team team;
    protected boolean chatOpen;
    protected String extraInfo;
    protected String channelId;
    /**
     * Callee that handleExit dials when exitType is 2 but no incoming call was accepted.
     */
    protected String peerAccount;
    protected UserInfo mUserInfo;

    private List<View> pageViews;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Taken from shouldShowInfo once in onCreate; it decides how the LiveInfoView is built, which
     * hook endLive calls and what LiveFinishActivity is told.
     */
    private boolean hasInfoPanel = false;
    /**
     * Set first in onDestroy so that room-status results arriving later are dropped by
     * handleRoomResult.
     */
    protected boolean destroyed = false;
    /**
     * True only between the retry click in joinErrorHintDialog and the next joinRoom call, which
     * clears it after using it to skip setupRoomUi.
     */
    private boolean rejoining = false;
    /** The init config's snapshot settings: the session that a live's snapshots upload under. */
    protected InitConfig_Config_Pron pron;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Written by endLive and read by handleExit; it stays EXIT_LOCAL unless endLive runs.
     */
    public int exitType = EndType.EXIT_LOCAL;
    /**
     * The call accepted from the incoming-call dialog; handleExit opens it when exitType is 2.
     */
    private AVChatData avChatData;
    /** The calls declined during the live, which the deferred hang-up answers. */
    private final List<AVChatData> declinedCalls = new ArrayList<>();

    /**
     * EXIT_CALL and EXIT_TO_CALL share the value 2, so handleExit treats them the same; def (0)
     * matches no handleExit branch, so that exit only finishes.
     */
    public interface EndType {
        int def = 0;
        int EXIT_LOCAL = 1;
        int EXIT_CALL = 2;
        int EXIT_TO_CALL = 2;
    }

    /**
     * Compared against the polled room status in pollRoomStatus; only disconnected and abnormal
     * change the flow, and every other value refreshes the panel.
     */
    private interface RoomStatus {
        String CONNECTED = "connected";
        String DISCONNECTED = "disconnected";
        String ABNORMAL = "abnormal";
    }


    /**
     * Must equal the 6000 ms timer period in seconds, because count adds it once per timer run.
     */
    private static final int tickStep = 6;//1分钟=60秒=10个6
    private Timer timer;
    private long count;//已计时秒数
    /**
     * With the default 30, count reaches 30, 60, 90 on every fifth run; with an interval of 20 it
     * fires only at 60, 120 and so on, the common multiples of 6 and 20.
     */
    private int periodicTicks = 30;//周期性回调的间隔秒数,默认30秒

    /**
     * Loaded from the stored user in onCreate; startTimer takes its tick interval when that is
     * non-zero, and it stays null if no user or room is stored.
     */
    protected LiveRoomConfig roomConfig;

    protected abstract int getLayoutId();

    /**
     * Called on the Timer's background thread, not the main thread, so view work must be posted
     * through getHandler.
     */
    protected void onPeriodicTick() {
    }

    /**
     * Receives every parsed notification that handleNotification does not handle itself, plus a
     * LiveLeaveMsg when a poll reports an abnormal room; its return value is ignored.
     */
    protected abstract boolean handleCustomMsg(BaseCustomMsg msg);

    /**
     * Read once in onCreate; overriding it after that has no effect on the screen.
     */
    protected boolean shouldShowInfo() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before animParent and viewPager are used below.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        WindowUtil.setStatusBarColor(this, Color.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The combo-gift record is cleared and the living flag set here; onDestroy reverses both.
        PropertiesUtil properties = PropertiesUtil.getInstance();
        properties.remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        properties.putBoolean(PropertiesUtil.SpKey.LIVING, true);

        // copyFromRealm gives a detached copy, so the Realm instance can be closed right after
        // without invalidating what was read.
        Realm defaultInstance = Realm.getDefaultInstance();
        UserInfo userRealm = defaultInstance.where(UserInfo.class).findFirst();
        if (userRealm != null) {
            UserInfo realm = defaultInstance.copyFromRealm(userRealm);
            if (realm.getRoom() != null) {
                roomConfig = realm.getRoom().getConfig();
            }
        }
        defaultInstance.close();
        mUserInfo = UserRepository.getCurrentUser();
        // pron stays null when there is no init config or it has no config section.
        InitConfig initConfig = UserDataStore.getInstance().getInitConfig();
        if (initConfig != null && initConfig.realmGet$config() != null) {
            pron = initConfig.realmGet$config().realmGet$pron();
        }
        // Needs animParent, which ButterKnife has bound above.
        giftAnimUtil = new GiftAnimUtil(this, animParent);
        pageViews = new ArrayList<>();
        View blankPage = new View(this);
        // Must be read before the LiveInfoView is built, because the flag is passed to its
        // constructor.
        hasInfoPanel = shouldShowInfo();
        liveInfoView = new LiveInfoView(this, hasInfoPanel);
        liveInfoView.setLiveOptionListener(this);
        blankPage.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        pageViews.add(blankPage);
        pageViews.add(liveInfoView);

        // Page 0 is a transparent blank view and page 1 is the info panel; starting on page 1
        // shows the panel, and swiping back to page 0 leaves only the video.
        pagerAdapter = new ViewPagerAdapter();
        pagerAdapter.setData(pageViews, null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);

        // Runs after the pager and panel exist, so subclasses can use liveInfoView and
        // giftAnimUtil in init.
        init();
        //初始化各种事件监听
        NIMInitManager.getInstance().setComingCallListener(this);
        registerNetStateListener();
    }


    /**
     * Back is consumed and left to the subclass's backAndFinish, so the activity never closes on
     * its own from the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backAndFinish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /** Posts onto the main thread. */
    public Handler getHandler() {
        return handler;
    }

    protected abstract void backAndFinish();

    protected abstract void init();

    /**
     * The cached team is used when present; otherwise it is fetched, and a failed fetch shows a
     * toast and closes the screen.
     */
    protected void requestTeamInfo() {
        // 请求群组基本信息
        Team t = NimUIKit.getTeamProvider().getTeamById(liveInfo.msgroomId);
        if (t != null) {
            updateTeamInfo(t);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(liveInfo.msgroomId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeamInfo(result);
                    } else {
                        onRequestTeamInfoFailed();
                    }
                }
            });
        }
    }

    protected void registerNetStateListener() {
        NetStateUtil.register(this, new NetStateUtil.NetStateListener() {
            @Override
            public void onNetStateChanged(int state) {
                // Only state 997 shows the network-unavailable toast; every other state is
                // ignored.
                switch (state) {
                    case 997: // 网络不可用
                        ToastUtil.showToastRes(R.string.network_is_not_available);
                        break;
                }
            }
        });
    }

    protected void joinRoom() {
        // The first call sets up the UI and starts the timer; a retry skips this so tips and timer
        // tasks are not added twice.
        if (!rejoining) setupRoomUi();
        rejoining = false;
        NIMClient.getService(TeamService.class).applyJoinTeam(liveInfo.msgroomId, null)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team t) {
                        // The team info request is delayed by 50 ms on the main looper rather than
                        // run straight from the callback.
                        new Handler(getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("onSuccess initAnchor", JsonUtil.toJson(liveInfo));
                                requestTeamInfo();
                            }
                        }, 50);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Each failure code gets its own toast; only 809 goes on to request team
                        // info the same way a success does, and only 408 offers a retry.
                        if (code == 808) {
                            ToastUtil.showToastRes(R.string.team_apply_to_join_send_success);
                        } else if (code == 809) {
                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestTeamInfo();
                                }
                            }, 50);
                        } else if (code == 806) {
                            ToastUtil.showToastRes(R.string.team_num_limit);
                        } else if (code == 408) {
                            // Retrying from this dialog calls joinRoom again without rerunning
                            // setupRoomUi, so no further timer task or tips message is added.
                            joinErrorHintDialog("进入直播聊天室超时,是否重试？");
                        } else if (code == 803) {
                            ToastUtil.showToast("加入的直播群不存在！");
                        } else {
                            ToastUtil.showToast("failed, error code =" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtil.showToast("未知异常");
                    }
                });
    }

    /**
     * Starts the timer first, so polling begins even if joining the team fails; then it adds the
     * room tips as the first chat message and fills in the header and panel.
     */
    protected void setupRoomUi() {
        startTimer();
        // 显示房间提示
        if (!TextUtils.isEmpty(liveInfo.tips)) {

            TipsTextMsg msg = new TipsTextMsg();
            msg.msg = liveInfo.tips;
            liveInfoView.addMessage(msg);
        }

        tv_app_name.setText(this.getString(R.string.app_name));
        tv_user_id.setText(String.format("ID:%s", liveInfo.username));

        if (liveInfoView != null) liveInfoView.setLiveInfo(liveInfo);
    }

    /**
     * Retry marks rejoining and calls joinRoom again; the other button closes the screen.
     */
    private void joinErrorHintDialog(String content) {
        final HintDialog hintDialog = new HintDialog(LiveBaseActivity.this);
        hintDialog.setContent(content)
                .setOption(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rejoining = true;
                        joinRoom();
                        hintDialog.dismissDialog();
                    }
                }, "重新加入")
                .setDismiss(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hintDialog.dismissDialog();
                        finish();
                    }
                }, "退出").show();
    }


    private void onRequestTeamInfoFailed() {
        Toast.makeText(this, "获取直播聊天室失败!", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Keeps the latest team and sets its message notifications to Mute; the result of the mute
     * request is ignored.
     */
    private void updateTeamInfo(Team team) {
        if (team == null) {
            return;
        }

        this.team = team;

        NIMClient.getService(TeamService.class).muteTeam(liveInfo.msgroomId, TeamMessageNotifyTypeEnum.Mute).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Result 1 queues the call to be declined in onDestroy and leaves the live running; result 2
     * keeps the call and ends the live with exitType 2, so handleExit opens that call.
     */
    @Override
    public void onIncomingCall(AVChatData data) {
        LiveIncomingDialog.show(this, data, new BaseDialogFragment.ResultListener() {
            @Override
            public void onDialogResult(int resultCode, Intent data) {
                if (resultCode == 1) {
                    //挂断电话
                    declinedCalls.add((AVChatData) data.getSerializableExtra("chat_data"));
                } else if (resultCode == 2) {
                    //接听电话
                    avChatData = (AVChatData) data.getSerializableExtra("chat_data");
                    endLive(true, 2);
                }

            }
        });
    }


    /**
     * Ends the live only when the member-change targets include the current user and the message
     * belongs to this room; exitType 0 makes handleExit just finish.
     */
    @Override
    public void onKickOut(IMMessage message) {
        if (message == null) return;
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null && attachment instanceof MemberChangeAttachment) {
            final MemberChangeAttachment messageAttachment = (MemberChangeAttachment) attachment;
            List<String> targetids = messageAttachment.getTargets();
            if (targetids != null && targetids.contains(UserRepository.getCurrentUser().realmGet$userid())) {
                if (message.getSessionId().equals(liveInfo.msgroomId)) {
                    // The toast is posted to the UI thread, since this callback may arrive on
                    // another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(getString(R.string.str_live_kickouted_tip));
                        }
                    });
                    endLive(false, 0);
                }
            }
        }
    }

    /**
     * Passing true adds and false removes the call-state observer, the team and friend observers,
     * and the notification and message observers together; onDestroy passes false.
     */
    protected void registerTeamUpdateObserver(boolean register) {
        AVChatManager.getInstance().observeAVChatState(this, register);
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Accepts only team-session messages whose session id is this room's msgroomId; for example, a
     * message in another team or a private chat is skipped.
     */
    public boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == SessionTypeEnum.Team
                && message.getSessionId() != null
                && message.getSessionId().equals(liveInfo.msgroomId);
    }

    TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Updates are ignored until updateTeamInfo has stored the room's team; the first team
            // whose id matches replaces it.
            if (team == null) {
                return;
            }

            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team == null) {
                return;
            }

            // A removed team that matches the current one is passed to updateTeamInfo, which
            // stores it again and repeats the mute request.
            if (LiveBaseActivity.this.team != null && team.getId().equals(LiveBaseActivity.this.team.getId())) {
                updateTeamInfo(team);
            }
        }
    };

    /**
     * Both callbacks are empty, so member changes have no effect on the screen.
     */
    TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {
        }
    };

    /**
     * All callbacks are empty, so friend and blacklist changes have no effect on the screen.
     */
    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {

        }
    };

    /**
     * Forwards each non-null notification to handleNotification; whether it was handled is
     * ignored.
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onEvent(CustomNotification notification) {
            if (notification == null) {
                return;
            }

            LiveBaseActivity.this.handleNotification(notification);
        }
    };
    private GiftAnimUtil giftAnimUtil;
    /**
     * Handles only gift messages in this room; other messages in the batch are skipped, not
     * returned.
     */
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                int index = 0;

                @Override
                public void onEvent(List<IMMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }

                    for (IMMessage message : messages) {
                        if (!isMyMessage(message)) {
                            continue;
                        }
                        if (giftAnimUtil == null || message == null || message.getAttachment() == null || !(message.getAttachment() instanceof GiftChatMsg)) {
                            continue;
                        }
                        GiftChatMsg giftMsg = (GiftChatMsg) message.getAttachment();
                        if (giftMsg == null) {
                            return;
                        }
                        MsgUserInfo msgUserInfo = giftMsg.info.msgUserInfo;//赠送
                        MsgUserInfo receiverInfo = giftMsg.info.toUserInfo;//被动方
                        // A gift with neither a giver nor a receiver is skipped entirely,
                        // including from the chat list.
                        if (msgUserInfo == null && receiverInfo == null) {
                            continue;
                        }

                        // A gift with a special_zip is played by the SVGA view; any other gift
                        // joins the combo animation, with an empty receiver name when there is no
                        // receiver.
                        if (!TextUtils.isEmpty(giftMsg.info.gift.special_zip)) {
                            svgaGiftAnimView.play(giftMsg.info);
                        } else {
                            if (giftAnimUtil != null)
                                giftAnimUtil.addComboData(msgUserInfo, receiverInfo != null ? receiverInfo.nickname : "", giftMsg);
                        }

                        // Every gift that gets past the checks is also added to the chat list.
                        if (liveInfoView != null) liveInfoView.addMessage(giftMsg);
                    }
                }
            };

    /**
     * Parses the notification text into a custom message; empty or unparsable content returns
     * false. Only likes, prizes and the two barrage types return true, and every other type
     * returns false even when it was handled.
     */
    private boolean handleNotification(CustomNotification notification) {
        String content = notification.getContent();
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        BaseCustomMsg command = CustomMsgParser.parseMsg(content);
        if (command == null) {
            return false;
        }

        if (command instanceof LiveLikeMsg) {
            if (liveInfoView != null) liveInfoView.showLikeAnimation();
            return true;
        }
        if (command instanceof GiftPrizeMsg) {
            if (giftAnimUtil != null) giftAnimUtil.addPrizeData((GiftPrizeMsg) command);
            return true;
        }

        if (command instanceof GiftBarrageMsg) {
            GiftBarrageMsg barrageMsg = (GiftBarrageMsg) command;
            BarrageInfo barrage = barrageMsg.barrage;
            if (liveInfoView != null) liveInfoView.addBarrageModel(barrage);
            return true;
        }

        if (command instanceof BarrageMsg) {
            BarrageMsg barrageMsg = (BarrageMsg) command;
            BarrageInfo barrage = barrageMsg.barrage;
            if (liveInfoView != null) liveInfoView.addBarrageModel(barrage);
            return true;
        }


        if (command instanceof TeamJoinMsg) {
            TeamJoinMsg msg = (TeamJoinMsg) command;
            if (liveInfoView != null) liveInfoView.joinRoom(msg);
        } else if (command instanceof LiveTextMsg) {
            LiveTextMsg msg = (LiveTextMsg) command;
            // Chat text is shown only when the notification's session is this room.
            if (liveInfoView != null && liveInfo != null && liveInfo.msgroomId.equals(notification.getSessionId()))
                liveInfoView.addMessage(msg);
        } else if (command instanceof LiveWarnMsg) {
            if (liveInfoView != null) liveInfoView.showWarnMessage((LiveWarnMsg) command);
        } else if (command instanceof LiveKickOutMsg) {//被踢
            LiveKickOutMsg msg = (LiveKickOutMsg) command;
            if (!TextUtils.isEmpty(msg.msg)) ToastUtil.showToast(msg.msg);
            // The kick-out hook is called whether or not a message text was shown.
            onKickedOut();
        } else if (command instanceof LiveCloseMsg) {//直播关闭
            LiveCloseMsg msg = (LiveCloseMsg) command;
            if (!TextUtils.isEmpty(msg.msg)) ToastUtil.showToast(msg.msg);
            // A room close ends the live with EXIT_LOCAL, so handleExit can show the summary
            // screen.
            endLive(false, 1);
        } else {
            // Types not matched above are passed to the subclass.
            handleCustomMsg(command);
        }
        return false;
    }

    /**
     * 启动定时轮询
     */
    protected void startTimer() {
        // One Timer is shared, so each call adds another task to it; endLive and onDestroy cancel
        // it and clear it so the next call creates a new one.
        if (timer == null) timer = new Timer();
        if (roomConfig != null && roomConfig.getTickInterval() != 0)
            periodicTicks = roomConfig.getTickInterval();
        // The first run is immediate, so count becomes 6 and the room status is polled at once;
        // onPeriodicTick first fires once count reaches a multiple of periodicTicks.
        timer.schedule(new TimerTask() {
            public void run() {
                count += tickStep;
                if (count % periodicTicks == 0) {
                    //每periodicTicks秒触发一次
                    onPeriodicTick();
                }
                pollRoomStatus();
            }
        }, 0, 6000);
    }


    protected void pollRoomStatus() {
        // Called every 6 seconds from the timer thread; each error result shows its message as a
        // toast.
        LiveApi.getRoomStatus(liveInfo.roomId, liveInfo.ID).subscribe(new ResultCallback<LiveRoomResult>() {
            @Override
            public void onSuccess(LiveRoomResult model) {
                handleRoomResult(model);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }

            public void handleRoomResult(LiveRoomResult result) {
                if (result == null || result.roomInfo == null) return;
                // Results that arrive after onDestroy, or before the panel exists, are dropped.
                if (destroyed || null == liveInfoView) return;

                LiveRoomResult.LiveRoomInfo roomInfo = result.roomInfo;
                //如果房间结束了，自己主动退出
                if (RoomStatus.DISCONNECTED.equals(roomInfo.status)) {
                    endLive(false, 1);
                } else if (RoomStatus.ABNORMAL.equals(roomInfo.status)) {//异常情况的时候
                    handleCustomMsg(new LiveLeaveMsg());
                } else {
                    liveInfoView.setRoomInfo(roomInfo);
                }
            }
        });
    }

    protected void onLiveStop() {
    }

    /**
     * Stores exitType and stops the timer before the subclass hook runs, so no further polls or
     * ticks fire during closing; it does not call handleExit itself.
     */
    protected void endLive(boolean leaveRoom, int exitType) {
        this.exitType = exitType;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // With an info panel the closing hook gets leaveRoom; without one, onLiveEnded runs and
        // leaveRoom is not used.
        if (hasInfoPanel)
            onLiveClosing(leaveRoom);
        else {
            onLiveEnded();
        }
    }

    /**
     * Empty hook for screens with an info panel.
     */
    protected void onLiveClosing(boolean leaveRoom) {
    }

    /**
     * Empty hook for screens without an info panel.
     */
    public void onLiveEnded() {

    }

    /**
     * Empty hook called when a kick-out notification arrives.
     */
    protected void onKickedOut() {

    }

    protected void handleExit(String summary) {
        // exitType 2 with an accepted call opens that call; EXIT_LOCAL with a non-empty summary
        // opens the finish screen; exitType 2 without a call dials peerAccount. Every path then
        // finishes, so exitType 0, or EXIT_LOCAL with an empty summary, just closes.
        if (exitType == EndType.EXIT_TO_CALL && avChatData != null) {
            //如果是视频电话
            AVChatProfile.getInstance().launchActivity(avChatData, 0, true);
        } else if (exitType == EndType.EXIT_LOCAL && !TextUtils.isEmpty(summary)) {
            LiveFinishActivity.start(this, summary, hasInfoPanel);
        } else if (exitType == EndType.EXIT_TO_CALL) {
            CallLauncher.startCall(this, peerAccount, AVChatType.VIDEO);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gift animations resume with the activity and pause again in onPause.
        GiftAnimManager.resume();
    }

    @Override
    public void onLiveCameraClick() {
        //由子类实现
    }

    @Override
    public void onLinkStateChanged(boolean opened) {
        //子类自己实现
    }


    @Override
    public void onFriendAction(String userAccount) {
        //由子类实现
    }

    @Override
    protected void onPause() {
        super.onPause();
        GiftAnimManager.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before unregistering so that poll results still in flight are ignored.
        destroyed = true;
        registerTeamUpdateObserver(false);
        //删除来消息电话监听
        NIMInitManager.getInstance().cancelComingCallLister();
        NetStateUtil.unregister(this);
        // The timer is cancelled here too, in case the screen is destroyed without endLive having
        // run.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The calls declined during the live came through the call kit: each invite is declined
        // there, which tells its caller.
        for (AVChatData declinedCall : declinedCalls) {
            // Each queued call is declined once; the outcome of the decline is ignored.
            NERTCVideoCall.sharedInstance().reject(NIMInitManager.inviteOf(declinedCall), new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void v) {
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        }


        // Reverses the flags set in onCreate, so the stored state no longer reports a live in
        // progress.
        PropertiesUtil properties = PropertiesUtil.getInstance();
        properties.putBoolean(PropertiesUtil.SpKey.LIVING, false);
        properties.remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);//清除连击礼物记录

        if (svgaGiftAnimView != null) {
            svgaGiftAnimView.clear();
        }
        if (liveInfoView != null) liveInfoView.clear();

        // Views and the shared gift animation state are released last, after the observers that
        // could feed them are removed.
        ActivityUtil.release(this);
        GiftAnimManager.clear();
    }
}
