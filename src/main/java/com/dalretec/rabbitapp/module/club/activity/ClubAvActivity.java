/*
 * Runs a club room screen that joins an RTC channel named by the team id, shows the team's chat,
 * and keeps the video seat view, the VIP seat view, the host wave and the input panel in step with
 * room events. init parses the team from the "data" intent extra and finishes the activity when
 * that fails. It then builds the message panel and the mention manager, registers with the RTC
 * callback hub, and joins the channel with the current user's numeric id. Last, it starts the
 * presenter, whose results come back through the RoomController, ChatView and ModuleProxy methods
 * below. State read across callbacks lives in fields: teamAllowed gates sending, managerFlag (room
 * owner) gates the manager controls, and connectType holds the link type that snapshots need.
 * Handlers that touch views from RTC callbacks post to the UI thread, and onDestroy returns the
 * shared engine to the audience role and unregisters the listeners.
 */
package com.dalretec.rabbitapp.module.club.activity;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import media.rtc.engine.manager.RtcCallback;
import media.rtc.engine.manager.RtcManager;
import media.rtc.engine.manager.RtcUtil;

import cn.valtaren.xianyu.R;
import com.dalretec.rabbitapp.dialog.ErrorCode207Dialog;
import com.dalretec.rabbitapp.dialog.gift.GiftShopDialog;
import com.dalretec.rabbitapp.module.audio.WaveView;
import com.dalretec.rabbitapp.module.club.ClubInputPanel;
import com.dalretec.rabbitapp.module.club.ClubVideoSeatView;
import com.dalretec.rabbitapp.module.club.ClubVipSeatView;
import com.dalretec.rabbitapp.module.live.dialog.LiveRankDialog;
import com.dalretec.rabbitapp.mvp.presenter.ClubAvActivityPresenter;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.TeamMessageListPanelEx;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubAutoBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubCloseMicMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubLocationLockMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubRefreshLinkMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.pingan.baselibs.base.BaseDialogFragment;
import utils.NetworkUtils;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;

import app.navigation.IntentNavigator;
import app.room.module.control.listener.RoomController;
import com.dalretec.rabbitapp.module.club.ClubMessageListener;
import app.manage.ManagerMenuBuilder;

import util.EventCenter;
import utils.ScreenUtils;
import com.pingan.baselibs.utils.JsonUtil;
import utils.StatusBarUtil;
import utils.ToastUtils2;
import com.pingan.baselibs.utils.ToastUtil;
import ImageLoaders.ImageLoader;
import loading.LoadingDialog;
import app.user.UserRepository;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.ReportReason;
import com.dalretec.modellib.data.model.club.UserDetailResponse;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserInfo_Tuhao;
import com.dalretec.modellib.data.model.club.ClubHostInfo;
import com.dalretec.modellib.data.model.club.ClubRoomInfo;
import com.dalretec.modellib.data.model.club.SeatData;
import com.dalretec.modellib.data.model.club.SeatStatus;
import com.dalretec.modellib.data.model.club.LinkState;
import com.dalretec.modellib.data.model.club.ClubRoomDetail;
import com.dalretec.modellib.data.model.club.ClubRoomUser;
import com.dalretec.modellib.data.model.club.SeatInfo;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;
import com.dalretec.modellib.data.model.club.MsgHint;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;
import rabbit.ui.callback.ChatView;
import apphelper.StatusManager;
import com.dalretec.rabbitapp.nim.NimManager;
import core.biz.data.manager.ResourceManager;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.plugin.rawdata.MediaDataObserverPlugin;
import io.agora.rtc.plugin.rawdata.MediaDataVideoObserver;
import io.agora.rtc.plugin.rawdata.MediaPreProcessing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view and as the listener for the RTC callback hub, the input panel,
 * dialogs and the seat views, so most methods are callbacks that either update views or hand work
 * back to the presenter. Several ChatView methods forward to RoomController or ModuleProxy methods
 * of this class rather than keeping a separate path.
 */
