/*
 * Runs a public club chat room screen. It reads the room description from the launching intent's
 * "data" extra, wires up the team message list, the input panel and the @-mention manager, and
 * hands network work to a presenter that calls back into the view methods here. A typed message
 * first passes membership and network checks and goes to the presenter; only sendMsgRequestSuccess
 * pushes it through the NIM message service and into the list. Custom messages passed to
 * onCustomMsgSent are dispatched by class or command to animations, toasts, dialogs or the
 * link-ask queue. Ownership is known only once club info arrives, and it decides what the
 * owner-only controls do.
 */
package com.dalretec.rabbitapp.module.club.activity;

import ImageLoaders.ImageLoader;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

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
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.ReportReason;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubOwnerInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.data.model.club.ClubLinkApplyInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;
import com.dalretec.rabbitapp.dialog.ErrorCode207Dialog;
import com.dalretec.rabbitapp.dialog.gift.GiftShopDialog;
import com.dalretec.rabbitapp.module.club.ClubAddNoticeDialog;
import com.dalretec.rabbitapp.module.club.ClubInputPanel;
import com.dalretec.rabbitapp.module.club.ClubLinkApplyDialog;
import com.dalretec.rabbitapp.module.live.dialog.LiveRankDialog;
import com.dalretec.rabbitapp.mvp.presenter.ClubAvActivityPresenter;

import manager.DataReporter;
import apphelper.StatusManager;

import imageurl.ImageUrlHelper;

import app.navigation.IntentNavigator;

import notice.ClubNoticeManager;

import app.manage.ManagerMenuBuilder;

import app.user.UserRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loading.LoadingDialog;

import rabbit.ui.callback.ChatView;

import utils.FastClickGuard;
import utils.JsonUtils;
import utils.NetworkUtils;
import utils.ScreenUtils;
import utils.StatusBarUtil;
import utils.ToastUtils2;
import utils.ComboCountDown;

/**
 * 公聊房
 */
