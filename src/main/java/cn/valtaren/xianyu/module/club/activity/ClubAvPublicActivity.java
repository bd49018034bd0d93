/*
 * Runs a club room screen that combines a NIM team chat session with an Agora voice/video channel,
 * two seat views and the room's gift, notice and link-apply flows. init parses the room from the
 * intent JSON and wires the message panel, the @-mention manager and the input panel. It registers
 * this activity for RTC events, joins the channel as audience and then asks the presenter for room
 * and role data. onTeamLoaded decides chat membership, onUserJoinedChannel finishes setup once the
 * local user's own uid has joined, and onDestroy undoes the RTC, observer and panel wiring.
 * Mutable fields such as roomInfo, currentUser, isOwner, connectType, pendingGift and selectedUser
 * are shared by the UI callbacks, the presenter callbacks and the RTC callbacks, which are posted
 * to the UI thread before they touch views.
 */
package cn.valtaren.xianyu.module.club.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import c.a.a.b.RtcEventListener;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.dialog.ErrorCode207Dialog;
import cn.valtaren.xianyu.dialog.gift.GiftShopDialog;
import cn.valtaren.xianyu.module.club.ClubAddNoticeDialog;
import cn.valtaren.xianyu.module.club.ClubInputPanel;
import cn.valtaren.xianyu.module.club.ClubLinkApplyDialog;
import cn.valtaren.xianyu.module.club.ClubVideoSeatView;
import cn.valtaren.xianyu.module.club.ClubVipSeatView;
import cn.valtaren.xianyu.module.live.dialog.LiveRankDialog;
import cn.valtaren.xianyu.mvp.presenter.ClubAvActivityPresenter;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.TeamMessageListPanelEx;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.log.ClubLogUtil;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubAutoBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubCloseMicMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubLinkApplyDealMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubLinkApplyMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubLocationLockMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubNoticeMsg;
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
import com.pingan.baselibs.utils.NetworkUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;

import e.a.b.AppNavigator;
import e.a.b.k.c.RoomController;
import e.a.b.m.a.ClubAvView;

import f.q.b.g.ComboTimer;
import f.q.b.g.JsonUtil;
import f.q.b.g.DensityUtil;
import f.q.b.g.StatusBarHelper;
import f.q.b.g.ToastUtil;
import f.q.b.g.a0.ImageLoader;
import f.r.a.k.LoadingDialog2;
import f.r.b.b.UserManager;
import f.r.b.c.c.AwardInfo;
import f.r.b.c.c.ReportReason;
import f.r.b.c.c.UserInfo;
import f.r.b.c.c.VipInfo;
import f.r.b.c.c.UserDetailResponse;
import f.r.b.c.c.o1.ClubHostInfo;
import f.r.b.c.c.o1.ClubNotice;
import f.r.b.c.c.o1.ClubRoomInfo;
import f.r.b.c.c.o1.VipSeatUser;
import f.r.b.c.c.p1.ClubRoleInfo;
import f.r.b.c.c.p1.LinkApplyInfo;
import f.r.b.c.c.p1.RoomUser;
import f.r.b.c.c.t1.o.SeatInfo;
import f.r.b.c.c.u1.JoinUserInfo;
import f.r.b.c.c.u1.MsgHintInfo;
import f.r.b.f.ChatFloatManager;
import f.r.b.f.ResourceManager;
import f.r.b.f.ResourcePreloader;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.plugin.rawdata.MediaDataObserverPlugin;
import io.agora.rtc.plugin.rawdata.MediaDataVideoObserver;
import io.agora.rtc.plugin.rawdata.MediaPreProcessing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity passes itself as the listener almost everywhere: to the input panel, the RTC event
 * handler, the presenter, the combo timer, the personal-info and rank dialogs, both seat views,
 * the raw video observer, the mention manager and the link-apply dialog. Those objects therefore
 * call back into the methods below rather than into separate listener classes.
 */