public class ClubAvActivity extends BaseTeamActivity implements ModuleProxy, ClubInputPanel.InputCallback,
        RtcCallback, ClubMessageListener, EventCenter.EventListener, BaseDialogFragment.ResultListener, RoomController, ChatView, AitManager.AitJumpListener,
        MediaDataVideoObserver {
    /**
     * Set from Team.isMyTeam() in onTeamLoaded. Until then it is false, so every send path shows a
     * toast and returns without calling the presenter.
     */
    public boolean teamAllowed = false;
    /**
     * Parsed from the "data" intent extra in init. Most methods dereference it, so init finishes
     * the activity when parsing yields null.
     */
    public ClubRoomUser teamInfo;
    public AitManager aitManager;
    public TeamMessageListPanelEx messageListPanel;
    /**
     * Passed to the message panel when it is created or reloaded. Nothing in this class assigns
     * it, so it is null here.
     */
    public IMMessage pendingMessage;
    /**
     * Gift kept when the gift shop is dismissed. The next onUserSelected offers it again and
     * clears it, and onCountDownFinish also clears it.
     */
    public GiftChatMsg pendingGift;
    /**
     * True only when the local user id equals the room owner's uid, as set in onRoomDetail. It
     * gates the apply button, the manager tip, the audio-link toggle and the manager branch of
     * toggleAudioLink.
     */
    public boolean managerFlag;
    public UserInfo localUser;
    public ClubAvActivityPresenter presenter;
    /**
     * Handed to every gift shop dialog opened from onUserSelected. Only the dismiss callback does
     * any work.
     */
    public GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public int getSpend() {
            return 0;
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg msg) {

        }

        @Override
        public void onGiftDismiss(GiftChatMsg gift) {
            EventCenter.getInstance().register(ClubAvActivity.this);
            // The dismissed gift is kept so the next gift shop dialog can be preset with it.
            ClubAvActivity.this.pendingGift = gift;
        }
    };
    /**
     * User chosen in a personal-info dialog and parsed in onDialogResult. The report, blacklist
     * and confirm dialogs read it when their buttons are clicked, so it has to stay set until
     * then.
     */
    public UserInfo selectedUser;
    public LoadingDialog loadingDialog;
    public ClubHostInfo anchorInfo;
    public MediaDataObserverPlugin mediaObserver;
    /**
     * Link type set by onInputTypeChanged and cleared to "" on ClubAutoBrokenMsg. While it is
     * empty or null, saveSnapshot does nothing.
     */
    public String connectType;
    /**
     * Stored by onLiveInfo. onTakeSnapshot uploads only when this carries a live detail with host
     * info.
     */
    public UserDetailResponse liveInfo;
    /**
     * Manager-only mic state flipped by toggleAudioLink. It starts false, so the first toggle
     * turns the mic on.
     */
    public boolean micOn;
    @BindView(R.id.message_activity_list_view_container)
    public ViewGroup container;
    @BindView(R.id.wave_host)
    public WaveView waveHost;
    @BindView(R.id.v_globalAnim)
    public GlobalAnimView globalAnimView;
    @BindView(R.id.iv_host)
    public ImageView iv_host;
    @BindView(R.id.messageListView)
    public RecyclerView messageListView;
    @BindView(R.id.inputPanel)
    public ClubInputPanel inputPanel;
    @BindView(R.id.v_ag_seat)
    public ClubVideoSeatView seatView;
    @BindView(R.id.v_audio_seat)
    public ClubVipSeatView vipSeat;
    @BindView(R.id.bottom_rl)
    public ViewGroup bottom_rl;
    @BindView(R.id.rl_apply)
    public RelativeLayout rl_apply;
    @BindView(R.id.iv_level)
    public ImageView iv_level;
    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.rlRoot)
    public View rlRoot;
    @BindView(R.id.tv_manager_tips)
    public TextView tv_manager_tips;

    @OnClick({R.id.iv_close, R.id.tv_host, R.id.rl_level, R.id.rl_apply})
    public void click(View view) {
        // The branches read teamInfo.teamId directly, so these clicks rely on init having parsed
        // the team.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_host:
                IntentNavigator.openClubInfo(this, teamInfo.teamId);
                break;
            case R.id.rl_level:
                LiveCommonInfo liveCommonInfo = new LiveCommonInfo();
                liveCommonInfo.msgroomId = teamInfo.teamId;
                liveCommonInfo.role = LiveRoleEnum.Audience.value;
                LiveRankDialog.show(this, 6, liveCommonInfo, this);
                break;
            case R.id.rl_apply:
                // Opening the apply list also hides the manager tip.
                IntentNavigator.openClubApplyList(this, teamInfo.teamId);
                setManagerTipsVisible(false);
                break;
        }
    }

    /**
     * **************************** 生命周期 ****************************
     */
    @Override
    public int getContentViewId() {
        // Light status-bar text and a transparent status bar are set before the layout id is
        // returned, matching a screen drawn without a title bar.
        isStatusBarTextBlack = false;
        StatusBarUtil.setTransparent(this);
        return R.layout.activity_av_club;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The raw-data plugin is wired as the capture pre-processor and this activity is added as
        // a video observer. saveSnapshot depends on this plugin, and onDestroy removes the
        // observer and its buffers.
        mediaObserver = MediaDataObserverPlugin.the();
        MediaPreProcessing.setCallback(mediaObserver);
        MediaPreProcessing.setVideoCaptureByteBuffer(mediaObserver.byteBufferCapture);
        mediaObserver.addVideoObserver(this);

        try {
            // A malformed extra is only logged, which leaves teamInfo null so the check below
            // closes the activity.
            teamInfo = JsonUtil.fromJson(getIntent().getStringExtra("data"), ClubRoomUser.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (teamInfo == null) {
            ToastUtil.showToast("获取初始化群信息失败！");
            finish();
            return;
        }

        loadingDialog = new LoadingDialog(this);
        Container container = new Container(this, teamInfo.teamId, SessionTypeEnum.Team, this);
        // The panel is created on the first init; if one already exists it is reloaded with the
        // new container instead of being rebuilt.
        if (messageListPanel == null) {
            messageListPanel = new TeamMessageListPanelEx(container, rlRoot, pendingMessage, false, false);
        } else {
            messageListPanel.reload(container, pendingMessage);
        }

        // The mention manager and the input panel listen to each other: text edits go to
        // AitManager, and its changes come back to the panel.
        aitManager = new AitManager(this, teamInfo.teamId, false, this);
        inputPanel.setTextWatcher(aitManager);
        aitManager.setTextChangeListener(inputPanel);
        inputPanel.setInputCallBack(this);

        //设置红包配置
        inputPanel.setRedPacketConfig(teamInfo, false);
        NimManager.init(this);
        localUser = UserRepository.getCurrentUser();
        // The callback hub is registered before joining so no callback raised by the join is
        // missed. The user id is parsed as the numeric channel uid, so it must be a decimal
        // integer; for example, "1024" joins as uid 1024.
        RtcManager.getInstance().getCallbackHub().register(this);

        RtcManager.getInstance().setMode(2);
        RtcManager.getInstance().getRtcService().joinChannel(teamInfo.teamId, Integer.parseInt(localUser.realmGet$userid()));

        // The presenter starts only after teamInfo, localUser and the views are ready. It is then
        // asked for the club info and session data, which come back through the view methods
        // below.
        presenter = new ClubAvActivityPresenter(this);
        presenter.start();
        presenter.loadClubInfo(teamInfo.teamId);
        presenter.loadSessionData(teamInfo.teamId);
    }

    /**
     * Plays the join animation only at level 6 or above. Gender 1 is checked against the wealth
     * level and any other gender against the charm level. Below the threshold, or with no level
     * info, it returns silently.
     */
    private void showJoinAnim() {
        // Nothing is shown without a current user.
        if(localUser != null) {
            TeamJoinMsg msg = new TeamJoinMsg();
            NimMsgUserInfo teamMsg = new NimMsgUserInfo();
            if (this.localUser.realmGet$gender() == 1) {
                if (localUser.realmGet$tuhao() != null && this.localUser.realmGet$tuhao().realmGet$level() >= 6) {
                    teamMsg.wealth = String.valueOf(this.localUser.realmGet$tuhao().realmGet$level());
                } else {
                    return;
                }
            } else {
                // For other genders the charm level only gates the animation here; its value is
                // written into the message below.
                if (localUser.realmGet$charm() != null && this.localUser.realmGet$charm().realmGet$level() >= 6) {
                } else {
                    return;
                }
            }
            // Charm is added whenever present, so a gender-1 user's message can carry both levels.
            // For example, tuhao level 7 and charm level 3 give wealth "7" and charm "3".
            if (localUser.realmGet$charm() != null)
                teamMsg.charm = String.valueOf(this.localUser.realmGet$charm().realmGet$level());
            teamMsg.userid = localUser.realmGet$userid();
            teamMsg.nickname = localUser.realmGet$nickname();
            teamMsg.gender = localUser.realmGet$gender();
            msg.userinfo = teamMsg;
            globalAnimView.joinRoomAnim(msg);
        }
    }

    @Override
    public void initView() {
        // The host wave starts at radius 24, and onAudioVolume later drives showWave on it.
        waveHost.setInitialRadius(24.0F);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the chatting account tells the IM SDK that no session is on screen while the
        // activity is paused; onResume sets the team session again.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        StatusManager.getInstance().setStatus("none", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // teamInfo can be null when init finished early.
        if (teamInfo != null) {
            NIMClient.getService(MsgService.class).setChattingAccount(teamInfo.teamId, SessionTypeEnum.Team);
        }

        StatusManager.getInstance().setStatus("av_team", null);
    }

    @Override
    public void onDestroy() {
        // Each teardown step is null-checked because init can return before the presenter, panel
        // or observer exist.
        if (presenter != null) {
            presenter.detachView();
        }
        if (globalAnimView != null) {
            globalAnimView.destroy();
        }
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        if (mediaObserver != null) {
            mediaObserver.removeVideoObserver(this);
            mediaObserver.removeAllBuffer();

        }
        EventCenter.getInstance().unregister(this);
        // The RTC manager is a process-wide singleton, so before super.onDestroy the engine is set
        // back to audience, its channel name is restored from the config, this listener is
        // unregistered and publishing is stopped.
        RtcManager.getInstance().getEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        RtcManager.getInstance().getRtcService().setChannelName(RtcManager.getInstance().getConfig().channelName);
        RtcManager.getInstance().getCallbackHub().unregister(this);
        RtcManager.getInstance().getRtcService().publish(false, null, 0);

        super.onDestroy();
    }

    @Override
    public void onInputDismissed() {
        // Closing the input panel triggers a fresh room-status fetch.
        presenter.fetchRoomStatus();
    }

    @Override
    public void applyLink() {

    }

    @Override
    public void onLiveInfo(UserDetailResponse userDetailResponse) {
        liveInfo = userDetailResponse;
    }

    @Override
    public void onRoomInfo(final ClubRoomInfo roomInfo) {
        // Each part of the room info is optional. Host avatar, rank info and both seat lists are
        // applied only when present, so a partial response leaves the other views unchanged.
        anchorInfo = roomInfo.host;
        if (anchorInfo != null) {
            ImageLoader.load(anchorInfo.avatar, iv_host);
        }
        if (roomInfo.rankInfo != null) {
            UserInfo_Tuhao icon = ResourceManager.getInstance().getVipInfo(roomInfo.rankInfo.userId);
            if (icon != null) {
                ImageLoader.load(icon.icon, iv_level);
            }
            // An empty or null score is shown as 0.
            tv_level.setText(String.format("积分: %s", TextUtils.isEmpty(roomInfo.rankInfo.score) ? "0" : roomInfo.rankInfo.score));
        }
        List<SeatInfo> seatInfos = roomInfo.seatInfos;
        if (seatInfos != null) {
            seatView.bindSeatList(seatInfos);
        }
        List<SeatData> seatDataList = roomInfo.seatDataList;
        if(seatDataList != null) {
            vipSeat.bindSeats(seatDataList);
        }
    }

    @Override
    public void onRoomDetail(ClubRoomDetail roomDetail) {
        // roomDetail.owner must be non-null. managerFlag is set before setManagerTipsVisible reads
        // it, so the tip appears only for the owner and only when linkFlag is "1".
        managerFlag = localUser.realmGet$userid().equals(roomDetail.owner.uid);
        rl_apply.setVisibility(managerFlag ? View.VISIBLE:View.GONE);
        setManagerTipsVisible("1".equals(teamInfo.linkFlag));
    }

    @Override
    public void onTeamLoaded(Team team) {
        // enterChat(true) is requested only for team members; non-members keep teamAllowed false.
        teamAllowed = team.isMyTeam();
        if (teamAllowed) {
            presenter.enterChat(true);
        }
    }

    @Override
    public void onSeatListUpdated(List<LinkState> seats) {

    }

    @Override
    public void onSeatJoined(String account, int uid, int seatPosition) {
        // The work is posted to the UI thread because it touches views. Only the local user's own
        // join does anything: user id "1024" with uid 1024 matches, while any other uid is
        // ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (localUser != null
                        && !TextUtils.isEmpty(localUser.realmGet$userid())
                        && uid == Integer.parseInt(localUser.realmGet$userid())) {
                    // Once joined, playback gain is set to 200 and volume reports are enabled
                    // every 500 ms with smoothing 3; these reports drive the per-speaker volume
                    // updates.
                    RtcManager.getInstance().getEngine().adjustPlaybackSignalVolume(200);
                    RtcManager.getInstance().getEngine().enableAudioVolumeIndication(500, 3, false);

                    // The joined uid is stored in the shared RTC config and given to both seat
                    // views, which also get this activity as their item listener.
                    RtcManager.getInstance().getConfig().uid = uid;
                    presenter.fetchRoomStatus();
                    seatView.setMUid(uid);
                    seatView.setItemListener(ClubAvActivity.this);
                    vipSeat.setMUid(uid);
                    vipSeat.setItemListener(ClubAvActivity.this);
                    // The welcome text is shown only locally: a custom message marked incoming,
                    // from the team id, already successful and excluded from unread counts, handed
                    // to the panel as if just sent.
                    if (!TextUtils.isEmpty(teamInfo.welcomeMsg)) {
                        TipsTextMsg tipsTextMsg = new TipsTextMsg();
                        tipsTextMsg.msg = teamInfo.welcomeMsg;
                        String account = NimUIKit.getAccount();
                        IMMessage msg = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, tipsTextMsg);
                        msg.setDirect(MsgDirectionEnum.In);
                        msg.setFromAccount(teamInfo.teamId);
                        msg.setStatus(MsgStatusEnum.success);
                        CustomMessageConfig config = new CustomMessageConfig();
                        config.enableUnreadCount = false;
                        msg.setConfig(config);
                        messageListPanel.onMsgSend(msg);
                    }
                    // The join animation runs after the welcome tip, subject to showJoinAnim's
                    // level rule.
                    showJoinAnim();
                }
            }
        });
    }

    @Override
    public void onSeatUpdated(int uid, int position) {
    }

    @Override
    public void onSeatVolumeChanged(final int uid, int position) {
    }

    @Override
    public void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        // Speakers below volume 10 are skipped. A uid of 0, which the engine uses for the local
        // speaker, is replaced by the local user's id. Example: uid 0, volume 120, local id "1024"
        // — if the host uid is "1024" the host wave shows 120; otherwise both seat views get
        // (1024, 120).
        for (final IRtcEngineEventHandler.AudioVolumeInfo volumeInfo : speakers) {
            if(volumeInfo.volume < 10) {
                continue;
            }
            // A non-numeric user id is only logged, leaving uid at 0.
            try {
                if(volumeInfo.uid == 0) {
                    volumeInfo.uid = Integer.parseInt(localUser.realmGet$userid());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (anchorInfo != null && String.valueOf(volumeInfo.uid).equals(anchorInfo.uid)) {
                        waveHost.showWave(volumeInfo.volume);
                    } else {
                        seatView.updateVolume(volumeInfo.uid, volumeInfo.volume);
                        vipSeat.setVolume(volumeInfo.uid, volumeInfo.volume);
                    }
                }
            });
        }
    }

    @Override
    public void onStateChanged(SeatStatus status) {

    }

    @Override
    public void setSeatMuted(final int uid, boolean muted) {
        // Mute state reaches only the video seat view, whereas setSeatSpeaking updates both seat
        // views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                seatView.updateLinkState(uid, muted);
            }
        });
    }

    @Override
    public void setSeatSpeaking(final int uid, boolean isSpeaking) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                seatView.setLinkState(uid, isSpeaking);
                vipSeat.setMicClosed(uid, isSpeaking);
            }
        });
    }

    @Override
    public void setManagerTipsVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the tip's space in the layout. Non-managers never see
        // the tip, whatever is passed.
        tv_manager_tips.setVisibility(managerFlag && visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // The dialog is not toggled once the activity is finishing.
        if (loadingDialog != null && !isFinishing()) {
            if (visible) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public ClubRoomUser getTeamInfo() {
        return teamInfo;
    }

    @Override
    public void sendDiceMsgFail() {
        inputPanel.enableDice();
    }

    @Override
    public void sendDiceMsgSuccess() {
        // After a successful dice send the dice button stays disabled for 3000 ms; after a
        // failure, sendDiceMsgFail enables it at once.
        inputPanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPanel.enableDice();
            }
        }, 3000);
    }

    /**
     * **************************** 群成员管理 ****************************
     */
    private void reportUser() {
        if (selectedUser == null) {
            return;
        }

        // isBlack == 1 picks both the second item's label and whether toBlackList unblocks
        // directly or asks to block.
        boolean blackUser = selectedUser.isBlack == 1;

        new ActionSheetDialog(this).builder().addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                showReportDialog();
            }
        }).addSheetItem(blackUser ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                toBlackList(blackUser);
            }
        }).show();
    }

    private void toBlackList(boolean blackUser) {
        // Unblocking runs at once, while blocking goes through a confirm dialog first.
        if (blackUser) {
            presenter.removeFromBlackList(selectedUser.realmGet$userid());
        } else {
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确认拉黑吗？")
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The block request uses selectedUser as it is when the button is pressed.
                        presenter.blockUser(selectedUser.realmGet$userid());
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showReportDialog() {
        // Reasons come from ReportReason.get(). Each reason's type string is parsed as the integer
        // code sent to the presenter, so it has to be numeric.
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, ReportReason.get());

        new AlertDialog.Builder(this)
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportReason reason = adapter.getItem(which);
                        if (reason != null) {
                            presenter.reportUser(selectedUser.realmGet$userid(), Integer.parseInt(reason.type));
                        }

                        dialog.dismiss();
                    }
                })
                .show();
    }


    @Override
    public void onUserSelected(MsgUserInfo userInfo) {
        // The gift shop opens preset with any pendingGift, which is cleared right away so it is
        // offered only once.
        new GiftShopDialog().setRoomId(teamInfo.teamId).setFrom("room").setGiftMsg(pendingGift).setUserInfo(userInfo).setSendable(true).setListener(giftShopListener).show(getSupportFragmentManager(), null);
        pendingGift = null;
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Results without a "userinfo" JSON are ignored. Code 101 opens the gift shop for that
        // user. Every other code first stores the parsed UserInfo; then 102 opens the report sheet
        // and 104 builds the manager menu from the "data" extra. Example: code 104 with an
        // unparsable menu list keeps selectedUser but shows nothing.
        if (data != null) {
            String json = data.getStringExtra("userinfo");
            if (!TextUtils.isEmpty(json)) {
                if (requestCode == 101) {
                    onUserSelected(JsonUtil.fromJson(json, MsgUserInfo.class));
                } else {
                    selectedUser = JsonUtil.fromJson(json, UserInfo.class);
                    if (selectedUser == null) {
                        return;
                    }
                    if (requestCode == 102) {
                        reportUser();
                    } else if (requestCode == 104) {
                        String menuJson = data.getStringExtra("data");
                        List<ManagerMenuItemInfo> users = JsonUtil.fromJsonList(menuJson, ManagerMenuItemInfo.class);
                        if (users == null) {
                            return;
                        }
                        new ManagerMenuBuilder(this).setData(selectedUser, users).show();
                    }
                }
            }
        }
    }

    /**
     * **************************** ModuleProxy ****************************
     */

    @Override
    public boolean sendMessage(IMMessage msg) {
        // Only the text content and current mentions go to the presenter, with type 0; the
        // IMMessage itself is not sent here, and every path returns false.
        if (!teamAllowed) {
            ToastUtil.showToast(R.string.team_send_message_not_allow);
            return false;
        }

        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast(getString(R.string.network_is_not_available));
            return false;
        }
        String content = msg.getContent();
        List<AitUserInfo> aits = aitManager != null ? aitManager.getAllAitUserInfo() : null;
        presenter.sendMessage(teamInfo.teamId, 0, aits, content);
        return false;
    }

    @Override
    public boolean sendRedPacketMessage(IMMessage msg, List<AitUserInfo> aitInfoList) {
        // Same gating as sendMessage, but the mentions come from the caller instead of AitManager.
        if (!teamAllowed) {
            ToastUtil.showToast(R.string.team_send_message_not_allow);
            return false;
        }

        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast(getString(R.string.network_is_not_available));
            return false;
        }
        presenter.sendMessage(teamInfo.teamId, 0, aitInfoList, msg.getContent());
        return false;
    }

    @Override
    public void sendMessage2(String content, int type) {
        if (!teamAllowed) {
            ToastUtil.showToast(R.string.team_send_message_not_allow);
            return;
        }

        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast(getString(R.string.network_is_not_available));
            return;
        }
        List<AitUserInfo> aits = null;
        // Type 3 is sent without content or mentions; any other type carries the text and the
        // current mentions.
        if (type == 0x3) {
            presenter.sendMessage(teamInfo.teamId, type, aits, null);
        } else {
            aits = aitManager != null ? aitManager.getAllAitUserInfo() : null;
            presenter.sendMessage(teamInfo.teamId, type, aits, content);
        }
    }

    @Override
    public void sendMsgRequestSuccess(IMMessage msg) {
        // A fresh default config replaces whatever the message carried before it is sent through
        // the presenter and shown locally. Mentions are reset so the next message starts with
        // none.
        msg.setConfig(new CustomMessageConfig());
        presenter.sendMsgByNim(msg);
        messageListPanel.onMsgSend(msg);
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    @Override
    public void sendMsgHint(MsgHint msgHint) {
        // The hint is stored on teamInfo because applyRedPacketHint reads its title and content
        // from there.
        if (msgHint != null && teamInfo != null) {
            teamInfo.hintTitle = msgHint.title;
            teamInfo.hintContent = msgHint.content;
            inputPanel.applyRedPacketHint(teamInfo);
        }
    }

    @Override
    public void sendMsgRequestFail() {

    }

    @Override
    public void sendFailWithBlackList(int errorCode, IMMessage msg) {
        if (messageListPanel == null) {
            return;
        }
        // Only error code 7101 is handled; any other failure leaves the message as it was.
        if (errorCode != 7101) {
            return;
        }

        //黑名单拦截的消息，伪装成发送成功
        msg.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
        //更新本地消息显示
        messageListPanel.refreshMessageList();

        // A local tip follows the message, saved with notification on and excluded from unread
        // counts.
        IMMessage tip = MessageBuilder.createTipMessage(msg.getSessionId(), msg.getSessionType());
        tip.setContent(getString(R.string.black_list_send_tip));
        tip.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        tip.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
    }

    @Override
    public void showAsLocalMsg(IMMessage localMessage) {
        // The message is saved locally without an unread count, then mentions are reset and the
        // list scrolls to the end.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        localMessage.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(localMessage, true);
        if (aitManager != null) {
            aitManager.reset();
        }
        messageListPanel.scrollToBottom();
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public boolean isAitEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the member picker started by goAitActivity (request 10) returning RESULT_OK is
        // forwarded. The keyboard is reopened so typing can continue after picking.
        if (data == null || aitManager == null) {
            return;
        }

        if (requestCode == 10 && resultCode == RESULT_OK) {
            aitManager.onActivityResult(requestCode, resultCode, data);
            inputPanel.showKeyboardInput();
        }
    }

    @Override
    public void goAitActivity() {
        // The team id goes as "data", and the pick comes back to onActivityResult under request
        // 10.
        Intent intent = new Intent(this, ClubMemberActivity.class);
        intent.putExtra("data", getTeamId());
        startActivityForResult(intent, 10);
    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.hideSoftInput();
    }

    public void aitUser(final IMMessage imMessage) {
        // Feeds a mention into AitManager as if a picker had returned it: request 16, type 3, the
        // sender's id and team display name. Messages from other sessions are ignored.
        if (isFinishing() || TextUtils.isEmpty(teamInfo.teamId) || imMessage == null) {
            return;
        }

        if (teamInfo.teamId.equals(imMessage.getSessionId())) {
            Intent data = new Intent();
            data.putExtra("type", 3);
            data.putExtra("userid", imMessage.getFromAccount());
            String name = TeamHelper.getTeamMemberDisplayName(imMessage.getSessionId(), imMessage.getFromAccount());
            data.putExtra("nick", name);
            if (aitManager != null) {
                aitManager.onActivityResult(16, RESULT_OK, data);
            }
        }
    }

    /**
     * **************************** 群消息 ****************************
     */
    @Override
    public void onMessagesReceived(List<IMMessage> messages) {
        if (messageListPanel == null) {
            return;
        }
        // A message is kept only if the panel's isMyMessage accepts it. Among kept messages with
        // an attachment, gifts start the gift animation and "LIVE_DICE" text gets a "tag_dice"
        // local extension. hasMyMsg is true once any message is kept.
        List<IMMessage> validMsg = new ArrayList<>();
        boolean hasMyMsg = false;
        for (IMMessage message : messages) {
            if (message != null && message.getAttachment() != null && messageListPanel.isMyMessage(message)) {
                MsgAttachment attachment = message.getAttachment();
                if (attachment instanceof GiftChatMsg) {
                    globalAnimView.showGiftAnim((GiftChatMsg) attachment);
                } else if (attachment instanceof CommonTextMsg && "LIVE_DICE".equals(((CommonTextMsg) attachment).text_ext)) {
                    // Any existing local extension map is reused so its other keys survive; a new
                    // map is made only when none exists.
                    Map<String, Object> map = message.getLocalExtension();
                    if (map == null) {
                        map = new HashMap<>();
                    }
                    map.put("tag_dice", "tag_dice");
                    message.setLocalExtension(map);
                }
            }

            if (messageListPanel.isMyMessage(message)) {
                validMsg.add(message);
                hasMyMsg = true;
            }
        }
        messageListPanel.onIncomingMessage(validMsg, hasMyMsg);
    }

    @Override
    public void onTeamJoinMsg(BaseCustomMsg customMsg) {
        // The cast is unconditional, so callers must pass a TeamJoinMsg. scene_type is set to 2
        // before the animation.
        TeamJoinMsg msg = (TeamJoinMsg) customMsg;
        msg.scene_type = 2;
        globalAnimView.joinRoomAnim(msg);
    }

    @Override
    public void onCountDownTicks(long ticks) {

    }

    @Override
    public void onCountDownFinish() {
        // When the countdown ends, the combo gift is dropped both in memory and in stored
        // preferences.
        pendingGift = null;
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    @Override
    public void onCustomMsg(BaseCustomMsg cusMsg) {
        // Nothing runs once the activity is finishing. Dispatch goes by class first and then by
        // cmd, in this order, so a message matching an earlier branch never reaches a later one.
        if (isFinishing()) {
            return;
        }
        if (cusMsg instanceof GiftPrizeMsg) {
            GiftPrizeMsg prizeMsg = (GiftPrizeMsg) cusMsg;
            globalAnimView.addGiftPrizeAnim(prizeMsg);
        } else if (cusMsg instanceof GiftBarrageMsg) {
            GiftBarrageMsg barrageMsg = (GiftBarrageMsg) cusMsg;
            globalAnimView.addBarrageAnim(barrageMsg.barrage);
        } else if (cusMsg instanceof BarrageMsg) {
            BarrageMsg barrageMsg = (BarrageMsg) cusMsg;
            globalAnimView.addBarrageAnim(barrageMsg.barrage);
        } else if (cusMsg instanceof TeamKickOutMsg) {
            TeamKickOutMsg kickOutMsg = (TeamKickOutMsg) cusMsg;
            // Only the listed users are closed out; everyone else stays.
            if (kickOutMsg.userids != null && kickOutMsg.userids.contains(localUser.realmGet$userid())) {
                ToastUtil.showToast(kickOutMsg.msg);
                finish();
            }
        } else if (cusMsg instanceof ClubAutoBrokenMsg) {
            ClubAutoBrokenMsg tipMsg = (ClubAutoBrokenMsg) cusMsg;
            // The link is broken locally: role back to audience, connectType cleared (which stops
            // saveSnapshot) and both toggles reset to "0". The notice depends on the code: "200"
            // shows a toast, "201" shows a warning, and any other code shows a dialog only when a
            // button is supplied.
            RtcManager.getInstance().getEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            connectType = "";
            inputPanel.setToggleStates("0", "0");
            if (String.valueOf(200).equals(tipMsg.code)) {
                ToastUtil.showToast(tipMsg.content);
            } else if (String.valueOf(201).equals(tipMsg.code)) {
                ToastUtils2.showWarning(tipMsg.content);
            } else {
                if (tipMsg.button != null) {
                    ErrorDialogInfo dialogInfo = new ErrorDialogInfo();
                    dialogInfo.content = tipMsg.content;
                    dialogInfo.button = new ArrayList<>();
                    dialogInfo.button.add(tipMsg.button);
                    ErrorCode207Dialog dialog = new ErrorCode207Dialog();
                    dialog.setInfo(dialogInfo).show(getSupportFragmentManager(), null);
                }
            }
        } else if ("endmicrophone".equals(cusMsg.cmd)) {
            // This branch is chosen by cmd, and the cast assumes that cmd always arrives as a
            // ClubCloseMicMsg.
            ClubCloseMicMsg tipMsg = (ClubCloseMicMsg) cusMsg;
            // The message is ignored unless it targets this team's room.
            if (teamInfo == null
                    || TextUtils.isEmpty(teamInfo.teamId)
                    || !teamInfo.teamId.equals(tipMsg.roomId)) {
                return;
            }

            // Local audio is muted, the audio toggle is set to "2", and the local seat is marked
            // closed in both views; the user id is parsed as an int here too.
            RtcManager.getInstance().getEngine().muteLocalAudioStream(true);
            if (inputPanel != null) {
                inputPanel.setAudioToggle("2");
            }
            seatView.setLinkState(Integer.parseInt(localUser.realmGet$userid()), true);
            vipSeat.setMicClosed(Integer.parseInt(localUser.realmGet$userid()), true);
            ToastUtil.showToast(tipMsg.msg);
        } else if (cusMsg instanceof ClubRefreshLinkMsg) {
            // A VIP seat asked for, answered, cancelled or left: the room's seats are fetched again.
            if ("vip_audio".equals(((ClubRefreshLinkMsg) cusMsg).connect_type)) {
                refreshSeats();
            } else {
                seatView.onRefreshLinkMsg((ClubRefreshLinkMsg) cusMsg);
            }
        } else if("location_lock".equals(cusMsg.cmd)) {
            ClubLocationLockMsg lockMsg = (ClubLocationLockMsg) cusMsg;
            if (seatView != null) {
                // The lock state is applied to all seats from the message's location and status.
                seatView.updateAllSeatState(lockMsg.location, lockMsg.status);
            }
        }
    }

    @Override
    public void setInputEnabled(boolean inputEnabled) {
        // Managers always see the audio-link toggle; others see it only when input is enabled.
        inputPanel.setAudioLinkToggleVisible(managerFlag || inputEnabled);
    }

    private IMMessage dealAitMessage(IMMessage message, List<AitUserInfo> aitInfo) {
        // Without an AitManager the message is returned unchanged.
        if (aitManager == null) {
            return message;
        }

        return aitManager.dealAitMsgClick(message, aitInfo);
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void saveSnapshot() {
        // A snapshot is taken only while a link type is held. The file is named by the current
        // time in milliseconds, under RtcUtil's snapshot directory, with a .jpeg suffix.
        if (mediaObserver != null && !TextUtils.isEmpty(connectType)) {
            mediaObserver.saveCaptureVideoSnapshot(RtcUtil.getSnapshotDir() + System.currentTimeMillis() + ".jpeg");
        }
    }

    @Override
    public void onTakeSnapshot(boolean success, String filePath) {
        // Upload happens only for a successful capture with a path, and only when liveInfo carries
        // host info; the host uid and team id go with the file.
        if (success && !TextUtils.isEmpty(filePath)
                && liveInfo != null
                && liveInfo.getLiveDetail() != null
                && liveInfo.getLiveDetail().getHostInfo() != null) {
            presenter.uploadSnapshot(liveInfo.getLiveDetail().getHostInfo().getUid(), filePath, getTeamId());
        }
    }

    @Override
    public void onKeyboardHidden(int i) {
        // With the keyboard hidden, the list container sits 50 dp above the bottom.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, ScreenUtils.dp2px(50));
        container.setLayoutParams(layoutParams);
    }

    @Override
    public void onKeyboardShown(int i) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // The keyboard height i is added to the 50 dp. For example, i = 800 px with 50 dp = 150 px
        // gives a 950 px margin; the list then scrolls to the end.
        layoutParams.setMargins(0, 0, 0, i + ScreenUtils.dp2px(50));
        container.setLayoutParams(layoutParams);
        messageListPanel.scrollToBottom();
    }

    @Override
    public void showPersonalInfo(String userId) {
        PersonalInfoDialog dialog = new PersonalInfoDialog();
        // This activity is the result listener, so the dialog's choices come back to
        // onDialogResult with their request codes.
        dialog.setFriendId(userId)
                .setMessageId(teamInfo.teamId)
                .setScene(3)
                .setResultListener(this)
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void onSeatCommand(String roomID) {

    }

    @Override
    public void onLinkTypeSelected(String type) {

    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {
        // Remote audio stats are only logged as JSON, at error level.
        Log.e("onRemoteAudioStats", "stats = " + JsonUtil.toJson(remoteAudioStats));
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {

    }

    @Override
    public void setToggleStates(String micState, String videoState) {
        inputPanel.setToggleStates(micState, videoState);
    }

    /**
     * **************************** MediaDataVideoObserver ****************************
     */
    @Override
    public void onCaptureVideoFrame(byte[] bytes, int bufferType, int textureId, int width, int height, int stride, int rotation, int cameraId, int mirror,
            long pts) {
    }

    @Override
    public void onRenderVideoFrame(int uid, byte[] bytes, int bufferType, int textureId, int width, int height, int stride, int rotation, int cameraId,
            int mirror, long pts) {

    }

    @Override
    public void onInputTypeChanged(String type) {
        // The stored type is what saveSnapshot, getConnectType and getMediaPermission read.
        connectType = type;
        inputPanel.setConnectType(type);
    }

    @Override
    public void toggleMic(String closeType) {
        // "vip_audio" resends the VIP seat mic state and "audio_vedio" disconnects all video
        // seats; any other type does nothing.
        if ("vip_audio".equals(closeType)) {
            vipSeat.resendMicState();
        } else if("audio_vedio".equals(closeType)) {
            seatView.disconnectAllSeats();
        }
    }

    @Override
    public void toggleCamera() {
        seatView.refreshLinkState();
    }

    @Override
    public void toggleAudioLink(String type) {
        // Only "vip_audio" is handled. A manager toggles their own mic: on makes them broadcaster
        // with audio unmuted, off returns them to audience with audio muted, and local video stays
        // muted both ways. For example, micOn false becomes true, giving broadcaster and a
        // selected toggle. Non-managers delegate to the VIP seat view.
        if ("vip_audio".equals(type)) {
            if(managerFlag) {
                micOn = !micOn;
                RtcManager.getInstance().getEngine().setClientRole(micOn ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
                RtcManager.getInstance().getEngine().muteLocalVideoStream(true);
                RtcManager.getInstance().getEngine().muteLocalAudioStream(!micOn);
                inputPanel.setAudioLinkSelected(micOn);
            } else {
                vipSeat.toggleAudioLink();
            }
        }
    }

    @Override
    public String getTeamId() {
        // Returns "" rather than null when no team was parsed.
        return teamInfo == null ? "" : teamInfo.teamId;
    }

    @Override
    public boolean isManager() {
        return managerFlag;
    }

    @Override
    public String getConnectType() {
        return connectType;
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void refreshSeats() {
        // Seats are refreshed by refetching the room status through the presenter.
        presenter.fetchRoomStatus();
    }

    @Override
    public void setLinkApplying(boolean applying) {
        inputPanel.setLinkApplySelected(applying);
    }

    /** A link type is held only once the user sits on a seat, after camera and mic were granted. */
    @Override
    public String getMediaPermission() {
        return connectType;
    }

    @Override
    public void onTipMsg(int resId) {

    }

    /**
     * **************************** ChatView: the shared club presenter's results ****************************
     * The room shows its seats and messages through RoomController; of these it uses the team, the
     * loading state and the snapshot request.
     */

    @Override
    public void onMessagesLoaded(List<IMMessage> messages) {
        // Loaded messages go through the same filtering as received ones.
        onMessagesReceived(messages);
    }

    @Override
    public void setLoadingState(boolean success) {
        // A successful load hides the loading dialog, and a failed one shows it.
        setLoadingVisible(!success);
    }

    @Override
    public void showTeamInfo(Team team) {
        // Team results take the same path as onTeamLoaded, setting teamAllowed.
        onTeamLoaded(team);
    }

    @Override
    public void showSystemHint(String content) {
    }

    @Override
    public String getRoomId() {
        return getTeamId();
    }

    @Override
    public void onCustomMsgReceived(BaseCustomMsg customMsg) {
        // Every custom message received here goes to onTeamJoinMsg, which casts it to TeamJoinMsg.
        onTeamJoinMsg(customMsg);
    }

    @Override
    public void showClubSession(ClubSessionData data) {
    }

    @Override
    public void showClubNotice(ClubNoticeInfo data) {
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onCustomMsgSent(BaseCustomMsg msg) {
        // Sent custom messages take the same dispatch as received ones in onCustomMsg.
        onCustomMsg(msg);
    }

    @Override
    public void onSessionClosed() {
    }

    @Override
    public void onInitConfig(InitConfig initConfig) {
    }

    /** The club's owner is the room's manager. */
    @Override
    public void showClubInfo(ClubInfo info) {
        // Only the owner's uid is filled, which is the only detail field onRoomDetail reads.
        ClubRoomDetail detail = new ClubRoomDetail();
        detail.owner = new ClubHostInfo();
        detail.owner.uid = info.clubInfo.userid;
        onRoomDetail(detail);
    }

    @Override
    public void sendMsgHint(SendMsgMessages messages) {
    }

    @Override
    public void takeSnapshot() {
        // Snapshot requests take the same guard as saveSnapshot, so nothing is captured without a
        // link type.
        saveSnapshot();
    }
}