public class ClubAvPublicActivity extends BaseTeamActivity implements ModuleProxy, ClubInputPanel.InputCallback,
        ChatView, ComboCountDown.CountDownCallback, BaseDialogFragment.ResultListener, AitManager.AitJumpListener,
        ClubLinkApplyDialog.LinkApplyListener {

    @BindView(R.id.iv_host)
    public ImageView iv_host;
    @BindView(R.id.rl_apply)
    public RelativeLayout rl_apply;
    @BindView(R.id.tv_notice)
    public TextView tv_notice;
    @BindView(R.id.tv_manager_tips)
    public TextView tv_manager_tips;
    @BindView(R.id.tv_add_notice)
    public TextView tv_add_notice;
    @BindView(R.id.core_roomview)
    public RecyclerView messageListView;
    @BindView(R.id.container)
    public ViewGroup container;
    @BindView(R.id.core_inputbar)
    public ClubInputPanel inputPanel;
    @BindView(R.id.global_anim_view)
    public GlobalAnimView globalAnimView;
    @BindView(R.id.rl_root)
    public View rlRoot;
    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.iv_level)
    public ImageView iv_level;
    /**
     * Parsed in initTO from the intent's "data" extra; initTO finishes the activity when parsing
     * yields null, and most later methods read roomId from it without checking it again.
     */
    public ClubInitInfo clubInitInfo;//俱乐部房间信息
    public ClubAvActivityPresenter presenter;
    public UserInfo currentUser;
    public TeamMessageListPanelEx messageListPanel;
    /**
     * Set by giftShopListener when the gift panel closes, handed to the next GiftShopDialog in
     * showGiftDialog, and cleared there or when the combo countdown finishes.
     */
    public GiftChatMsg pendingGiftMsg;//礼物面板关闭时的礼物消息
    /**
     * Built from ownerInfo in showClubSession and used as the gift target when showGiftDialog
     * receives null; it stays null until session data with an owner arrives.
     */
    public MsgUserInfo ownerMsgUser;
    public ClubOwnerInfo ownerInfo;

    public LoadingDialog loadingDialog;
    public InitConfig initConfig;
    /**
     * Set from the team's own flag in showTeamInfo; all three send paths (sendMessage2,
     * sendMessage, sendRedPacketMessage) refuse to send while it is false.
     */
    public boolean isTeamMember = false; // 是否群成员
    public AitManager aitManager;
    public IMMessage lastMessage;

    /**
     * False until showClubInfo compares the current user's id with the club owner's id, so before
     * that toggleAudioLink treats everyone as a member and setLoadingState keeps the manager tips
     * hidden.
     */
    public boolean isOwner;

    public String linkStatus;

    /** The link asks that wait on the owner's answer, as they came in. */
    public final List<ClubLinkApplyInfo> linkApplies = new ArrayList<>();

    @Override
    public void onInitConfig(InitConfig config) {
        this.initConfig = config;
    }

    /**
     * A member enters the chat through the presenter; a non-member gets a one-button dialog whose
     * button finishes the activity.
     */
    @Override
    public void showTeamInfo(Team team) {
        // 判断是否还是群成员
        isTeamMember = team.isMyTeam();
        if (isTeamMember) {
            presenter.enterChat(true);
        } else {
            EasyAlertDialogHelper.showOneButtonDiolag(this, null
                    , "进入俱乐部失败，请返回重试", "确定", false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }

    @Override
    public void showSystemHint(String hint) {

    }

    @Override
    public void sendMessage2(String msg, int type) {
        if (!isTeamMember) {
            ToastUtils2.showRes(R.string.team_send_message_not_allow);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils2.show(getString(R.string.network_is_not_available));
            return;
        }
        // Type 3 is sent with no text and no mentions; every other type carries the typed text
        // plus the @-mentions collected so far, which are null when aitManager has not been
        // created.
        if (3 == type) {
            presenter.sendMessage(clubInitInfo.roomId, type, null, null);
        } else {
            List<AitUserInfo> aitUserInfos = null;
            if (aitManager != null) {
                aitUserInfos = aitManager.getAllAitUserInfo();
            }
            presenter.sendMessage(clubInitInfo.roomId, type, aitUserInfos, msg);
        }
    }

    @Override
    public void showTip(String userId) {
        // The dialog reports back through this activity as its result listener, so choices made in
        // it arrive in onDialogResult.
        new PersonalInfoDialog().setFriendId(userId).setMessageId(clubInitInfo.roomId)
                .setScene(3).setResultListener(this).show(getSupportFragmentManager(), null);
    }

    public void sendTipsMessage() {
        // Room status is requested every time, before and independently of the tips check.
        presenter.fetchRoomStatus();
        if (!TextUtils.isEmpty(clubInitInfo.chatTips)) {
            TipsTextMsg textMsg = new TipsTextMsg();
            textMsg.msg = clubInitInfo.chatTips;
            // The tip is built as a custom message that appears to come in from the room id, with
            // success status and no unread count, and it is handed straight to the panel's
            // onMsgSend instead of going through the presenter.
            IMMessage clubMsg = MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P
                    , textMsg);
            clubMsg.setDirect(MsgDirectionEnum.In);
            clubMsg.setFromAccount(clubInitInfo.roomId);
            clubMsg.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            clubMsg.setConfig(config);
            messageListPanel.onMsgSend(clubMsg);
        }
        // The join animation runs whether or not the room had chat tips.
        playJoinRoomAnim();
    }

    @Override
    public void onSessionClosed() {
        // Re-requests session data for the same room, which comes back through showClubSession.
        presenter.requestClubSession(clubInitInfo.roomId);
    }

    @Override
    public void setLoadingState(boolean loading) {
        // The tips show only when both conditions hold; INVISIBLE rather than GONE keeps the
        // view's space in the layout.
        if (isOwner && loading) {
            tv_manager_tips.setVisibility(View.VISIBLE);
        } else {
            tv_manager_tips.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    public void showExitDialog() {
        // Only the OK action finishes the activity; cancel leaves the room open.
        EasyAlertDialogHelper.createOkCancelDiolag(this, "", "确定退出欢乐轰趴馆？"
                , true, new EasyAlertDialogHelper.OnDialogActionListener() {

                    @Override
                    public void doOkAction() {
                        finish();
                    }

                    @Override
                    public void doCancelAction() {

                    }
                
            }).show();
    }

    public void aitUser(IMMessage clubNimMsg) {
        // Returns early when the activity is finishing or the room id is empty, so the equals call
        // below never runs on an empty id.
        if (isFinishing() || TextUtils.isEmpty(clubInitInfo.roomId)) return;
        if (clubNimMsg != null && clubInitInfo.roomId.equals(clubNimMsg.getSessionId())) {
            // Adds the sender as an @-mention by feeding aitManager a built result with request
            // code 16, RESULT_OK and the extras type 3, userid and nick; messages from another
            // session are ignored.
            Intent intent = new Intent();
            intent.putExtra("type", 3);
            intent.putExtra("userid", clubNimMsg.getFromAccount());
            String nickName = TeamHelper.getTeamMemberDisplayName(clubNimMsg.getSessionId(), clubNimMsg.getFromAccount());
            intent.putExtra("nick", nickName);
            if (aitManager != null) {
                aitManager.onActivityResult(16, RESULT_OK, intent);
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_host, R.id.rl_apply, R.id.rl_level, R.id.tv_notice, R.id.tv_add_notice})
    public void click(View view) {
        // A second tap that comes too soon is dropped before any branch runs.
        if (FastClickGuard.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_close:
                showExitDialog();
                break;
            case R.id.tv_add_notice:
                new ClubAddNoticeDialog().setClubId(clubInitInfo.roomId).show(getSupportFragmentManager(), null);
                break;
            case R.id.tv_notice:
                // Dismissed again by showClubNotice or onTitleChanged when the presenter answers.
                loadingDialog.show();
                presenter.requestNotice(clubInitInfo.roomId);
                break;
            case R.id.tv_host:
                // Only the owner opens club info from the host label; for anyone else the tap does
                // nothing.
                if (isOwner) {
                    IntentNavigator.openClubInfo(this, clubInitInfo.roomId);

                }
                break;
            case R.id.rl_apply:
                IntentNavigator.openClubApplyList(this, clubInitInfo.roomId);
                // Hides the manager tips, since setLoadingState(false) always chooses INVISIBLE.
                setLoadingState(false);
                break;
            case R.id.rl_level:
                // The rank dialog gets the room id with the audience role, whatever the user's own
                // role is.
                LiveCommonInfo liveCommonInfo = new LiveCommonInfo();
                liveCommonInfo.msgroomId = clubInitInfo.roomId;
                liveCommonInfo.role = LiveRoleEnum.Audience.value;
                LiveRankDialog.show(this, 6, liveCommonInfo, this);
                break;
            default:
                break;
        }
    }


    // The public room has no seats: the panel's mic and camera buttons do nothing here.
    @Override
    public void toggleMic(String connectType) {
    }

    @Override
    public void toggleCamera() {
    }

    @Override
    public void applyLink() {
        // Routes through toggleAudioLink with the "audio_vedio" connect type, so the owner and
        // member rules below apply here too.
        toggleAudioLink("audio_vedio");
    }

    /** A member asks the owner to link; the owner answers the asks that came in, one at a time, oldest first. */
    @Override
    public void toggleAudioLink(String connectType) {
        // A member sends the ask to the presenter; the owner gets a toast when the queue is empty.
        if (!isOwner) {
            presenter.applyLink(clubInitInfo.roomId, connectType);
        } else if (linkApplies.isEmpty()) {
            ToastUtils2.show("暂无连麦申请");
        } else {
            // remove(0) takes the oldest ask off the queue as soon as its dialog opens, whatever
            // the answer; with asks A and B queued, the first tap shows A and leaves only B.
            new ClubLinkApplyDialog().setData(linkApplies.remove(0), this).show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onInputDismissed() {
    }

    @Override
    public void onUserSelected(MsgUserInfo user) {
        showGiftDialog(user);
    }

    public void showGiftDialog(MsgUserInfo user) {
        // A null user falls back to the owner, which is itself null until showClubSession has seen
        // owner info.
        if (user == null) {
            user = ownerMsgUser;
        }
        new GiftShopDialog().setRoomId(clubInitInfo.roomId).setFrom("room").setGiftMsg(pendingGiftMsg).setUserInfo(user).setSendable(true).setListener(giftShopListener)
                .show(getSupportFragmentManager(), null);
        // The pending gift message is passed only once; a later dialog starts without it unless
        // the panel is closed again.
        pendingGiftMsg = null;
    }

    @Override
    public int getContentViewId() {
        // Status bar flags are set as a side step before the layout id is returned.
        isStatusBarTextBlack = false;
        StatusBarUtil.setTransparent(this);
        return R.layout.activity_av_club;
    }

    @Override
    public void initTO() {
        // Keeps the screen on while the room is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A parse exception is only printed; the null check below handles both a bad payload and a
        // null result.
        try {
            String data = getIntent().getStringExtra("data");
            clubInitInfo = JsonUtils.fromJson(data, ClubInitInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (clubInitInfo == null) {
            ToastUtils2.show("获取初始化群信息失败！");
            finish();
            return;
        }
        loadingDialog = new LoadingDialog(this);
        // The message panel and the @-mention manager both need the room id, so they are built
        // only after the null check.
        Container container = new Container(this, clubInitInfo.roomId, SessionTypeEnum.Team, this);
        // The first call creates the panel; if initTO runs again with a panel already present, the
        // panel is reloaded with the new container instead.
        if (messageListPanel == null) {
            messageListPanel = new TeamMessageListPanelEx(container, rlRoot, lastMessage, false, true);
        } else {
            messageListPanel.reload(container, lastMessage);
        }

        aitManager = new AitManager(this, clubInitInfo.roomId, false, this);
        // The link goes both ways: aitManager watches the input text, and the input panel hears
        // back about text changes.
        inputPanel.setTextWatcher(aitManager);
        aitManager.setTextChangeListener(inputPanel);
        inputPanel.setInputCallBack(this);
        currentUser = UserRepository.getCurrentUser();
        // The presenter must exist before the load calls below and before sendTipsMessage, which
        // also calls it, so this order has to stay.
        presenter = new ClubAvActivityPresenter(this);
        presenter.start();
        presenter.loadClubInfo(clubInitInfo.roomId);
        presenter.loadSessionData(clubInitInfo.roomId);
        inputPanel.setClubInfo(clubInitInfo,true);
        DataReporter.report();
        sendTipsMessage();

    }


    @Override
    public void initView() {
        tv_notice.setVisibility(View.VISIBLE);
        // The public room has no seats: the layout's seat rows stay hidden.
        findViewById(R.id.ll_seats).setVisibility(View.GONE);
    }

    @Override
    public void showClubNotice(ClubNoticeInfo noticeInfo) {
        // Closes the loading dialog opened by the tv_notice click; the notice update passes false
        // here, while the update_notice message path passes true.
        loadingDialog.dismiss();
        ClubNoticeManager.getInstance().updateNotice(noticeInfo,false);
    }

    @Override
    public void onKeyboardHidden(int height) {
        // Once the keyboard hides, the container's bottom margin falls back to 50dp alone, e.g.
        // 150px if dp2px scales by a density of 3.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, ScreenUtils.dp2px(50.0F));
        container.setLayoutParams(layoutParams);
    }

    @Override
    public void onKeyboardShown(int height) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // The bottom margin is the keyboard height plus 50dp, e.g. a 700px keyboard at density 3
        // gives 700 + 150 = 850px; scrolling afterwards keeps the newest message in view.
        layoutParams.setMargins(0, 0, 0, height + ScreenUtils.dp2px(50.0F));
        container.setLayoutParams(layoutParams);
        messageListPanel.scrollToBottom();
    }

    @Override
    public void showClubSession(ClubSessionData data) {
        ownerInfo = data.ownerInfo;
        // The owner's id, nickname, avatar and gender are copied into a MsgUserInfo so gifts can
        // target the owner; the host avatar loads in the same step.
        if (ownerInfo != null) {
            ownerMsgUser = new MsgUserInfo();
            ownerMsgUser.userid = ownerInfo.userid;
            ownerMsgUser.nickname = ownerInfo.nickname;
            ownerMsgUser.avatar = ownerInfo.avatar;
            ownerMsgUser.gender = ownerInfo.gender;
            ImageLoader.loadAvatar(ownerInfo.avatar, iv_host);
        }
        if (data.level_info != null) {
            // The level icon is looked up by key, and nothing is loaded when the lookup returns
            // null.
            IconInfo iconInfo = ImageUrlHelper.getInstance().getIconInfo(data.level_info.level_icon);
            if (iconInfo != null) {
                ImageLoader.loadImage(iconInfo.realmGet$url(), iv_level, ImageView.ScaleType.FIT_CENTER);
            }
            // An empty grade shows as "积分: 0", and a grade of "120" shows as "积分: 120".
            tv_level.setText(String.format("积分: %s", TextUtils.isEmpty(data.level_info.grade) ? "0" : data.level_info.grade));
        }
    }

    @Override
    public void onMessagesLoaded(List<IMMessage> msgList) {
        // Messages that arrive before initTO has built the panel are dropped.
        if (messageListPanel == null) {
            return;
        }
        List<IMMessage> nimMsgs = new ArrayList<>();
        for (IMMessage msg : msgList) {
            if (msg != null && msg.getAttachment() != null) {
                MsgAttachment attachment = msg.getAttachment();
                if (messageListPanel.isMyMessage(msg)) {
                    // For messages the panel counts as its own, a gift attachment triggers the
                    // gift animation.
                    if (attachment instanceof GiftChatMsg) {//礼物
                        GiftChatMsg giftChatMsg = (GiftChatMsg) attachment;
                        globalAnimView.showGiftAnim(giftChatMsg);
                    } else if (attachment instanceof CommonTextMsg
                            && TextUtils.equals(((CommonTextMsg) attachment).text_ext, "LIVE_DICE")) {
                        // A dice message gets a tag_dice local extension, and a new map is created
                        // when the message has none.
                        Map<String, Object> exMap = msg.getLocalExtension();
                        if (exMap == null) {
                            exMap = new HashMap<>();
                        }
                        exMap.put("tag_dice", "tag_dice");
                        msg.setLocalExtension(exMap);
                    }

                }
            }
            // Only messages the panel counts as its own are kept, in their original order.
            if (messageListPanel.isMyMessage(msg)) {
                nimMsgs.add(msg);
            }
        }
        // The flag tells the panel whether anything was kept, e.g. three loaded and one kept gives
        // a list of one and true.
        messageListPanel.onIncomingMessage(nimMsgs, nimMsgs.size() > 0);
    }

    @Override
    public void takeSnapshot() {

    }

    @Override
    public String getRoomId() {
        // Returns an empty string before parsing or after it fails, so goAitActivity never puts a
        // null extra.
        return clubInitInfo == null ? "" : clubInitInfo.roomId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && aitManager != null) {
            // Only request code 10, the member picker started by goAitActivity, is handled, and
            // only with RESULT_OK; the keyboard then reopens so typing can go on after the
            // mention.
            if (requestCode == 10) {
                if (resultCode == RESULT_OK) {
                    aitManager.onActivityResult(requestCode, resultCode, data);
                    inputPanel.showKeyboardInput();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the input panel reports that it handled the key, the exit dialog is skipped.
        if (inputPanel.handleBackKey()) {
            return;
        }
        showExitDialog();
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Every branch needs a non-empty userinfo JSON extra.
        if (data != null) {
            String json = data.getStringExtra("userinfo");
            if (!TextUtils.isEmpty(json)) {
                // Request 101 parses the JSON as MsgUserInfo and opens gifts for that user.
                if (requestCode == 101) {//显示赠送礼物dialog
                    MsgUserInfo userInfo = JsonUtils.fromJson(json, MsgUserInfo.class);
                    showGiftDialog(userInfo);
                } else {
                    // Any other request code overwrites selectedUser, even a code other than 102
                    // or 104, which then does nothing more.
                    selectedUser = JsonUtils.fromJson(json, UserInfo.class);
                    if (selectedUser == null) return;
                    if (requestCode == 102) {
                        reportUser();
                    } else if (requestCode == 104) {
                        // Request 104 reads its menu items from the separate data extra and stops
                        // if they fail to parse.
                        json = data.getStringExtra("data");
                        List<ManagerMenuItemInfo> items = JsonUtils.fromJsonList(json, ManagerMenuItemInfo.class);
                        if (items == null) return;
                        new ManagerMenuBuilder(this).setData(selectedUser, items).show();
                    }

                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, the NIM chatting account is cleared and the status is set to none;
        // onResume sets both back, so the two methods must stay paired.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        StatusManager.getInstance().setStatus("none", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (globalAnimView != null) {
            // The shell animation is set up again on every resume.
            globalAnimView.initShellAnim();
        }
        if (clubInitInfo != null) {
            // Uses the team room as the chatting account only once clubInitInfo exists.
            NIMClient.getService(MsgService.class).setChattingAccount(clubInitInfo.roomId, SessionTypeEnum.Team);
        }
        StatusManager.getInstance().setStatus("av_team", null);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Presenter requests are cancelled and the view detached before the panels it calls
            // back into are destroyed.
            presenter.cancelRequests();
            presenter.detachView();
        }
        if (globalAnimView != null) {
            globalAnimView.destroy();
        }
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        // Removes this activity from the combo countdown singleton, which giftShopListener joined
        // it to when the gift panel closed.
        ComboCountDown.getInstance().removeCallback(this);
        super.onDestroy();
    }

    @Override
    public void onCountDownFinish() {
        // When the combo window ends, both the pending gift and the stored last combo gift are
        // dropped.
        pendingGiftMsg = null;
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    @Override
    public void onCountDownTicks(long ticks) {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void onTitleChanged(String title) {
        // Also closes the loading dialog, like showClubNotice does.
        loadingDialog.dismiss();
        ToastUtils2.show(title);
    }

    @Override
    public void onCustomMsgSent(BaseCustomMsg msg) {
        // Nothing is dispatched once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Types are tested before the cmd strings, so this order decides which branch handles a
        // message that matches more than one.
        if (msg instanceof GiftPrizeMsg) {//礼品中奖
            globalAnimView.addGiftPrizeAnim((GiftPrizeMsg) msg);
        } else if (msg instanceof GiftBarrageMsg) {//礼品弹幕
            GiftBarrageMsg giftBarrageMsg = (GiftBarrageMsg) msg;
            BarrageInfo barrageInfo = giftBarrageMsg.barrage;
            globalAnimView.addBarrageAnim(barrageInfo);
        } else if (msg instanceof BarrageMsg) {//普通弹幕
            BarrageMsg barrageMsg = (BarrageMsg) msg;
            BarrageInfo barrageInfo = barrageMsg.barrage;
            globalAnimView.addBarrageAnim(barrageInfo);
        } else if (msg instanceof TeamKickOutMsg) {//踢人
            TeamKickOutMsg kickOutMsg = (TeamKickOutMsg) msg;
            List<String> ids = kickOutMsg.userids;
            // Only a kicked user whose id is in the list sees the toast and leaves; everyone else
            // ignores the message.
            if (ids!=null && ids.contains(currentUser.realmGet$userid())){
                ToastUtils2.show(kickOutMsg.msg);
                finish();
            }
        } else if (msg instanceof ClubAutoBrokenMsg) {//自动下麦
            ClubAutoBrokenMsg autoBreakMsg = (ClubAutoBrokenMsg) msg;
            // An automatic drop from the link resets the link status before anything is shown.
            linkStatus = "";
            // The code is compared as a string, so "200" gives a short toast and "201" uses
            // showWarning. Any other code opens a dialog only when a button is present;
            // otherwise nothing is shown.
            if (String.valueOf(200).equals(autoBreakMsg.code)) {
                ToastUtils2.show(autoBreakMsg.content);
            } else if (String.valueOf(201).equals(autoBreakMsg.code)) {
                ToastUtils2.showWarning(autoBreakMsg.content);
            } else if (autoBreakMsg.button != null) {
                ErrorDialogInfo dialogInfo = new ErrorDialogInfo();
                dialogInfo.content = autoBreakMsg.content;
                dialogInfo.button = new ArrayList<>();
                dialogInfo.button.add(autoBreakMsg.button);
                new ErrorCode207Dialog().setInfo(dialogInfo).show(getSupportFragmentManager(), null);
            }
        } else if ("endmicrophone".equals(msg.cmd)) {//关麦
            // The cast expects cmd "endmicrophone" to carry a ClubCloseMicMsg; the toast shows
            // only when that message names this room.
            ClubCloseMicMsg closeMicMsg = (ClubCloseMicMsg) msg;
            if (clubInitInfo!=null && !TextUtils.isEmpty(clubInitInfo.roomId) && clubInitInfo.roomId.equals(closeMicMsg.roomId)){
                ToastUtils2.show(closeMicMsg.msg);
            }

        } else if ("location_lock".equals(msg.cmd)) {//坐标锁
            ClubLocationLockMsg locationLockMsg = (ClubLocationLockMsg) msg;
        } else if ("update_notice".equals(msg.cmd)) {
            ClubNoticeInfo noticeInfo = ((ClubNoticeMsg) msg).noticeInfo;
            // Passes true here, unlike the notice that showClubNotice fetches on request.
            ClubNoticeManager.getInstance().updateNotice(noticeInfo,true);
        } else if (msg instanceof ClubLinkApplyMsg) {
            // The owner's 申请连麦 shows that asks wait.
            if (isOwner) {
                // Appending keeps the queue oldest first, which toggleAudioLink relies on for
                // remove(0).
                linkApplies.add(((ClubLinkApplyMsg) msg).toApplyInfo());
                inputPanel.setLinkApplySelected(true);
            }
        } else if (msg instanceof ClubLinkApplyDealMsg) {
            ClubLinkApplyDealMsg deal = (ClubLinkApplyDealMsg) msg;
            // Only the user who asked sees the answer: deal_type "1" gives the agreed text, and
            // any other value gives the rejected text.
            if (currentUser.realmGet$userid().equals(deal.userid)) {
                ToastUtils2.show("1".equals(deal.deal_type) ? "房主同意了你的连麦申请" : "房主拒绝了你的连麦申请");
            }
        } else if ("club_refresh_link".equals(msg.cmd)){
            // A refresh-link payload is only logged as JSON.
            ClubLogUtil.msg(JsonUtils.toJson(msg));
        } else {
            if (clubInitInfo!=null && !TextUtils.isEmpty(clubInitInfo.roomId)){

            }
        }
    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    public final void playJoinRoomAnim() {
        // Plays only for users at level 6 or above in one track: gender 1 is judged by tuhao
        // level, which also goes into wealth, and any other gender is judged by charm level.
        if (currentUser != null) {
            TeamJoinMsg teamJoinMsg = new TeamJoinMsg();
            NimMsgUserInfo userInfo = new NimMsgUserInfo();
            if (currentUser.realmGet$gender() == 1) {
                if (currentUser.realmGet$tuhao() == null || currentUser.realmGet$tuhao().realmGet$level() < 6)
                    return;
                userInfo.wealth = String.valueOf(currentUser.realmGet$tuhao().realmGet$level());
            } else {
                if (currentUser.realmGet$charm() == null || currentUser.realmGet$charm().realmGet$level() < 6) return;
            }
            // Charm is added whenever present, e.g. gender 1 with tuhao 7 and charm 3 animates
            // with wealth "7" and charm "3", while gender 1 with tuhao 5 returns early.
            if (currentUser.realmGet$charm() != null)
                userInfo.charm = String.valueOf(currentUser.realmGet$charm().realmGet$level());
            userInfo.userid = currentUser.realmGet$userid();
            userInfo.nickname = currentUser.realmGet$nickname();
            userInfo.gender = currentUser.realmGet$gender();
            teamJoinMsg.userinfo = userInfo;
            globalAnimView.joinRoomAnim(teamJoinMsg);
        }
    }

    @Override
    public void onCustomMsgReceived(BaseCustomMsg customMsg) {
        TeamJoinMsg msg = (TeamJoinMsg) customMsg;
        // Incoming join messages are marked scene_type 2 before they animate; the local one built
        // in playJoinRoomAnim keeps its default.
        msg.scene_type = 2;
        globalAnimView.joinRoomAnim(msg);

    }

    /**
     * 发送骰子消息
     */
    @Override
    public void sendDiceMsgFail() {
        // Failure re-enables the dice button at once, while success waits in sendDiceMsgSuccess.
        inputPanel.enableDice();
    }

    @Override
    public void sendDiceMsgSuccess() {
        // 3秒后恢复发送
        inputPanel.postDelayed(new Runnable() {
            // Posting on inputPanel runs the re-enable on the main thread after 3000 ms.
            @Override
            public void run() {
                inputPanel.enableDice();
            }
        }, 3000L);
    }

    /**
     * 黑名单
     */
    public final void toBlackList(boolean isBlocked) {
        // isBlocked true calls addToBlackList straight away; false first asks for confirmation,
        // and confirming calls blockUser.
        if (isBlocked) {
            presenter.addToBlackList(selectedUser.realmGet$userid());
        } else {
            showConfirmDialog();
        }

    }

    /**
     * Set by onDialogResult and read later by the report and block dialogs, so they act on
     * whichever user was chosen last.
     */
    public UserInfo selectedUser;

    public final void reportUser() {
        if (selectedUser == null) return;
        // A blocked value of 1 labels the second item 取消拉黑, and any other value labels it 拉黑; the
        // flag is read once so the label and the action agree.
        final boolean isBlocked = selectedUser.realmGet$blocked() == 1;
        new ActionSheetDialog(this)
                .builder()
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showReportDialog();
                    }
                })
                .addSheetItem(isBlocked ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                toBlackList(isBlocked);
                            }
                        }).show();
    }

    /**
     * 确认拉黑
     */
    public final void showConfirmDialog() {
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
                        // Uses selectedUser at the moment of confirmation, not when the dialog
                        // opened.
                        presenter.blockUser(selectedUser.realmGet$userid());
                        dialog.dismiss();
                    }
                }).show();
    }

    public final void showReportDialog() {
        final List<ReportReason> list = ReportReason.get();
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_list_item_1, list);
        new AlertDialog.Builder(this).setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null).setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen reason's type string is parsed and sent as an int together
                        // with the selected user's id.
                        ReportReason item = adapter.getItem(which);
                        if (item != null) {
                            presenter.reportUser(selectedUser.realmGet$userid(), Integer.parseInt(item.type));
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void showClubInfo(ClubInfo info) {
        // Ownership is plain id equality, and only the owner sees the add-notice button.
        isOwner = currentUser.realmGet$userid().equals(info.clubInfo.userid);
        tv_add_notice.setVisibility(isOwner ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLinkApply(ClubLinkApplyInfo info, boolean isAgree) {
        // Agree calls acceptLink; anything else calls rejectLink with "1".
        if (isAgree) {
            presenter.acceptLink(clubInitInfo.roomId, info.connect_type, info.userid);
        } else {
            presenter.rejectLink(clubInitInfo.roomId, info.connect_type, info.userid, "1");
        }
        // The answered ask already left the queue in toggleAudioLink, so the mark stays on only
        // while more asks wait.
        inputPanel.setLinkApplySelected(!linkApplies.isEmpty());
    }

    /**
     * 发送消息部分：
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        // Only the content string is forwarded, with type 0 and the current mentions; the method
        // returns false on every path, and the actual send happens later in sendMsgRequestSuccess.
        if (!isTeamMember) {
            ToastUtils2.showRes(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils2.show(getString(R.string.network_is_not_available));
            return false;
        }
        String msg = message.getContent();
        List<AitUserInfo> aitUserInfos = null;
        if (aitManager != null) {
            aitUserInfos = aitManager.getAllAitUserInfo();
        }
        presenter.sendMessage(clubInitInfo.roomId, 0, aitUserInfos, msg);
        return false;
    }

    @Override
    public void sendMsgRequestSuccess(IMMessage msg) {
        // Runs after the presenter's request succeeds: the config is reset, the message goes out
        // through the presenter's NIM send and into the list, and the mentions are cleared so the
        // next message starts empty.
        msg.setConfig(new CustomMessageConfig());
        presenter.sendMsgByNim(msg);
        messageListPanel.onMsgSend(msg);
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    @Override
    public void sendMsgRequestFail() {
    }

    @Override
    public void sendFailWithBlackList(int code, IMMessage msg) {
        if (messageListPanel == null) return;
        // Only code 7101 is handled: the message is marked success and stored, the list refreshed,
        // and a local tip with the black_list_send_tip text saved without an unread count; other
        // codes change nothing.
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

    @Override
    public boolean sendRedPacketMessage(IMMessage msg, List<AitUserInfo> aitUserInfos) {
        // Same checks as sendMessage, but it forwards the mentions it is given instead of asking
        // aitManager.
        if (!isTeamMember) {
            ToastUtils2.showRes(R.string.team_send_message_not_allow);
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils2.show(getString(R.string.network_is_not_available));
            return false;
        }
        presenter.sendMessage(clubInitInfo.roomId, 0, aitUserInfos, msg.getContent());
        return false;
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.hideSoftInput();
    }

    @Override
    public void onInputPanelExpand() {
    }

    @Override
    public void sendMsgHint(SendMsgMessages messages) {
        // Null input leaves the settings unchanged; otherwise chat_screen and chat_top are copied
        // and applied to the input panel again.
        if (messages != null && clubInitInfo != null) {
            clubInitInfo.chat_screen = messages.chat_screen;
            clubInitInfo.chat_top = messages.chat_top;
            inputPanel.updateChatSettings(clubInitInfo);
        }
    }

    @Override
    public void showAsLocalMsg(IMMessage message) {
        // The message is saved only locally, without counting as unread, and the mentions are
        // cleared as after a real send.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        if (aitManager != null) {
            aitManager.reset();
        }
        messageListPanel.scrollToBottom();
    }

    @Override
    public void goAitActivity() {
        Intent i = new Intent(this, ClubMemberActivity.class);
        i.putExtra("data", getRoomId());
        // Request code 10 is the one onActivityResult passes on to aitManager.
        startActivityForResult(i, 10);
    }

    public GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public void onSendGiftMsg(GiftChatMsg customMsg) {
        }

        @Override
        public void onGiftDismiss(GiftChatMsg giftChatMsg) {
            // Closing the gift panel joins the combo countdown and keeps the last gift, so a panel
            // reopened before the countdown ends gets it back through showGiftDialog.
            ComboCountDown.getInstance().addCallback(ClubAvPublicActivity.this);
            pendingGiftMsg = giftChatMsg;
        }

        @Override
        public int getSpend() {
            return 0;
        }
    };
}