public class ClubAvPublicActivity extends BaseTeamActivity implements ModuleProxy,
        ClubInputPanel.InputCallback, RtcEventListener, ClubAvView
        , ComboTimer.ComboTimerListener, BaseDialogFragment.DialogResultListener, RoomController, AitManager.AitJumpListener, MediaDataVideoObserver, ClubLinkApplyDialog.LinkApplyListener {

    /**
     * Parsed from the intent extra "data" in init. If parsing fails it stays null and init
     * finishes the activity. Many methods below read roomInfo.roomId without a null check, so they
     * rely on init having succeeded.
     */
    public RoomUser roomInfo;
    /**
     * Held both here and in the input panel through setConnectType. A ClubAutoBrokenMsg clears it
     * to "". takeSnapshot only captures a frame while it equals "audio_vedio".
     */
    public String connectType;
    /**
     * The gift kept after the gift shop closes so it can be offered again as a combo.
     * onUserSelected passes it to the next GiftShopDialog and then clears it, and
     * onCountDownFinish also clears it when the combo window ends.
     */
    public GiftChatMsg pendingGift;

    /**
     * Read from UserManager in init. Its RTC uid string is parsed to an int for joining the
     * channel, for matching the local uid in onUserJoinedChannel and for the local entry in volume
     * reports, so it must hold a numeric value.
     */
    public UserInfo currentUser;
    /**
     * Filled from the personal-info dialog result in onDialogResult. The report, blacklist and
     * award flows all act on whichever user was stored last.
     */
    public UserInfo selectedUser;
    public TeamMessageListPanelEx messageListPanel;
    /**
     * Not assigned within this class, so init hands the message panel whatever value the field
     * holds at that time.
     */
    public IMMessage anchorMessage;
    public AitManager aitManager;
    public ClubAvActivityPresenter presenter;
    /**
     * Toggled only by the owner in onLinkToggle for "vip_audio". Its value picks the RTC client
     * role and whether local audio is muted.
     */
    public boolean isBroadcaster;
    /**
     * Stays false until onClubRoleInfo compares the current user with the club owner. Until then
     * owner-only actions, the add-notice button and the manager tips remain unavailable.
     */
    public boolean isOwner;

    @BindView(R.id.rlRoot)
    public View rlRoot;
    @BindView(R.id.inputPanel)
    public ClubInputPanel inputPanel;
    @BindView(R.id.messageListView)
    public RecyclerView messageListView;
    @BindView(R.id.message_activity_list_view_container)
    public ViewGroup container;
    @BindView(R.id.v_globalAnim)
    public GlobalAnimView globalAnimView;
    @BindView(R.id.tv_notice)
    public TextView tv_notice;
    @BindView(R.id.tv_add_notice)
    public TextView tv_add_notice;

    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.iv_level)
    public ImageView iv_level;
    @BindView(R.id.iv_host)
    public ImageView iv_host;

    @BindView(R.id.tv_manager_tips)
    public TextView tv_manager_tips;


    /**
     * Seat grid used for "audio_vedio" links. Link, volume and lock updates for that connection
     * type are routed here.
     */
    @BindView(R.id.v_ag_seat)
    public ClubVideoSeatView seatView;

    /**
     * Seat strip used for "vip_audio" links. Apply state and seat users for that connection type
     * are routed here.
     */
    @BindView(R.id.v_audio_seat)
    public ClubVipSeatView vipSeat;

    //申请连麦入口
    @BindView(R.id.rl_apply)
    public RelativeLayout rl_apply;


    /**
     * Created in init only after roomInfo parsed successfully, which is why setLoading null-checks
     * it. Opening the notice shows it, and onNoticeUpdate or onRequestFail dismisses it.
     */
    public LoadingDialog2 loadingDialog;

    /**
     * Supplied by the presenter through setMediaSession. onTakeSnapshot only uploads when this
     * holds a detail with upload info.
     */
    public UserDetailResponse mediaSession;
    /**
     * Shared raw-data plugin instance obtained in init. It receives captured frames, and onDestroy
     * detaches this activity from it and frees its buffers.
     */
    public MediaDataObserverPlugin mediaObserver;

    /**
     * One handler serves all six clickable views and picks the action from the view id. Ids not
     * listed in the switch do nothing.
     */
    @OnClick({R.id.iv_close, R.id.tv_host, R.id.tv_notice, R.id.tv_add_notice, R.id.rl_level, R.id.rl_apply})
    public void click(View view) {
        // A tap that comes too soon after the previous one, by the library's double-click check,
        // is dropped so a dialog or screen is not opened twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                confirmExit();
                break;
            case R.id.tv_host:
                // Only the owner can open club management from the host label. For everyone else
                // the tap is silently ignored.
                if (isOwner) {
                    AppNavigator.openClubManage(this, roomInfo.roomId);
                }
                break;
            case R.id.tv_notice:
                // The loading dialog stays up until the notice result or a request failure comes
                // back through onNoticeUpdate or onRequestFail.
                loadingDialog.show();
                presenter.loadNotice(roomInfo.roomId);
                break;
            case R.id.tv_add_notice:
                new ClubAddNoticeDialog().
                        setRoomId(roomInfo.roomId).show(getSupportFragmentManager(), null);
                break;
            case R.id.rl_level:
                // The rank dialog is opened in audience role with 6 as its second argument, and
                // this activity is passed as the dialog's listener.
                LiveCommonInfo liveCommonInfo = new LiveCommonInfo();
                liveCommonInfo.roomId = roomInfo.roomId;
                liveCommonInfo.role = LiveRoleEnum.Audience.value;
                LiveRankDialog.showDialog(this, 6, liveCommonInfo, this);
                break;
            case R.id.rl_apply:
                AppNavigator.openLinkApply(this, roomInfo.roomId);
                // Opening the apply list also hides the owner's manager tips.
                setManagerTipsVisible(false);
                break;
        }
    }


    /**
     * Set only in onTeamLoaded. While it is false, all three send paths show a toast and refuse to
     * send.
     */
    public boolean isTeamMember = false;

    @Override
    public boolean isRoomOwner() {
        return isOwner;
    }

    /**
     * Stores the type and forwards it to the input panel, so the two copies stay the same.
     */
    @Override
    public void setConnectType(String type) {
        connectType = type;
        inputPanel.setConnectType(type);
    }

    /**
     * Only "vip_audio" is handled. The owner switches roles locally with no server request, while
     * any other user asks the VIP seat view to apply. Example: an owner who starts as audience
     * taps once, so isBroadcaster becomes true, the role becomes broadcaster and local audio is
     * unmuted while video stays muted. A second tap reverses this and mutes audio again.
     */
    @Override
    public void onLinkToggle(String type) {
        if ("vip_audio".equals(type)) {
            if (isOwner) {
                isBroadcaster = !isBroadcaster;
                c.a.a.b.RtcManager.getInstance().getRtcEngine().setClientRole(isBroadcaster ? io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER : io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
                c.a.a.b.RtcManager.getInstance().getRtcEngine().muteLocalVideoStream(true);
                c.a.a.b.RtcManager.getInstance().getRtcEngine().muteLocalAudioStream(!isBroadcaster);
                inputPanel.setAudioLinkSelected(isBroadcaster);
            } else {
                vipSeat.applyLink();
            }
        }
    }

    /**
     * The message goes into the local NIM store with notification on, and unread counting is
     * turned off so it adds no unread badge. Pending mentions are cleared and the list is scrolled
     * to the end.
     */
    @Override
    public void showAsLocalMsg(IMMessage message) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        if (aitManager != null) {
            aitManager.reset();
        }
        messageListPanel.scrollToBottom();
    }

    /**
     * Each link type disconnects only its own seat view. Any other type string is ignored.
     */
    @Override
    public void onLinkClosed(String type) {
        if ("vip_audio".equals(type)) {
            vipSeat.disconnectAll();
        } else if ("audio_vedio".equals(type)) {
            seatView.disconnectAllSeats();
        }
    }

    @Override
    public void refreshSeats() {
        seatView.refreshLinkState();
    }

    @Override
    public RoomUser getTeamInfo() {
        return roomInfo;
    }

    /**
     * Returns "" instead of failing when roomInfo is null. goAitActivity and the snapshot upload
     * rely on this value.
     */
    @Override
    public String getRoomId() {
        return roomInfo == null ? "" : roomInfo.roomId;
    }

    @Override
    public void applyLink() {
        presenter.applyLink();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.hideSoftInput();
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    /**
     * Checks membership first and network second. The text and the current @-mention list go to
     * the presenter with type 0. Every path returns false, because the actual NIM send only
     * happens later in sendMsgRequestSuccess.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (!isTeamMember) {
            ToastUtil.showRes(R.string.team_send_message_not_allow);
            return false;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showText(getString(R.string.network_is_not_available));
            return false;
        }
        String text = message.getContent();
        List<AitUserInfo> aitUsers = aitManager != null ? aitManager.getAllAitUserInfo() : null;
        presenter.sendMsgRequest(roomInfo.roomId, 0, aitUsers, text);
        return false;
    }

    /**
     * Only code 7101 is handled. The failed message is marked successful and refreshed so it shows
     * normally, and a local tip message is saved into the same session with unread counting
     * disabled.
     */
    @Override
    public void sendFailWithBlackList(int code, IMMessage msg) {
        if (messageListPanel == null) {
            return;
        }

        if (code == 7101) {
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
            messageListPanel.refreshMessageList();
            IMMessage tip = MessageBuilder.createTipMessage(msg.getSessionId(), msg.getSessionType());
            tip.setContent(getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    /**
     * Same membership and network checks as sendMessage. The mention list passed in by the caller
     * is used instead of the one from aitManager, and the result is always false.
     */
    @Override
    public boolean sendRedPacketMessage(IMMessage message, List<AitUserInfo> aitList) {
        if (!isTeamMember) {
            ToastUtil.showRes(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showText(getString(R.string.network_is_not_available));
            return false;
        }

        presenter.sendMsgRequest(roomInfo.roomId, 0, aitList, message.getContent());
        return false;
    }

    /**
     * Keeps only messages the panel accepts for this session and passes them on in one batch.
     * Before that, accepted messages with attachments get side effects: a gift starts its
     * animation, and a text message whose text_ext is "LIVE_DICE" gets a "tag_dice"
     * local-extension entry.
     */
    @Override
    public void onMessagesReceived(List<IMMessage> messages) {
        if (messageListPanel == null) {
            return;
        }

        List<IMMessage> temp = new ArrayList<>();
        boolean incomingMsg = false;
        for (IMMessage message : messages) {
            if (message != null && message.getAttachment() != null) {
                MsgAttachment attachment = message.getAttachment();//收到的消息附件
                if (messageListPanel.isMyMessage(message)) {
                    if (attachment instanceof GiftChatMsg) {
                        GiftChatMsg giftChatMsg = (GiftChatMsg) attachment;
                        globalAnimView.showGiftAnim(giftChatMsg);
                    } else if (attachment instanceof CommonTextMsg) {
                        CommonTextMsg textMsg = (CommonTextMsg) attachment;
                        if ("LIVE_DICE".equals(textMsg.text_ext)) {
                            // An existing local extension map is reused so its other keys are
                            // kept. A new map is created only when none exists.
                            Map<String, Object> map = message.getLocalExtension();
                            if (map == null) {
                                map = new HashMap<>();
                            }
                            //骰子消息标记
                            map.put("tag_dice", "tag_dice");
                            message.setLocalExtension(map);
                        }
                    }
                }
            }
            if (messageListPanel.isMyMessage(message)) {
                temp.add(message);
                incomingMsg = true;
            }
        }
        // Called even when nothing was kept, in which case temp is empty and incomingMsg is false.
        messageListPanel.onIncomingMessage(temp, incomingMsg);

    }


    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    @Override
    public boolean canSendMessage() {
        return true;
    }


    /**
     * Opens the profile dialog with scene 3 and the room id as the message id. Its result comes
     * back through onDialogResult because this activity is the result listener.
     */
    @Override
    public void showPersonalInfo(String friendId) {
        new PersonalInfoDialog().
                setFriendId(friendId)
                .setMessageId(roomInfo.roomId)
                .setScene(3)
                .setResultListener(this).show(getSupportFragmentManager(), null);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Shared by the close button and the back key. Only the OK action finishes the activity, and
     * cancel leaves the user in the room.
     */
    public void confirmExit() {
        EasyAlertDialogHelper.createOkCancelDiolag(this, "", "确定退出欢乐轰趴馆？", true,
                new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doOkAction() {
                        finish();
                    }

                    @Override
                    public void doCancelAction() {

                    }
                }).show();
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * Membership comes from team.isMyTeam(). Members get their message history loaded. Non-members
     * see a one-button dialog whose button finishes the activity.
     */
    @Override
    public void onTeamLoaded(Team team) {
        boolean isMyTeam = team.isMyTeam();
        isTeamMember = isMyTeam;
        if (isMyTeam) {
            presenter.loadMessages(true);
        } else {
            EasyAlertDialogHelper.showOneButtonDiolag(this, null, "进入俱乐部失败，请返回重试", "确定", false,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }

    /**
     * Besides returning the layout, this sets the translucent status bar and the light-text flag
     * whenever the base class asks for the content view id.
     */
    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarHelper.setTranslucent(this);
        return R.layout.activity_av_club;
    }

    /**
     * Type 3 sends neither text nor mentions. Every other type sends the text together with the
     * current mention list. The same membership and network checks as sendMessage come first.
     */
    @Override
    public void sendTextMessage(String text, int type) {
        if (!isTeamMember) {
            ToastUtil.showRes(R.string.team_send_message_not_allow);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showText(getString(R.string.network_is_not_available));
            return;
        }
        List<AitUserInfo> aitUsers = null;
        if (3 == type) {
            presenter.sendMsgRequest(roomInfo.roomId, type, null, null);
        } else {
            aitUsers = aitManager != null ? aitManager.getAllAitUserInfo() : null;
            presenter.sendMsgRequest(roomInfo.roomId, type, aitUsers, text);
        }
    }

    /**
     * The combo window has ended. The pending gift and the stored last-combo-gift key are both
     * dropped, so the next gift shop opens without a combo.
     */
    @Override
    public void onCountDownFinish() {
        pendingGift = null;
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    @Override
    public void onCountDownTicks(long totalTime) {

    }

    @Override
    public void onInputDismissed() {
        presenter.requestMsgHint(roomInfo.roomId);
    }

    /**
     * After a successful send the dice button comes back only after 3000 ms. A failed send, in
     * sendDiceMsgFail, re-enables it at once.
     */
    @Override
    public void sendDiceMsgSuccess() {
        inputPanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPanel.enableDice();
            }
        }, 3000);
    }

    @Override
    public void sendDiceMsgFail() {
        inputPanel.enableDice();
    }

    @Override
    public void sendMsgRequestFail() {

    }

    /**
     * Runs once the server has accepted the request. It gives the message a fresh default config,
     * sends it through NIM via the presenter, appends it to the list and then clears mentions.
     */
    @Override
    public void sendMsgRequestSuccess(IMMessage msg) {
        msg.setConfig(new CustomMessageConfig());
        presenter.sendMsgByNim(msg);
        messageListPanel.onMsgSend(msg);
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    /**
     * The hint is written into roomInfo because the panel refresh reads it from there. A null hint
     * or a null room is ignored.
     */
    @Override
    public void sendMsgHint(MsgHintInfo hint) {
        if (hint != null && roomInfo != null) {
            roomInfo.hint = hint.hint;
            roomInfo.hintType = hint.hintType;
            inputPanel.refreshHint(roomInfo);
        }
    }


    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showText(msg);
    }

    @Override
    public void onTipMsg(int code) {

    }


    /**
     * Order matters here. The raw-data observer is wired first, and then the room is parsed, with
     * an early finish if that fails. After that come the message panel and the mention manager,
     * the RTC event handler, which is registered before joining so that onUserJoinedChannel can
     * arrive, the audience role, the channel join, and last the presenter and its loads.
     */
    @Override
    public void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mediaObserver = MediaDataObserverPlugin.the();
        // The preprocessing callback and the capture buffer both point at the same observer
        // instance, so captured frames land in the buffer it later saves snapshots from.
        MediaPreProcessing.setCallback(mediaObserver);
        MediaPreProcessing.setVideoCaptureByteBuffer(mediaObserver.byteBufferCapture);
        mediaObserver.addVideoObserver(this);

        try {
            // Any parse exception is printed and leaves roomInfo null, which the next check turns
            // into a toast and finish.
            String json = getIntent().getStringExtra("data");
            roomInfo = JsonUtil.fromJson(json, RoomUser.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning here skips the presenter creation, so presenter stays null. onDestroy
        // null-checks it for that reason.
        if (roomInfo == null) {
            ToastUtil.showText("获取初始化群信息失败！");
            finish();
            return;
        }
        loadingDialog = new LoadingDialog2(this);

        Container container = new Container(this, roomInfo.roomId, SessionTypeEnum.Team, this);
        // A panel that already exists is reloaded with the new container instead of being created
        // a second time.
        if (messageListPanel == null) {
            messageListPanel = new TeamMessageListPanelEx(container, rlRoot, anchorMessage, false, true);
        } else {
            messageListPanel.reload(container, anchorMessage);
        }
        // The manager and the input panel are wired in both directions. The panel holds the
        // manager, and the manager reports text changes back to the panel.
        aitManager = new AitManager(this, roomInfo.roomId, false, this);
        inputPanel.setAitManager(aitManager);
        aitManager.setTextChangeListener(inputPanel);
        inputPanel.setInputCallBack(this);

        c.a.a.b.RtcManager.getInstance().getEventHandler().addEventHandler(this);
        // Everyone enters as audience. Broadcasting only starts through onLinkToggle or the seat
        // flows.
        c.a.a.b.RtcManager.getInstance().configEngine(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);

        currentUser = UserManager.getUser();
        // Integer.parseInt throws if the stored RTC uid is not numeric, and nothing here catches
        // that.
        c.a.a.b.RtcManager.getInstance().getWorker().joinChannel(roomInfo.roomId, Integer.parseInt(currentUser.getRtcUid()));

        presenter = new ClubAvActivityPresenter(this);
        presenter.initData();

        // The room data and the role data requested here are applied in onOwnerInfo and
        // onClubRoleInfo.
        presenter.loadRoomInfo(roomInfo.roomId);
        presenter.loadRoleInfo(roomInfo.roomId);
        inputPanel.bindRoom(roomInfo, true);
        ResourcePreloader.preload();
    }

    @Override
    public void onCaptureVideoFrame(byte[] data, int frameType, int width, int height, int bufferLength, int yStride, int uStride, int vStride, int rotation, long renderTimeMs) {

    }

    @Override
    public void onRenderVideoFrame(int uid, byte[] data, int frameType, int width, int height, int bufferLength, int yStride, int uStride, int vStride, int rotation, long renderTimeMs) {

    }

    /**
     * A frame is saved only while an observer exists, the connection type is "audio_vedio" and the
     * panel's video toggle reads "1". The file goes into the image directory and is named by the
     * current epoch milliseconds plus ".jpeg".
     */
    @Override
    public void takeSnapshot() {
        if (mediaObserver == null) {
            return;
        }
        if (!TextUtils.isEmpty(connectType)
                && "audio_vedio".equals(connectType)
                && "1".equals(inputPanel.getVideoToggle())) {
            String filePath = c.a.a.b.StoragePaths.getImageDir() + (System.currentTimeMillis() + ".jpeg");
            mediaObserver.saveCaptureVideoSnapshot(filePath);
        }
    }

    @Override
    public void initView() {
        tv_notice.setVisibility(View.VISIBLE);
    }

    /**
     * Marks this team session as the one currently being chatted in and sets the floating-chat
     * scene. onPause resets both to "none".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (roomInfo != null) {
            NIMClient.getService(MsgService.class).setChattingAccount(roomInfo.roomId, SessionTypeEnum.Team);
        }
        ChatFloatManager.getInstance().setScene("av_team", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        ChatFloatManager.getInstance().setScene("none", null);
    }

    /**
     * Teardown runs in a fixed order: presenter, animation view, message panel and video observer
     * first, then the combo timer. After that the RTC role is reset, the channel is left, the
     * event handler is removed and preview is stopped, and super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        if (null != presenter) {
            presenter.release();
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

        ComboTimer.getInstance().stop(this);
        c.a.a.b.RtcManager.getInstance().getRtcEngine().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
        //离开频道
        c.a.a.b.RtcManager.getInstance().getWorker().leaveChannel(c.a.a.b.RtcManager.getInstance().getEngineConfig().channel);
        c.a.a.b.RtcManager.getInstance().getEventHandler().removeEventHandler(this);
        c.a.a.b.RtcManager.getInstance().getWorker().preview(false, null, 0);
        super.onDestroy();
    }

    /**
     * Only request code 10 with RESULT_OK and non-null data is handled. That is the member picker
     * started by goAitActivity; the chosen member is passed to the mention manager and the
     * keyboard is reopened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && aitManager != null) {
            if (requestCode == 10) {
                if (resultCode == Activity.RESULT_OK) {
                    aitManager.onActivityResult(requestCode, resultCode, data);
                    inputPanel.showKeyboardInput();
                }
            }
        }
    }

    @Override
    public void goAitActivity() {
        startActivityForResult(new Intent(this, ClubMemberActivity.class)
                .putExtra("data", getRoomId()), 10);
    }


    /**
     * Builds the same kind of result intent the member picker would return (type 3, user id and
     * team display name). It feeds that intent to the mention manager under request code 16. A
     * null message, or a message from another session, is ignored.
     */
    public void aitUser(IMMessage imMessage) {
        if (isFinishing()) {
            return;
        }
        String sessionId = imMessage == null ? "" : imMessage.getSessionId();
        if (TextUtils.isEmpty(roomInfo.roomId)) {
            return;
        }

        if (imMessage == null || !roomInfo.roomId.equals(sessionId)) {
            return;
        }
        //添加
        Intent data = new Intent();
        data.putExtra("type", 3);
        data.putExtra("userid", imMessage.getFromAccount());
        String nickName = TeamHelper.getTeamMemberDisplayName(imMessage.getSessionId(), imMessage.getFromAccount());
        data.putExtra("nick", nickName);
        if (aitManager != null) {
            aitManager.onActivityResult(16, Activity.RESULT_OK, data);
        }
    }

    /**
     * With no mention manager the message is returned unchanged. Otherwise the manager's result is
     * returned.
     */
    private IMMessage dealAitMessage(IMMessage message, List<AitUserInfo> aitUsers) {
        if (aitManager == null) {
            return message;
        }
        return aitManager.dealAitMsgClick(message, aitUsers);
    }


    @Override
    public void setMediaSession(UserDetailResponse mediaSession) {
        this.mediaSession = mediaSession;
    }


    /**
     * Does nothing when the dialog was never created, which happens after a failed init, or when
     * the activity is finishing.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (loadingDialog != null && !isFinishing()) {
            if (isLoading) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * The upload needs a successful capture, a non-empty path and the full mediaSession, then
     * detail, then upload-info chain. If any link is missing, the snapshot is silently not
     * uploaded.
     */
    @Override
    public void onTakeSnapshot(boolean success, String imagePath) {
        if (success && !TextUtils.isEmpty(imagePath)
                && mediaSession != null && mediaSession.getDetail() != null
                && mediaSession.getDetail().getUploadInfo() != null) {
            presenter.uploadSnapshot(mediaSession.getDetail().getUploadInfo().getUploadId(), imagePath, getRoomId());
        }
    }

    /**
     * Notices fetched on tap are shown with false as the second argument. Notices pushed by an
     * "update_notice" message use true.
     */
    @Override
    public void onNoticeUpdate(ClubNotice notice) {
        loadingDialog.dismiss();
        e.a.b.k.c.NoticeManager.getInstance().showNotice(notice, false);
    }

    @Override
    public void onRequestFail(String msg) {
        loadingDialog.dismiss();
        ToastUtil.showText(msg);
    }

    /**
     * The host is copied into hostUserInfo, which onUserSelected uses as the default gift target.
     * The level score is shown with "0" when it is empty, so "" is shown as 0 and "120" stays
     * "120". Seat and VIP lists are bound only when present.
     */
    @Override
    public void onOwnerInfo(ClubRoomInfo ownerInfo) {
        hostInfo = ownerInfo.host;
        if (hostInfo != null) {
            hostUserInfo = new MsgUserInfo();
            hostUserInfo.userid = hostInfo.userid;
            hostUserInfo.nickname = hostInfo.nickname;
            hostUserInfo.avatar = hostInfo.avatar;
            hostUserInfo.gender = hostInfo.gender;

            ImageLoader.loadAvatar(hostUserInfo.avatar, iv_host);
        }
        if (ownerInfo.levelInfo != null) {
            VipInfo vipInfo = ResourceManager.getInstance().getLevelInfo(ownerInfo.levelInfo.level);
            if (vipInfo != null) {
                ImageLoader.load(vipInfo.getIcon(), iv_level, ImageView.ScaleType.FIT_CENTER);
            }
            tv_level.setText(String.format("积分: %s", TextUtils.isEmpty(ownerInfo.levelInfo.score) ? "0" : ownerInfo.levelInfo.score));
        }
        //绑定座位
        List<SeatInfo> seats = ownerInfo.seats;
        if (seats != null) {
            seatView.bindSeatList(seats);
        }

        //绑定包房人员
        List<VipSeatUser> vipUsers = ownerInfo.vipUsers;
        if (vipUsers != null) {
            vipSeat.bindUsers(vipUsers);
        }
    }

    /**
     * Ownership is an exact id match between the current user and club.ownerId. It also decides
     * whether the add-notice button is visible.
     */
    @Override
    public void onClubRoleInfo(ClubRoleInfo roleInfo) {
        isOwner = currentUser.getUserId().equals(roleInfo.club.ownerId);
        tv_add_notice.setVisibility(isOwner ? View.VISIBLE : View.GONE);
    }

    /**
     * Assigns the gift and returns it. This static helper and the ones below let the anonymous
     * runnables and listeners reach the activity's fields and private methods.
     */
    public static GiftChatMsg setPendingGift(ClubAvPublicActivity clubAvPublicActivity, GiftChatMsg giftChatMsg) {
        return clubAvPublicActivity.pendingGift = giftChatMsg;
    }

    /**
     * Only notable users trigger their own join animation. Gender 1 needs charm level 6 or higher,
     * and any other gender needs wealth level 6 or higher. Example: gender 1 with charm 5 returns
     * early. Gender 2 with wealth 7 animates with wealthLevel "7" and no charmLevel.
     */
    private void playJoinAnim() {
        if (currentUser != null) {
            TeamJoinMsg msg = new TeamJoinMsg();
            JoinUserInfo userinfo = new JoinUserInfo();
            if (currentUser.getGender() == 1) {
                if (currentUser.getCharm() == null || currentUser.getCharm().getLevel() < 6) {
                    return;
                }
                userinfo.charmLevel = String.valueOf(currentUser.getCharm().getLevel());
            } else {
                if (currentUser.getWealth() == null || currentUser.getWealth().getLevel() < 6) {
                    return;
                }
            }
            if (currentUser.getWealth() != null) {
                userinfo.wealthLevel = String.valueOf(currentUser.getWealth().getLevel());
            }
            userinfo.userid = currentUser.getUserId();
            userinfo.nickname = currentUser.getNickname();
            userinfo.gender = currentUser.getGender();
            msg.userinfo = userinfo;
            globalAnimView.joinRoomAnim(msg);
        }
    }

    public static UserInfo getSelectedUser(ClubAvPublicActivity clubAvPublicActivity) {
        return clubAvPublicActivity.selectedUser;
    }

    public static ClubAvActivityPresenter getPresenter(ClubAvPublicActivity clubAvPublicActivity) {
        return clubAvPublicActivity.presenter;
    }

    public static UserInfo getCurrentUser(ClubAvPublicActivity clubAvPublicActivity) {
        return clubAvPublicActivity.currentUser;
    }

    public static RoomUser getRoomInfo(ClubAvPublicActivity clubAvPublicActivity) {
        return clubAvPublicActivity.roomInfo;
    }

    public static TeamMessageListPanelEx getMessageListPanel(ClubAvPublicActivity clubAvPublicActivity) {
        return clubAvPublicActivity.messageListPanel;
    }

    public static void playJoinAnimFor(ClubAvPublicActivity clubAvPublicActivity) {
        clubAvPublicActivity.playJoinAnim();
    }

    public static void toBlackListFor(ClubAvPublicActivity clubAvPublicActivity, boolean black) {
        clubAvPublicActivity.toBlackList(black);
    }

    public static void showReportDialogFor(ClubAvPublicActivity clubAvPublicActivity) {
        clubAvPublicActivity.showReportDialog();
    }

    /**
     * RTC events arrive off the UI thread, so the work is posted to it. Only the local user's own
     * join is acted on. After that volume reporting and playback gain are set, the uid is stored,
     * the presenter is told, both seat views get the uid and the listener, the room tips are shown
     * and the join animation plays.
     */
    @Override
    public void onUserJoinedChannel(String channel, int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentUser(ClubAvPublicActivity.this) != null
                        && !TextUtils.isEmpty(getCurrentUser(ClubAvPublicActivity.this).getRtcUid())
                        && uid == Integer.parseInt(getCurrentUser(ClubAvPublicActivity.this).getRtcUid())) {
                    c.a.a.b.RtcManager.getInstance().getRtcEngine().adjustPlaybackSignalVolume(200);
                    //根据 500ms 的 TIME_INTERVAL回调onAudioVolumeIndication
                    c.a.a.b.RtcManager.getInstance().getRtcEngine().enableAudioVolumeIndication(500, 3, true);
                    c.a.a.b.RtcManager.getInstance().getEngineConfig().uid = uid;
                    getPresenter(ClubAvPublicActivity.this).onChannelJoined();
                    seatView.setMUid(uid);
                    seatView.setItemListener(ClubAvPublicActivity.this);
                    vipSeat.setMUid(uid);
                    vipSeat.setItemListener(ClubAvPublicActivity.this);
                    if (!TextUtils.isEmpty(getRoomInfo(ClubAvPublicActivity.this).tips)) {
                        TipsTextMsg msg = new TipsTextMsg();
                        msg.msg = getRoomInfo(ClubAvPublicActivity.this).tips;
                        // The tip is built as a local incoming message from the room id and handed
                        // straight to the panel, without being saved in NIM, so it shows only on
                        // this device.
                        IMMessage message = MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, msg);
                        message.setDirect(MsgDirectionEnum.In);
                        message.setFromAccount(getRoomInfo(ClubAvPublicActivity.this).roomId);
                        message.setStatus(MsgStatusEnum.success);
                        CustomMessageConfig config = new CustomMessageConfig();
                        config.enableUnreadCount = false;
                        message.setConfig(config);
                        getMessageListPanel(ClubAvPublicActivity.this).onMsgSend(message);
                    }
                    playJoinAnimFor(ClubAvPublicActivity.this);
                }
            }
        });
    }

    @Override
    public void updateInputState(String connectType1, String state) {
        inputPanel.setToggleStates(connectType1, state);
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {

    }


    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {

    }

    /**
     * Entries below volume 10 are skipped. Agora reports the local speaker as uid 0, so that entry
     * is rewritten to the local RTC uid before the UI update. Example: {0, 40} updates the local
     * seat at 40, and {1234, 5} is skipped.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos, int totalVolume) {

        for (IRtcEngineEventHandler.AudioVolumeInfo volumeInfo : audioVolumeInfos) {
            if (volumeInfo.volume >= 10) {
                try {
                    if (volumeInfo.uid == 0) {
                        volumeInfo.uid = Integer.parseInt(currentUser.getRtcUid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each loud entry posts its own runnable, which updates both seat views. A uid
                // that neither view holds is passed along as well.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        seatView.updateVolume(volumeInfo.uid, volumeInfo.volume);
                        vipSeat.updateVolume(volumeInfo.uid, volumeInfo.volume);
                    }
                });
            }
        }
    }

    /**
     * Dispatch tests the message class first and then the cmd string. Pushes that arrive while the
     * activity is finishing are ignored.
     */
    @Override
    public void onCustomMessage(BaseCustomMsg customMessage) {
        if (isFinishing()) {
            return;
        }
        if (customMessage instanceof GiftPrizeMsg) {
            globalAnimView.addGiftPrizeAnim((GiftPrizeMsg) customMessage);
        } else if (customMessage instanceof GiftBarrageMsg) {
            BarrageInfo barrageInfo = ((GiftBarrageMsg) customMessage).barrage;
            globalAnimView.addBarrageAnim(barrageInfo);
        } else if (customMessage instanceof BarrageMsg) {
            BarrageInfo barrageInfo = ((BarrageMsg) customMessage).barrage;
            globalAnimView.addBarrageAnim(barrageInfo);
        } else if (customMessage instanceof TeamKickOutMsg) {
            TeamKickOutMsg kickOutMsg = (TeamKickOutMsg) customMessage;
            // Only users whose id is in the kicked list see the toast and leave the room.
            if (kickOutMsg.userids != null && kickOutMsg.userids.contains(currentUser.getUserId())) {
                ToastUtil.showText(kickOutMsg.msg);
                finish();
            }
        } else if (customMessage instanceof ClubAutoBrokenMsg) {
            // The server ended the link, so the local role drops to audience, connectType is
            // cleared and both panel toggles reset to "0". Code "200" shows a plain toast, "201"
            // shows a tip toast, and any other code opens the error dialog only when a button is
            // supplied.
            ClubAutoBrokenMsg brokenMsg = (ClubAutoBrokenMsg) customMessage;
            c.a.a.b.RtcManager.getInstance().getRtcEngine().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
            this.connectType = "";
            inputPanel.setToggleStates("0", "0");
            if (String.valueOf(200).equals(brokenMsg.code)) {
                ToastUtil.showText(brokenMsg.content);
            } else if (String.valueOf(201).equals(brokenMsg.code)) {
                ToastUtil.showTip(brokenMsg.content, true);
            } else {
                if (brokenMsg.button != null) {
                    ErrorDialogInfo info = new ErrorDialogInfo();
                    info.content = brokenMsg.content;
                    info.buttons = new ArrayList<>();
                    info.buttons.add(brokenMsg.button);
                    new ErrorCode207Dialog().setInfo(info).show(getSupportFragmentManager(), null);
                }
            }

        } else if ("endmicrophone".equals(customMessage.cmd)) {
            ClubCloseMicMsg micMsg = (ClubCloseMicMsg) customMessage;
            // Only a close-mic push for this room applies. Local audio is muted, the panel's audio
            // toggle is set to "2" and the local uid is shown as muted on both seat views.
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.roomId) && roomInfo.roomId.equals(micMsg.roomId)) {
                //禁言
                c.a.a.b.RtcManager.getInstance().getRtcEngine().muteLocalAudioStream(true);
                if (inputPanel != null) {
                    inputPanel.setAudioToggle("2");
                }
                seatView.setLinkState(Integer.parseInt(currentUser.getRtcUid()), true);
                vipSeat.setLinkState(Integer.parseInt(currentUser.getRtcUid()), true);
                ToastUtil.showText(micMsg.msg);
            }
        } else if ("location_lock".equals(customMessage.cmd)) {
            ClubLocationLockMsg lockMsg = (ClubLocationLockMsg) customMessage;
            if (seatView != null) {
                seatView.updateAllSeatState(lockMsg.location, lockMsg.status);
            }
        } else if ("update_notice".equals(customMessage.cmd)) {
            ClubNoticeMsg noticeMsg = (ClubNoticeMsg) customMessage;
            ClubNotice noticeInfo = noticeMsg.noticeInfo;
            e.a.b.k.c.NoticeManager.getInstance().showNotice(noticeInfo, true);
        } else if ("club_refresh_link".equals(customMessage.cmd)) {
            ClubLogUtil.msg(JsonUtil.toJson(customMessage));
            ClubRefreshLinkMsg refreshLinkMsg = (ClubRefreshLinkMsg) customMessage;
            // Refresh pushes for another room or without user info are dropped. "audio_vedio" goes
            // to the video seat grid, and any other type updates apply state on the VIP seat.
            if (!roomInfo.roomId.equals(refreshLinkMsg.roomid)) {
                return;
            }
            if (refreshLinkMsg.userInfo == null) {
                return;
            }
            if ("audio_vedio".equals(refreshLinkMsg.connect_type)) {
                seatView.onRefreshLinkMsg(refreshLinkMsg);
            } else {
                vipSeat.setApplyState(refreshLinkMsg.userInfo.userid, refreshLinkMsg.status);
            }
        } else {
            // The remaining link-apply commands need a room id to compare against, so without one
            // they are all dropped.
            if (roomInfo == null || TextUtils.isEmpty(roomInfo.roomId)) {
                return;
            }
            // The literal sits on the left of endsWith, so this branch matches when cmd is a
            // suffix of "CONNECT_ASK". "DEAL_CONNECT_ASK" is not such a suffix, so it falls
            // through to the next branch.
            if ("CONNECT_ASK".endsWith(customMessage.cmd)) {
                String roomId = roomInfo.roomId;
                ClubLinkApplyMsg askMsg = (ClubLinkApplyMsg) customMessage;
                if (!roomId.equals(askMsg.roomid)) {
                    return;
                }
                // A video-link request lights the panel's apply indicator. Any other type marks
                // the applicant on the VIP seat.
                if ("audio_vedio".equals(askMsg.connect_type)) {
                    inputPanel.setLinkApplySelected(true);
                } else {
                    vipSeat.setApplyState(askMsg.userid, true);
                }
            } else if ("DEAL_CONNECT_ASK".endsWith(customMessage.cmd)) {
                String roomId = roomInfo.roomId;
                ClubLinkApplyDealMsg applyDealMsg = (ClubLinkApplyDealMsg) customMessage;
                if (!roomId.equals(applyDealMsg.roomid)) {
                    return;
                }
                // deal_type "1" means accepted, so the video seat at the given location is
                // refreshed or the user is added to the VIP seat. For other deal types only
                // "vip_audio" clears the apply mark, and video ones change nothing.
                if ("1".equals(applyDealMsg.deal_type)) {
                    if ("audio_vedio".equals(applyDealMsg.connect_type)) {
                        seatView.updateSeatUserId(applyDealMsg.location);
                    } else {
                        vipSeat.addSeatUser(applyDealMsg.userid);
                    }
                } else {
                    if ("vip_audio".equals(applyDealMsg.connect_type)) {
                        vipSeat.setApplyState(applyDealMsg.userid, false);
                    }
                }
            }
        }
    }

    /**
     * Mute changes reported by RTC are posted to the UI thread and applied to both seat views.
     */
    @Override
    public void onUserMuteAudio(int userId, boolean muted) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                seatView.setLinkState(userId, muted);
                vipSeat.setLinkState(userId, muted);
            }
        });
    }

    /**
     * Unlike onUserMuteAudio, this updates only the video seat grid.
     */
    @Override
    public void updateSeatMicState(int userId, boolean state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                seatView.updateLinkState(userId, state);
            }
        });
    }

    /**
     * Joins pushed for other users get scene_type 2 before animating. The user's own join in
     * playJoinAnim leaves scene_type unset.
     */
    @Override
    public void onJoinRoomMsg(BaseCustomMsg customMessage) {
        TeamJoinMsg msg = (TeamJoinMsg) customMessage;
        msg.scene_type = 2;
        globalAnimView.joinRoomAnim(msg);
    }

    /**
     * The message container is lifted by the keyboard height plus 50 dp. Example: an 800 px
     * keyboard at density 3 gives a 950 px bottom margin. onKeyboardHidden puts it back to 50 dp.
     */
    @Override
    public void onKeyboardShown(int keyboardHeight) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        params.setMargins(0, 0, 0, keyboardHeight + DensityUtil.dp2px(50f));
        container.setLayoutParams(params);
        messageListPanel.scrollToBottom();
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        params.setMargins(0, 0, 0, DensityUtil.dp2px(50f));
        container.setLayoutParams(params);
    }

    @Override
    public void onSeatStateChanged(int state, int userId) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void setInputEnabled(boolean enable) {
        inputPanel.setAudioLinkToggleVisible(enable);
    }

    /**
     * Non-owners always get INVISIBLE regardless of the argument, and INVISIBLE keeps the tip's
     * layout space.
     */
    @Override
    public void setManagerTipsVisible(boolean visible) {
        tv_manager_tips.setVisibility(isOwner && visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Built in onOwnerInfo from the host data and used by onUserSelected when no gift target is
     * given.
     */
    public MsgUserInfo hostUserInfo;
    public ClubHostInfo hostInfo;


    /**
     * Offers a report item and a block or unblock item for selectedUser. Whether the user is
     * blocked is read once, when the sheet is built, and that value decides both the label and the
     * action.
     */
    private void reportUser() {
        if (selectedUser == null) {
            return;
        }
        final boolean black = selectedUser.getBlocked() == 1;
        new ActionSheetDialog(ClubAvPublicActivity.this)
                .builder()
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showReportDialog();
                    }
                })
                .addSheetItem(black ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        toBlackList(black);
                    }
                })
                .show();
    }

    /**
     * Unblocking goes straight to the presenter. Blocking first asks for confirmation in
     * showConfirmDialog.
     */
    private void toBlackList(boolean black) {
        if (black) {
            presenter.removeBlacklist(selectedUser.getUserId());
        } else {
            showConfirmDialog();
        }
    }

    /**
     * The positive button blocks whatever selectedUser holds at click time. Negative only closes
     * the dialog.
     */
    private void showConfirmDialog() {
        new AlertDialog.Builder(ClubAvPublicActivity.this).setMessage("确认拉黑吗？")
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
                        getPresenter(ClubAvPublicActivity.this).addBlacklist(selectedUser.getUserId());
                        dialog.dismiss();
                    }
                })

                .show();
    }


    /**
     * The list comes from ReportReason.getList(). The value of the chosen reason is sent together
     * with selectedUser's id, and the dialog is closed whichever row was tapped.
     */
    private void showReportDialog() {
        final ArrayAdapter adapter = new ArrayAdapter<ReportReason>(ClubAvPublicActivity.this,
                android.R.layout.simple_list_item_1,
                ReportReason.getList());
        new AlertDialog.Builder(ClubAvPublicActivity.this)
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReportReason item = (ReportReason) adapter.getItem(which);
                if (null != item) {
                    getPresenter(ClubAvPublicActivity.this).report(selectedUser.getUserId(), item.value);
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Needs non-empty "userinfo" data. Code 101 opens the gift shop for that user. Any other code
     * replaces selectedUser first, and then 102 opens the report sheet while 104 parses the "data"
     * award list and shows it, returning quietly when parsing yields null.
     */
    @Override
    public void onDialogResult(int requestCode, Intent data) {
        if (data != null) {
            String userinfo = data.getStringExtra("userinfo");
            if (!TextUtils.isEmpty(userinfo)) {
                if (requestCode == 101) {
                    MsgUserInfo msgUserInfo = JsonUtil.fromJson(userinfo, MsgUserInfo.class);
                    onUserSelected(msgUserInfo);
                } else {
                    //通过个人信息 dialog 返回数据
                    selectedUser = JsonUtil.fromJson(userinfo, UserInfo.class);
                    if (selectedUser == null) {
                        return;
                    }
                    if (requestCode == 102) {
                        reportUser();
                    } else if (requestCode == 104) {
                        String data1 = data.getStringExtra("data");
                        List<AwardInfo> awards = JsonUtil.fromJsonList(data1, AwardInfo.class);
                        if (awards == null) {
                            return;
                        }
                        new e.a.b.k.g.e.AwardListDialog(ClubAvPublicActivity.this).setData(selectedUser, awards).show();
                    }
                }
            }
        }
    }

    /**
     * Closing the gift shop starts the combo timer and keeps the gift, so reopening the shop
     * within the window offers it again. onCountDownFinish ends the window.
     */
    public GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public void onSendGiftMsg(GiftChatMsg giftChatMsg) {

        }

        @Override
        public void onGiftDismiss(GiftChatMsg msg) {
            ComboTimer.getInstance().start(ClubAvPublicActivity.this);
            pendingGift = msg;
        }

        @Override
        public int getSpend() {
            return 0;
        }
    };


    /**
     * A null target falls back to the host; if the host is also unknown, null is passed on. The
     * pending combo gift is handed to the dialog once and cleared, and onGiftDismiss sets it again
     * when the shop closes.
     */
    @Override
    public void onUserSelected(MsgUserInfo userInfo) {
        if (userInfo == null && hostUserInfo != null) {
            userInfo = hostUserInfo;
        }
        GiftShopDialog dialog = new GiftShopDialog().
                setRoomId(roomInfo.roomId)
                .setScene("room")
                .setComboGift(pendingGift)
                .setTargetUser(userInfo)
                .setFromRoom(true)
                .setGiftShopListener(giftShopListener);
        dialog.show(getSupportFragmentManager(), null);
        pendingGift = null;
    }

    @Override
    public String getConnectType() {
        return connectType;
    }


    /**
     * del removes the request. Otherwise the request is dealt with "1", the same deal_type that
     * onCustomMessage treats as accepted.
     */
    @Override
    public void onLinkApproved(LinkApplyInfo applyInfo, boolean del) {
        if (del) {
            presenter.deleteLinkApply(roomInfo.roomId, applyInfo.connectType, applyInfo.userid);
        } else {
            presenter.dealLinkApply(roomInfo.roomId, applyInfo.connectType, applyInfo.userid, "1");
        }
    }

    /**
     * The dialog gets isOwner so it can adjust to the viewer's role, and it reports choices back
     * through onLinkApproved.
     */
    @Override
    public void showLinkApplyDialog(List<LinkApplyInfo> applyList) {
        new ClubLinkApplyDialog().setData(applyList, isOwner).setListener(this).show(getSupportFragmentManager(), null);
    }

    /**
     * Removing a VIP applicant only clears their apply mark on the VIP seat view.
     */
    @Override
    public void removeVipSeatUser(String uid) {
        vipSeat.setApplyState(uid, false);
    }
}
