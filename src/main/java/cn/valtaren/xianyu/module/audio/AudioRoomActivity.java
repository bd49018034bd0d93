/*
 * Runs a voice room for two kinds of user, chosen by the isCreator intent extra. A creator first
 * sees a setup panel and creates the room through AudioRoomPresenter. A listener reads the room
 * from the intent, joins its IM team and plays the room's pull stream in a KSYTextureView; when a
 * mic call connects, AVChatManager carries the audio instead. Presenter callbacks from
 * AudioRoomView fill the header, red packets and seats, while onCustomMsg routes team
 * notifications to animations, the chat list, the volume waves or leaving. roomInfo, isConnected,
 * isCreator, comboGiftMsg and seats are shared across all these paths, and the static accessors
 * expose them to the anonymous listeners.
 */
package cn.valtaren.xianyu.module.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;
import com.dalretec.rabbitapp.dialog.gift.GiftShopDialog;
import com.dalretec.rabbitapp.module.live.dialog.LiveIncomingDialog;
import com.dalretec.rabbitapp.module.live.dialog.LiveRankDialog;
import cn.valtaren.xianyu.module.live.dialog.LiveShareDialog;
import com.dalretec.rabbitapp.module.login.RedPacketDialog;
import cn.valtaren.xianyu.mvp.presenter.AudioRoomPresenter;
import com.dalretec.rabbitapp.thirdparty.wx.ShareInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.luck.picture.lib.utils.DoubleUtils;
import com.netease.nim.demo.NIMInitManager;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.activity.SendRedPacketDialog;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.AVolumeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CustomCmdMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveCloseMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RoomChangeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.rabbitapp.module.live.view.MarqueeView;
import com.dalretec.rabbitapp.module.audio.WaveView;
import com.dalretec.apppublicmodule.widget.HintDialog;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.live.LiveRoomResult.AnchorInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.modellib.data.model.msg.SendMsgInfo;

import app.navigation.IntentNavigator;
import app.session.CallLauncher;
import app.main.module.live.mic.RoomMicPresenter;
import app.main.module.live.mic.SeatAdapter;
import app.main.module.live.interact.LiveInteractionManager;
import app.main.module.live.interact.adapter.ChatMsgAdapter;
import app.main.module.mvp.view.AudioRoomView;

import com.pingan.baselibs.utils.CountDownManager;
import app.user.MyAccountCache;
import com.dalretec.modellib.data.model.MyAccount;
import com.pingan.baselibs.utils.JsonUtil;
import utils.PermissionUtil;
import com.pingan.baselibs.utils.ActivityUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.ImageLoader;
import com.dalretec.apppublicmodule.PublicDialogs;
import router.UrlRouter;
import loading.LoadingDialog;
import storage.UserDataStore;
import app.user.UserRepository;
import app.net.response.ResultCallback;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserInfo;
import lib.model.data.entity.model.live.seat.SeatInfo;
import lib.model.data.entity.model.live.seat.SpeakerVolume;
import android.Manifest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 语音房
 */
public class AudioRoomActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener
        , CountDownManager.CountDownListener
        , AudioRoomView, NIMInitManager.InComingCallListener, RoomMicPresenter.RoomCallback, IMediaPlayer.OnPreparedListener
        , IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

    /**
     * Intent extra that initState reads; true sends init down the room-setup path, and false or
     * absent sends it down the join-existing-room path.
     */
    public static final String IS_CREATOR_EXTRA = "isCreator";

    /**
     * Static bridge for listeners: true asks for confirmation while a call is connected and
     * otherwise just finishes, false goes straight to closeActivity.
     */
    public static void confirmClose(AudioRoomActivity activity, boolean confirm) {
        activity.leaveRoom(confirm);
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        // Runs as a side effect of supplying the layout, so the transparent status bar and light
        // text apply before the content is shown.
        isStatusBarTextBlack = false;
        utils.StatusBarUtil.setTransparent(this);
        return R.layout.view_audio_room_info_layout;
    }

    @BindView(R.id.v_global_anim)
    public GlobalAnimView globalAnimView;

    @BindView(R.id.tv_audience_count)
    public TextView tv_audience_count;
    @BindView(R.id.tv_point)
    public TextView tv_point;
    @BindView(R.id.iv_level)
    public ImageView iv_level;
    @BindView(R.id.iv_gender)
    public ImageView iv_gender;
    @BindView(R.id.tv_age)
    public TextView tv_age;

    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.tv_nick)
    public TextView tv_nick;
    @BindView(R.id.et_title)
    public TextView etTitle;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.agreement)
    public TextView tvAgreement;

    @BindView(R.id.iv_edit_hint)
    public TextView tvInput;
    @BindView(R.id.iv_bg_redpacket)
    public ImageView ivBgRedPacket;
    @BindView(R.id.iv_bg_room)
    public ImageView ivBgRoom;
    @BindView(R.id.v_anchor_wave)
    public WaveView vAnchorWave;
    @BindView(R.id.iv_anchor_head)
    public ImageView ivAnchorHead;
    @BindView(R.id.et_message)
    public EditText messageEditText;

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.iv_live_audio)
    public ImageView ivLiveAudio;
    @BindView(R.id.iv_live_voice)
    public ImageView ivLiveVoice;

    @BindViews({R.id.iv_share_wx, R.id.iv_share_wxc, R.id.iv_share_qq, R.id.iv_share_qzone})
    public List<ImageView> shareViews;

    @BindView(R.id.tv_time)
    public TextView timeTv;

    @BindView(R.id.btn_start)
    public Button btnStart;
    @BindView(R.id.start_layout)
    public View startView;

    @BindView(R.id.rl_redpacket)
    public RelativeLayout rlRedPackets;
    @BindView(R.id.tv_redpacket_num)
    public TextView redPacketNum;

    @BindView(R.id.btn_combo)
    public View btn_combo;
    @BindView(R.id.iv_gift_select)
    public ImageView giftIv;

    @BindView(R.id.rl_room_info)
    public RelativeLayout rlRoomInfo;

    @BindView(R.id.ll_input)
    public LinearLayout llInputView;

    @BindView(R.id.ll_bottom_option)
    public LinearLayout llOption;

    @BindView(R.id.rv_seat)
    public RecyclerView rv_seat;
    /**
     * Created in initView; initSeats calls setNewData on it from init, so initView must run before
     * init.
     */
    public SeatAdapter seatAdapter;

    @BindView(R.id.msg_list)
    public RecyclerView msg_list;
    public ChatMsgAdapter msgAdapter;

    @BindView(R.id.marquee)
    public MarqueeView marquee;

    @BindView(R.id.iv_barrage_switch)
    public ImageView barrageSwitch;

    @BindView(R.id.btn_send)
    public View sendMessageButtonInInputBar;

    /**
     * Created in init and detached in onDestroy; every network and room action of this screen goes
     * through it.
     */
    public AudioRoomPresenter presenter;
    /**
     * Seat and mic helper: bound to roomInfo in onJoinedRoom, and given the user chosen in a
     * profile dialog before mute, forbid or kick actions.
     */
    public RoomMicPresenter chatPresenter;
    public String channelId;//连麦频道id

    public String targetUserId;//连麦的观众id

    public boolean isKeyboardShowing = false;
    /**
     * Passed to presenter.sendTextMsg with every chat line, and also picks the input hint and
     * switch icon.
     */
    public boolean isBarrageEnabled = false;  //是否发送弹幕，默认不发送
    /**
     * Set by onPasswordReceived and cleared by hideKeyboard; while set, sendMessage sends a
     * warning through the presenter instead of a chat line.
     */
    public boolean isWarningMode = false; //是否为警告消息模式
    /**
     * Set by joinImRoomSuccess and consumed by applyRoomInfo, so the enter line is sent only after
     * room details arrive, and once per join.
     */
    public boolean hasPendingEnterMsg = false; //等待进房成功，发送进房消息

    public LiveCommonInfo roomInfo;
    public LiveShareInfo shareInfo;

    public UserInfo currentUser;
    public String roomPassword;

    /**
     * Gift kept for repeat sends: set when the gift shop closes with a combo, cleared by
     * updateComboState when the combo button is hidden.
     */
    public GiftChatMsg comboGiftMsg;
    /**
     * True only between onAvChatConnected and onVoiceReconnect; it picks the call SDK or the
     * player in setSpeakerOn and decides whether closeActivity tears down a call.
     */
    public boolean isConnected;//标记是否在语音通话中
    public List<String> memberIds;
    public String partyId;
    public LoadingDialog loadingDialog;
    public boolean isCreator;
    /**
     * Seats in display order, odd positions first; the seat adapter shows the same objects.
     */
    public List<SeatInfo> seats;
    /**
     * Reset to 1 when a combo ends, synced from the gift's multi_amount when the button appears,
     * and raised by one before each repeat send.
     */
    public int comboCount = 1;
    /**
     * Queue of unopened red packets; openRedPacket always takes the head and addRedPacket appends.
     */
    public List<UserUpdateResp.Redpacket> redPackets;
    /**
     * When true at destroy time, onDestroy reports member state 1 before detaching the presenter.
     */
    public boolean isLeaving = false;
    /**
     * Index into shareViews: -1 means no target, 0 and 1 go through presenter.prepareShare, 2 and
     * 3 through IntentNavigator.shareToQq.
     */
    public int shareTarget = -1; //分享目标平台
    /**
     * Created only on the listener path in playRoomAudio; its tag holds the mute state, 0 or null
     * meaning audible and 1 muted.
     */
    public KSYTextureView playerView;
    /**
     * Raw role from room details; getMyRole folds every value other than Manager or Anchor into
     * Audience.
     */
    public int role;

    /**
     * Keeps every seat object and its position and only drops the user, so the grid keeps its
     * slots when the server sends no seat list.
     */
    private void clearSeatUsers() {
        for (int i = 0; i < seats.size(); i++) {
            SeatInfo s = seats.get(i);
            s.user = null;
        }
    }


    /**
     * 显示创建房间界面
     */
    private void showCreateRoomView() {
        // Shows the setup panel with room-creation texts and the mic toggle, and hides the live
        // room header; the toggle's label copies the icon's visibility.
        tvTitle.setText(R.string.str_audio_room_title);
        etTitle.setHint(R.string.str_audio_start_hint);
        btnStart.setText(R.string.str_creat_audio_room);
        tvAgreement.setText(R.string.str_audio_agreement_hint);
        ivLiveVoice.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_live_voice).setVisibility(ivLiveVoice.getVisibility());
        startView.setVisibility(View.VISIBLE);
        rlRoomInfo.setVisibility(View.GONE);
    }

    /**
     * memberIds comes from the last applyRoomInfo, so it is null for messages sent before room
     * details arrive.
     */
    private MsgUserInfo buildUserInfo() {
        MsgUserInfo myInfo = MsgUserInfo.from(currentUser);
        myInfo.memberIds = memberIds;
        return myInfo;
    }

    private void hideKeyboard() {
        // Leaving the keyboard also leaves warning mode, so the next input bar opens as ordinary
        // chat.
        isWarningMode = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    /**
     * Listener-side setup from the intent's room info. It returns true after it has finished the
     * activity, which tells init to stop, and false when setup continues.
     */
    private boolean initLiveRoom() {
        LiveRoomResult.LiveRoomInfo data = (LiveRoomResult.LiveRoomInfo) getIntent().getSerializableExtra("data");
        if (data == null) {
            ToastUtil.show("进入房间，初始化失败！");
            finish();
            return true;
        }
        roomInfo = LiveRoomResult.toLiveInfo(data);
        roomInfo.type = "voice";
        // Loads a blurred background by appending an image-processing suffix to the avatar
        // address.
        ImageLoader.load(String.format("%s/blur,r_25,s_25", data.avatar), ivBgRoom);
        presenter.loadUserInfo(data.userid);
        ImageLoader.load(data.avatar, ivAnchorHead);
        tv_nick.setText(data.nickname);
        startView.setVisibility(View.GONE);
        rlRoomInfo.setVisibility(View.GONE);
        // If the room belongs to the current user, the mic is needed, so audio is prepared and the
        // voice channel is joined as host only after RECORD_AUDIO is granted.
        if (currentUser.userid.equals(data.userid)) {
            //房主自己，主动申请权限，开始直播
            PermissionUtil.requestPermissions(this, new PermissionUtil.PermissionCallback() {
                        @Override
                        public void onRequestSuccess() {
                            presenter.prepareAudio();
                            getLoadingDialog(AudioRoomActivity.this).show();
                            presenter.joinChannel(getRoomInfo(AudioRoomActivity.this).msgroomId, getRoomInfo(AudioRoomActivity.this).channelKey, true);
                        }
                    }
                    , Collections.singletonList(Manifest.permission.RECORD_AUDIO));
        } else {
            // Other users only join the IM team and listen through the stream player until they
            // take a seat.
            presenter.joinImRoom(roomInfo.msgroomId);
            //用户加入语音房，播放声音
            playRoomAudio(data);
        }
        return false;
    }

    /**
     * Creator-side setup: fills the setup panel from the current user; the PARTY_ID extra is kept
     * for createRoom. Like initLiveRoom, it returns true only when it has finished the activity.
     */
    private boolean initAudioRoomInfo() {
        LiveInitResult.LiveInitInfo data = (LiveInitResult.LiveInitInfo) getIntent().getSerializableExtra("data");
        partyId = getIntent().getStringExtra("PARTY_ID");
        if (data == null) {
            ToastUtil.show("进入房间，初始化失败！");
            finish();
            return true;
        }
        showCreateRoomView();
        ImageLoader.load(String.format("%s/blur,r_25,s_25", currentUser.realmGet$avatar()), ivBgRoom);
        ImageLoader.load(currentUser.realmGet$avatar(), ivAnchorHead);
        iv_gender.setImageResource(currentUser.gender == 1 ? R.drawable.bg_pop_male : R.drawable.bg_pop_female);
        tv_age.setText(String.valueOf(currentUser.age));
        tv_nick.setText(currentUser.realmGet$nickname());
        return false;
    }

    /**
     * currentUser must be loaded here because both init paths read it, and initSeats comes last
     * because it feeds the seat adapter.
     */
    private void initState() {
        isCreator = getIntent().getBooleanExtra(IS_CREATOR_EXTRA, false);
        roomInfo = new LiveCommonInfo();
        loadingDialog = new LoadingDialog(this);
        currentUser = UserRepository.getCurrentUser();
        chatPresenter = new RoomMicPresenter(this);
        chatPresenter.setCallback(this);
        initSeats();
    }

    /**
     * Builds eight empty seats, positions 1 to 8, which reorderSeats turns into 1,3,5,7,2,4,6,8;
     * in the four-column grid that puts odd seats in the top row and even seats below.
     */
    private void initSeats() {
        seats = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            SeatInfo seatInfo = new SeatInfo();
            seatInfo.position = i + 1;
            seats.add(seatInfo);
        }
        seats = reorderSeats(seats);
        seatAdapter.setNewData(seats);
    }

    /**
     * Opens the head packet. On success it shows the amount, drops the head from the queue,
     * refreshes the badge and posts a thanks line to the room chat.
     */
    private void openRedPacket() {
        if (redPackets == null) return;
        final UserUpdateResp.Redpacket packet = redPackets.get(0);
        if (packet == null) {
            ToastUtil.show("打开红包异常");
            return;
        }
        UserRepository.openRedPacket(packet.redpacketId, roomInfo.liveId)
                .subscribe(new ResultCallback<RedpacketMoney>() {
                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                    }

                    @Override
                    public void onSuccess(RedpacketMoney result) {
                        packet.money = result.money;
                        new RedPacketDialog().setOpened(true).setRedPacket(packet).show(getSupportFragmentManager(), null);
                        redPackets.remove(0);
                        refreshRedPacketCount();
                        sendTextMessageFor(AudioRoomActivity.this, String.format("抢到了%s，谢谢老板", result.money));
                    }
                });
    }

    /**
     * Hides the red packet entry whenever the list is null or empty and shows the count, 0 for a
     * null list.
     */
    private void refreshRedPacketCount() {
        boolean hasRedPacket = redPackets != null && redPackets.size() > 0;
        rlRedPackets.setVisibility(hasRedPacket ? View.VISIBLE : View.GONE);
        redPacketNum.setText(String.valueOf(redPackets == null ? 0 : redPackets.size()));
    }

    /**
     * Reached by a listener from joinImRoomSuccess and by the caller from onAvChatConnected. The
     * room tips become the first chat line, added locally and never sent.
     */
    private void onJoinedRoom() {
        startView.setVisibility(View.GONE);
        rlRoomInfo.setVisibility(View.VISIBLE);
        listenSoftKeyboard();
        loadingDialog.dismiss();
        chatPresenter.bindRoom(roomInfo);
        if (!TextUtils.isEmpty(roomInfo.tips)) {
            TipsTextMsg textMsg = new TipsTextMsg();
            textMsg.msg = roomInfo.tips;
            addChatMsg(textMsg);
        }
    }

    /**
     * Checks and debits the cached wallet before sending. For example, gold 100 and price 30
     * leaves 70 saved, and the count goes from 1 to 2. Restarting the countdown lets
     * onCountDownFinish end the combo if no further tap comes.
     */
    private void sendComboGift() {
        if (comboGiftMsg != null) {
            MyAccount walletInfo = MyAccountCache.get();
            if (walletInfo.gold < comboGiftMsg.info.gift.price) {
                PublicDialogs.showGoldNotEnough(this, getString(R.string.gold_not_enough));
                return;
            }
            walletInfo.gold = walletInfo.gold - (comboGiftMsg.info.gift.price);
            MyAccountCache.save(walletInfo);
            comboCount += 1;
            comboGiftMsg.multi_amount = comboCount;
            NimCustomMsgManager.sendCustomNotification(roomInfo.msgroomId, comboGiftMsg.toJson(true), SessionTypeEnum.Team);
            CountDownManager.getInstance().start();
        }
    }

    private void sendEnterMessage() {
        // The flag is cleared first so a later applyRoomInfo does not send the enter line again.
        hasPendingEnterMsg = false;
        sendTextMessage("进入了直播间");
    }

    /**
     * Keeps the hint and switch icon in step with isBarrageEnabled after a toggle.
     */
    private void refreshBarrageHint() {
        messageEditText.setHint(isBarrageEnabled ? "直播间弹幕 2金币/条" : "和大家说点什么吧");
        barrageSwitch.setImageResource(isBarrageEnabled ? R.drawable.ic_live_barrage_p : R.drawable.ic_live_barrage_n);
    }

    /**
     * 监听软键盘的弹出/收起状态
     */
    private void listenSoftKeyboard() {
        // Registered once the room is joined. On show, the input bar is lifted by the keyboard
        // height through its bottom margin; on hide, the bar is hidden and the bottom options come
        // back.
        ActivityUtil.setKeyboardListener(this, new ActivityUtil.KeyboardListener() {
            @Override
            public void onKeyboardShow(int height) {
                isKeyboardShowing = true;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llInputView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, height);
                llInputView.setLayoutParams(layoutParams);
            }

            @Override
            public void onKeyboardHide(int height) {
                //关闭软键盘
                isKeyboardShowing = false;
                llInputView.setVisibility(View.GONE);
                llOption.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示礼物列表对话框
     */
    private void showGiftDialog() {
        // A listener's gift goes to the room owner, so the dialog is prefilled with the owner; a
        // creator passes null and picks a recipient in the dialog.
        MsgUserInfo userInfo = null;
        if (!isCreator && roomInfo != null) {
            userInfo = new MsgUserInfo();
            userInfo.userid = roomInfo.userid;
            userInfo.avatar = roomInfo.avatar;
            userInfo.nickname = roomInfo.nickname;
        }
        new GiftShopDialog()
                .setUserInfo(userInfo)
                .setComboMsg(comboGiftMsg)
                .setFrom("live")
                .setRoomId(roomInfo.msgroomId)
                .setGiftShopListener(giftShopListener)
                .show(getSupportFragmentManager(), null);
    }

    /**
     * Swaps the bottom options for the input bar. In warning mode the barrage switch is hidden and
     * the hint asks for the warning text.
     */
    private void showInputBar() {
        messageEditText.requestFocus();
        llInputView.setVisibility(View.VISIBLE);
        llOption.setVisibility(View.GONE);
        barrageSwitch.setVisibility(isWarningMode ? View.GONE : View.VISIBLE);
        messageEditText.setHint(isWarningMode ? "请输入警告消息内容" : (isBarrageEnabled ? "聊天室弹幕 2金币/条" : "和大家说点什么吧"));
        //弹出键盘
        InputMethodManager inst = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inst.showSoftInput(messageEditText, 0);
    }

    /**
     * Sends the title, the chosen share target and the party id; the result returns through the
     * AudioRoomView callbacks.
     */
    private void startRoom() {
        loadingDialog.show();
        presenter.createRoom(shareTarget, etTitle.getText().toString(), partyId);
    }

    /**
     * When a call is live, it stops the mic and marks the room as closing so onDestroy skips
     * disableRtc. A creator then closes the room, and anyone else hangs up. The activity finishes
     * in every case.
     */
    private void closeActivity() {
        if (isConnected) {
            presenter.stopMic(roomInfo == null ? null : roomInfo.msgroomId, false);

            isRoomClosing = true;//标记直播间正在关闭
            if (isCreator) {
                //主播自己关闭直播间
                presenter.closeRoom(roomInfo.liveId, roomInfo.roomId);
            } else {
                presenter.hangUp(roomInfo.chatId, roomInfo.userid, currentUser.userid);
            }
        }
        finish();
    }

    /**
     * Example: a role equal to Manager or Anchor is returned unchanged, and any other value,
     * including 0 before room details load, reads as Audience.
     */
    public int getMyRole() {
        if (role == LiveRoleEnum.Manager.value || role == LiveRoleEnum.Anchor.value) {
            return role;
        } else {
            return LiveRoleEnum.Audience.value;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupEditListeners() {
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                messageEditText.setHint("");
                updateSendButton(AudioRoomActivity.this, messageEditText);
            }
        });

        messageEditText.addTextChangedListener(new TextWatcher() {
            private int startPos;
            private int changeLen;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records where the latest change starts and how long it is, so afterTextChanged
                // replaces emoticons only in that range.
                startPos = start;
                changeLen = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton(AudioRoomActivity.this, messageEditText);
                MoonUtil.replaceEmoticons(AudioRoomActivity.this, s, startPos, changeLen);

                int selectionEnd = messageEditText.getSelectionEnd();

                // The watcher detaches while it trims, so its own deletions do not call it again;
                // each pass recounts and removes one character before the cursor, stopping when
                // the count is at most 5000 or the cursor reaches 0.
                messageEditText.removeTextChangedListener(this);
                while (StringUtil.counterChars(s.toString()) > 5000 && selectionEnd > 0) {
                    s.delete(selectionEnd - 1, selectionEnd);
                    selectionEnd--;
                }
                messageEditText.setSelection(selectionEnd);
                messageEditText.addTextChangedListener(this);
            }
        });
    }

    @Override
    public void init() {
        presenter = new AudioRoomPresenter(this);
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.LIVING, true);
        initState();
        if (isCreator) {
            if (initAudioRoomInfo()) return;
        } else {
            if (initLiveRoom()) return;
        }
        ivLiveAudio.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_live_audio).setVisibility(ivLiveAudio.getVisibility());
        NIMInitManager.getInstance().setComingCallListener(this);
    }

    @Override
    public void initView() {
        // Seat change animations are off, so the frequent volume updates through notifyItemChanged
        // rebind in place without a cross-fade.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        btnStart.setVisibility(View.VISIBLE);
        seatAdapter = new SeatAdapter();
        ((SimpleItemAnimator) rv_seat.getItemAnimator()).setSupportsChangeAnimations(false);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rv_seat.setLayoutManager(manager);
        rv_seat.setAdapter(seatAdapter);

        msg_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        msgAdapter = new ChatMsgAdapter();
        msgAdapter.setListeners(msgCallback, dialogResultListener);
        msg_list.setAdapter(msgAdapter);
        seatAdapter.setOnItemChildClickListener(this);

        tvLocation.setVisibility(View.GONE);
        setupEditListeners();
    }

    @Override
    public void joinImRoomSuccess() {
        if (!isCreator) {
            onJoinedRoom();
        }
        hasPendingEnterMsg = true;
        presenter.registerObserver(true);
        presenter.loadRoomDetail();
    }

    @Override
    public void onBackPressed() {
        // Back goes through leaveRoom(true), so a live call asks for confirmation first.
        leaveRoom(true);
    }

    @Override
    @OnClick({R.id.iv_close, R.id.iv_gift, R.id.iv_share, R.id.iv_share_wx, R.id.iv_share_wxc, R.id.iv_share_qq
            , R.id.iv_share_qzone, R.id.iv_anchor_head, R.id.tv_point, R.id.tv_audience_count, R.id.iv_bg_redpacket
            , R.id.btn_combo, R.id.btn_start, R.id.v_empty_click, R.id.btn_send, R.id.iv_barrage_switch, R.id.iv_redpacket
            , R.id.iv_live_audio, R.id.iv_live_voice, R.id.iv_edit_hint, R.id.agreement})
    public void onClick(View view) {
        int id = view.getId();
        Bundle data;
        switch (id) {
            case R.id.agreement:
                if (DoubleUtils.isFastDoubleClick()) return;
                IntentNavigator.openBrowserSimple(this, "https://help.example/policy.html", "用户协议及隐私条款", false);
                break;
            case R.id.iv_edit_hint:
                showInputBar();
                break;
            case R.id.iv_live_voice:
                // isOpen is true while the mic is unmuted, so a tap mutes it and shows the closed
                // icon, and the next tap reverses both.
                boolean isOpen = !AVChatManager.getInstance().isLocalAudioMuted();
                AVChatManager.getInstance().muteLocalAudio(isOpen);//关闭或者打开麦克风
                ivLiveVoice.setImageResource(isOpen ? R.drawable.ic_voice_close : R.drawable.ic_voice_open);
                break;
            case R.id.iv_live_audio:
                Log.e("setOutVolume", "iv_live_audio");
                // Passing true makes setSpeakerOn flip the current output state.
                setSpeakerOn(true);
                break;
            case R.id.iv_close:
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                leaveRoom(true);
                break;
            case R.id.iv_gift:
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                showGiftDialog();
                break;
            case R.id.iv_share:
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                LiveShareDialog.show(this, shareInfo);
                break;
            case R.id.iv_redpacket:
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // Without room info the dialog gets no bundle. A packet the user sends is added to
                // the local queue from the dialog result.
                data = null;
                if (roomInfo != null) {
                    data = new Bundle();
                    data.putString("roomId", roomInfo.liveId);
                    data.putString("coin_tip", roomInfo.redpacketMoney);
                    data.putString("num_tip", roomInfo.redpacketNum);
                    data.putString("content_tip", roomInfo.redpacketDesc);
                    data.putString("content_tip", roomInfo.redpacketDesc);
                    data.putString("redpack_num_double", roomInfo.redpackNumDouble);
                    data.putString("redpack_num_describe", roomInfo.redpackNumDescribe);
                    data.putString("redpack_num_default_describe", roomInfo.redpackNumDefaultDescribe);
                }
                SendRedPacketDialog.start(this, data, new BaseDialogFragment.ResultListener() {
                    @Override
                    public void onDialogResult(int resultCode, Intent data) {
                        if (data != null) {
                            RedPacketInfo packetInfo = (RedPacketInfo) data.getSerializableExtra("data");
                            addRedPacket(packetInfo.redpacket);
                        }
                    }
                });
                break;
            // Each share icon highlights itself and records its index, which createRoom and
            // shareLiveRoom later read.
            case R.id.iv_share_wx:
                selectShareItem(0);
                shareTarget = 0;
                break;
            case R.id.iv_share_wxc:
                selectShareItem(1);
                shareTarget = 1;
                break;
            case R.id.iv_share_qq:
                selectShareItem(2);
                shareTarget = 2;
                break;
            case R.id.iv_share_qzone:
                selectShareItem(3);
                shareTarget = 3;
                break;
            case R.id.iv_anchor_head:
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // This local role shadows the field and holds the folded value from getMyRole.
                int role = getMyRole();
                if (roomInfo != null && !TextUtils.isEmpty(roomInfo.userid)) {
                    new PersonalInfoDialog()
                            .setFriendId(roomInfo.userid)
                            .setScene(2)
                            .setRoomId(roomInfo.roomId)
                            .setMessageId(roomInfo.msgroomId)
                            .setLiveRole(role)
                            .setResultListener(dialogResultListener)
                            .show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.tv_point:
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                LiveRankDialog.show(this, 1, roomInfo, dialogResultListener);
                break;
            case R.id.tv_audience_count:
                LiveRankDialog.show(this, 2, roomInfo, dialogResultListener);
                break;
            case R.id.iv_bg_redpacket:
                openRedPacket();
                break;
            case R.id.btn_combo:
                sendComboGift();
                break;
            case R.id.btn_start:
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                startRoom();
                break;
            case R.id.v_empty_click:
                // A tap on the empty area does nothing unless the keyboard is up.
                if (isKeyboardShowing) {
                    hideKeyboard();
                }
                break;
            case R.id.btn_send:
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                sendMessage(messageEditText.getText().toString());
                break;
            case R.id.iv_barrage_switch:
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // Only flips the flag and refreshes the hint; the flag takes effect with the next
                // sendTextMessage.
                isBarrageEnabled = !isBarrageEnabled;
                refreshBarrageHint();
                break;
        }
    }

    /**
     * Playback starts from prepareAsync without work here; the error and info callbacks return
     * false, so the player's default handling stays.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }


    @Override
    public void onCountDownFinish() {
        updateComboState(View.GONE);
    }

    @Override
    public void onCountDownStop() {
    }

    @Override
    public void onCountDownTicks(long millisUntilFinished) {
        // Shows the remaining time as the raw millisecond count.
        timeTv.setText(String.valueOf(millisUntilFinished));
    }

    @Override
    public void onDestroy() {
        // Before the base class unbinds the views.
        globalAnimView.destroy();
        super.onDestroy();
        // After the base class, whose teardown dismisses an open gift shop, which listens again.
        CountDownManager.getInstance().removeListener(this);
        NIMInitManager.getInstance().cancelComingCallLister();
        if (presenter != null) {
            if (isLeaving) {
                presenter.updateMemberState(1);
            }
            presenter.detachView();
        }
        // closeActivity sets isRoomClosing after tearing down the call itself, and only then is
        // RTC left alone here.
        if (!isRoomClosing) {
            AVChatManager.getInstance().disableRtc();//释放netcallSDK资源
        }
        // Only the listener path creates a player, so only that path releases it.
        if (!isCreator && playerView != null) {
            playerView.release();
            playerView = null;
        }
    }

    @Override
    public void onIncomingCall(final AVChatData data) {
        LiveIncomingDialog.show(this, data, new BaseDialogFragment.ResultListener() {
            @Override
            public void onDialogResult(int resultCode, Intent intent) {
                if (resultCode == 1) {
                    setLeaving(AudioRoomActivity.this, true);
                } else if (resultCode == 2) {
                    AVChatProfile.getInstance().launchActivity(data, 0);
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null || adapter.getItem(position) == null || DoubleUtils.isFastDoubleClick()) return;
        final SeatInfo seat = (SeatInfo) adapter.getItem(position);
        if (seat == null) return;
        switch (seat.status) {
            case 0://空闲麦位
                if (!isCreator) {//观众向主播申请连麦
                    // A first seat needs the mic permission and a new application; a user already
                    // on a call only moves seats with changeMic.
                    if (!isConnected) {
                        PermissionUtil.requestPermissions(this, new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onRequestSuccess() {
                                presenter.prepareAudio();
                                getLoadingDialog(AudioRoomActivity.this).show();
                                presenter.applyMic(seat.position, seat.accountId, getRoomInfo(AudioRoomActivity.this).userid, getCurrentUser(AudioRoomActivity.this).userid);
                            }
                        }, Collections.singletonList(Manifest.permission.RECORD_AUDIO));
                    } else {
                        presenter.changeMic(seat.position, roomInfo.chatId, roomInfo.userid, currentUser.userid, seat.accountId);
                    }
                } else {//主播锁定麦
                    presenter.setSeatLock(roomInfo.roomId, seat.position, 1);
                }
                break;
            case 1://麦上有人
                if (currentUser.userid.equals(seat.userId)) {//是自己，切断连麦
                    EasyAlertDialogHelper.createOkCancelDiolag(this, null, "确定断开连麦吗？", false, new EasyAlertDialogHelper.OnDialogActionListener() {
                        @Override
                        public void doCancelAction() {
                        }

                        @Override
                        public void doOkAction() {
                            presenter.stopMic(getRoomInfo(AudioRoomActivity.this).msgroomId, true);

                        }
                    }).show();
                } else {
                    // The seat's account id is kept so that a later kick (result code 106) targets
                    // this seat's user.
                    targetUserId = seat.accountId;
                    new PersonalInfoDialog()
                            .setFriendId(seat.userId)
                            .setScene(2)
                            .setRoomId(roomInfo.roomId)
                            .setMessageId(roomInfo != null ? roomInfo.msgroomId : "")
                            .setLiveRole(getMyRole())
                            .setShowForce(true)
                            .setAudioForbid(0)
                            .setResultListener(dialogResultListener)
                            .show(getSupportFragmentManager(), null);
                }
                break;
            case 3://锁定麦
                if (isCreator) {
                    presenter.setSeatLock(roomInfo.roomId, seat.position, 2);
                } else {
                    ToastUtil.show("该位置已被主播锁定，请选择其它位置");
                }
                break;
        }
    }

    @Override// 被剔除房间
    public void onKickOut(IMMessage message) {
        if (message == null) {
            return;
        }
        MsgAttachment attachment = message.getAttachment();
        if (attachment == null) {
            return;
        }
        MemberChangeAttachment change = (MemberChangeAttachment) attachment;
        List<String> ids = change.getTargets();
        if (ids == null) return;
        if (ids.contains(currentUser.userid) && message.getSessionId().equals(roomInfo.msgroomId)) {
            leaveRoom(false);
        }
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int i) {
        //只上报自己音量不低于250的说话状态
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (entry.getValue() == null || entry.getValue() < 250) continue;

            SpeakerVolume volume = new SpeakerVolume();
            volume.account = entry.getKey();
            volume.volume = entry.getValue();
            List<SpeakerVolume> reports = new ArrayList<>();
            reports.add(volume);

            // The command string tells receivers whether the volume is the host's, which drives
            // the anchor wave, or a seat user's.
            AVolumeMsg msg = new AVolumeMsg(isCreator ? "living_SpeakingMasterReport" : "living_SpeakingUsersReport");
            msg.from = currentUser.userid;
            msg.to = roomInfo.msgroomId;
            msg.usersReport = reports;

            if (currentUser.userid.equals(entry.getKey())) {//是自己的声音
                Log.e("onReportSpeaker", entry.toString());
                NimCustomMsgManager.sendCustomNotification(roomInfo.msgroomId, msg.toJson(true), SessionTypeEnum.Team);
                updateSpeakingVolume(msg, isCreator);
                break;
            }
        }
    }

    @Override
    public void onTipMsg(String tip) {
        ToastUtil.show(tip);
    }

    @Override
    public void showChatHintDialog(SendMsgInfo msgInfo) {
        final ButtonInfo btn = msgInfo.button;
        if (btn != null) {
            final HintDialog dialog = new HintDialog(this);
            dialog.setContent(msgInfo.getMsg())
                    .setOption(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlRouter.open(AudioRoomActivity.this, btn.realmGet$tag());
                            dialog.dismissDialog();
                        }
                    }, btn.realmGet$text())
                    .show();
        }
    }

    @Override
    public void onGoldNotEnough() {
        PublicDialogs.showGoldNotEnough(this, getString(R.string.gold_not_enough));
    }

    /**
     * Empty text only raises a toast. After sending, the keyboard is hidden, which also leaves
     * warning mode.
     */
    public void sendMessage(String msgText) {
        if (TextUtils.isEmpty(msgText)) {
            Toast.makeText(this, "不要输入空消息！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isWarningMode) {
            presenter.sendWarning(roomInfo.roomId, roomInfo.liveId, roomPassword, msgText);
        } else {
            sendTextMessage(msgText);
        }
        hideKeyboard();
    }

    /**
     * Appends and scrolls to the new last row; null messages are ignored.
     */
    private void addChatMsg(BaseCustomMsg msg) {
        if (msg == null)
            return;
        msgAdapter.addData(msg);
        msg_list.scrollToPosition(msgAdapter.getData().size() - 1);
    }

    private void selectShareItem(int index) {
        for (int i = 0; i < shareViews.size(); i++) {
            if (index == i) {
                shareViews.get(i).setSelected(true);
            } else {
                shareViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * With true, the current output is flipped; with false, it is kept and only the icon is
     * synced. Example: tag 0 (audible) and on=true gives isOn = (true != true) = false, so volume
     * 0, tag 1 and the closed icon; with on=false, isOn equals the current audible state.
     */
    private void setSpeakerOn(boolean on) {
        boolean isOn;
        if (isConnected) {
            isOn = (on != AVChatManager.getInstance().speakerEnabled());
            AVChatManager.getInstance().setSpeaker(isOn);
            Log.e("setOutVolume", String.valueOf(isOn));
        } else {
            // 播放器的tag为0表示当前有声音
            isOn = (on != (playerView.getTag() == null || (Integer) playerView.getTag() == 0));
            float volume = isOn ? 1.0F : 0.0F;
            playerView.setVolume(volume, volume);
            playerView.setTag(isOn ? 0 : 1);
        }
        ivLiveAudio.setImageResource(isOn ? R.drawable.ic_audio_open : R.drawable.ic_audio_close);
    }

    @Override
    public void onTipMsg(int resId) {

    }

    @Override
    public void onVoiceChannelJoined(String channelId) {
        // Keeps the channel id for later Living_Reconnect notices and joins it as a non-host.
        this.channelId = channelId;
        presenter.joinChannel(channelId, roomInfo.channelKey, false);
    }

    @Override
    public void onStartLiveError(int code) {
        // Dismisses the loading dialog and makes the start button clickable again, so the user can
        // retry.
        loadingDialog.dismiss();
        btnStart.setClickable(true);
        ToastUtil.show(String.format("开启直播出错，error code：%s", code));
    }

    @Override
    public void onPasswordReceived(String password) {
        roomPassword = password;
        if (TextUtils.isEmpty(roomPassword))
            return;
        isWarningMode = true;
        etTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                openInputBar(AudioRoomActivity.this);
            }
        }, 100);
    }

    /**
     * Targets 0 and 1 first go through the presenter to prepare the share, which returns in
     * shareLive; targets 2 and 3 share straight away. Any other value does nothing.
     */
    private void shareLiveRoom(ShareInfo info) {
        switch (shareTarget) {
            case 0:
            case 1:
                presenter.prepareShare(info, this);
                break;
            case 2:
            case 3:
                IntentNavigator.shareToQq(this, info, 0);
                break;
        }
    }

    /**
     * Tag 0 marks the new player as audible for setSpeakerOn. If setting the source throws, the
     * error is only printed and no playback starts.
     */
    private void playRoomAudio(LiveRoomResult.LiveRoomInfo info) {
        playerView = new KSYTextureView(this);
        playerView.setTag(0);
        playerView.setOnPreparedListener(this);
        playerView.setOnErrorListener(this);
        playerView.setOnInfoListener(this);
        try {
            playerView.setDataSource(info.pullUrl);
            playerView.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageSent() {
        resetInput(true);
    }

    public static void updateSendButton(AudioRoomActivity activity, EditText editText) {
        activity.updateSendButtonState(editText);
    }

    /**
     * The send button shows only when the text holds something besides blanks and the field has
     * focus.
     */
    private void updateSendButtonState(EditText editText) {
        String text = editText.getText().toString();
        String textExceptBlank = StringUtil.removeBlanks(text);
        boolean isInputEmpty = TextUtils.isEmpty(textExceptBlank);
        if (!isInputEmpty && editText.hasFocus()) {
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        } else {
            sendMessageButtonInInputBar.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is sent before the room's team id is known. The sender info comes from
     * buildUserInfo, and the barrage flag lets the presenter send it as a paid barrage.
     */
    private void sendTextMessage(String text) {
        if (TextUtils.isEmpty(roomInfo.msgroomId))
            return;
        LiveTextMsg msg = new LiveTextMsg();
        msg.to = roomInfo.msgroomId;
        msg.msg = text;
        MsgUserInfo userInfo = buildUserInfo();
        msg.from = userInfo.userid;
        msg.fromUser = userInfo;
        presenter.sendTextMsg(roomInfo.msgroomId, msg, isBarrageEnabled);
    }

    private void sendRoomNotice(String channelId, String msg) {
        // Channel notices only make sense on a live call, so they are dropped otherwise.
        if (!isConnected) return;
        presenter.notifyChannel(isCreator, channelId, msg, 2);
    }

    public static void sendTextMessageFor(AudioRoomActivity activity, String msg) {
        activity.sendTextMessage(msg);
    }

    @Override
    public void onAvChatConnected(AVChatData data) {
        roomInfo.chatId = String.valueOf(data.getChatId());
        isCreator = true;
        onJoinedRoom();
        NimCustomMsgManager.sendCustomNotification(roomInfo.msgroomId, new CustomCmdMsg("Living_Reconnect").toJson(true),
                SessionTypeEnum.Team);
        presenter.joinImRoom(roomInfo.msgroomId);
        AVChatManager.getInstance().setSpeaker(true);
        isConnected = true;
    }

    @Override
    public void avChatCallFailed(AVChatData data, int status, String targetId) {
        // Dismisses the loading dialog, shows the mic toggle, pauses the stream, and syncs the
        // speaker icon through setSpeakerOn(false).
        roomInfo.chatId = String.valueOf(data.getChatId());
        presenter.changeMic(status, targetId, roomInfo.userid, currentUser.userid, targetId);
        loadingDialog.dismiss();
        ivLiveVoice.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_live_voice).setVisibility(ivLiveVoice.getVisibility());
        playerView.pause();
        setSpeakerOn(false);
    }

    @Override
    public void onEnterRoomError(int error, boolean isTipToast) {
        loadingDialog.dismiss();
        btnStart.setClickable(true);
        ToastUtil.show(String.format("进入直播间失败，error:%s", error));
    }

    @Override
    public void onVoiceReconnect(boolean isCreator) {
        if (isDestroyed()) {
            return;
        }
        ivLiveVoice.setVisibility(View.GONE);
        findViewById(R.id.tv_live_voice).setVisibility(ivLiveVoice.getVisibility());
        isConnected = false;
        playerView.reload(roomInfo.pullUrl, true);
        setSpeakerOn(false);
        refreshRoomMembers();
        if (!isCreator) {
            presenter.exitMic(roomInfo.chatId, roomInfo.userid, currentUser.userid, null);
        }
    }

    @Override
    public void applyRoomInfo(LiveRoomResult.LiveRoomInfo result) {
        memberIds = result.memberIds;
        shareInfo = result.shareInfo;
        tv_audience_count.setText(String.format("观众 %s", result.audienceNum));

        if (result.anchor != null) {
            AnchorInfo info = result.anchor;
            tv_point.setText(String.format("星光 %s", info.getStarLight()));
            if (!TextUtils.isEmpty(info.getLevelIcon())) {
                iv_level.setVisibility(View.VISIBLE);
                ImageLoader.load(info.getLevelIcon(), iv_level);
            } else {
                iv_level.setVisibility(View.GONE);
            }
        } else {
            iv_level.setVisibility(View.GONE);
        }
        role = result.role;
        redPackets = result.redpackets;
        // refreshRedPacketCount sets the visibility again from the list, so the list size decides
        // the final state.
        rlRedPackets.setVisibility(result.redpacketOpen == 1 ? View.VISIBLE : View.GONE);
        refreshRedPacketCount();
        refreshSeats(result);

        if (hasPendingEnterMsg) {
            sendEnterMessage();
        }

    }

    /**
     * A host report drives the anchor wave with its first entry and returns. Other reports are
     * matched to seats by user id, and each matching seat is rebound with payload 1 so only its
     * volume view updates.
     */
    public void updateSpeakingVolume(AVolumeMsg msg, boolean isHost) {
        List<SpeakerVolume> data = msg.usersReport;
        if (data == null || data.isEmpty() || seatAdapter == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            SpeakerVolume report = data.get(i);
            if (isHost) {
                vAnchorWave.showWave(report.volume);
                return;//主播唯一
            }
            for (int j = 0; j < seats.size(); j++) {
                SeatInfo seat = seats.get(j);
                if (report.account.equals(seat.userId)) {
                    if (j < seatAdapter.getData().size()) {
                        SeatInfo info = seatAdapter.getData().get(j);
                        if (info == null) {
                            continue;
                        }
                        seat.volume = report.volume;
                        seatAdapter.getData().set(j, seat);
                        seatAdapter.notifyItemChanged(j, Integer.valueOf(1));
                    }
                }

            }

        }
    }

    @Override
    public void refreshRoomMembers() {
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.msgroomId)) {
            presenter.loadMembers(roomInfo.liveId, roomInfo.roomId);
        }
    }

    @Override
    public void requestAudioJoin(String roomId) {
        presenter.exitMic(roomInfo.chatId, roomInfo.userid, currentUser.userid, roomId);
    }

    @Override
    public void onUserUpdated(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        iv_gender.setImageResource(userInfo.gender == 1 ? R.drawable.bg_pop_male : R.drawable.bg_pop_female);
        tv_age.setText(String.valueOf(userInfo.age));
    }

    @Override
    public void onShareInfoLoaded(LiveCommonInfo info, ShareInfo shareInfo) {
        roomInfo = info;
        if (shareTarget >= 0) {
            shareLiveRoom(shareInfo);
        }
    }

    @Override
    public void shareLive(ShareInfo info) {
        IntentNavigator.shareToWx(this, info, 0);
    }

    @Override
    public void onSendError(int code, String msg) {
        presenter.handleSendError(roomInfo.msgroomId, code, msg);
    }

    @Override
    public void sendLiveText(LiveTextMsg msg) {
        NimCustomMsgManager.sendCustomNotification(roomInfo.msgroomId, msg.toJson(true), SessionTypeEnum.Team);
        addChatMsg(msg);
        resetInput(true);
    }

    @Override
    public void showLiveText(LiveTextMsg msg) {
        addChatMsg(msg);
        resetInput(true);
    }

    private void resetInput(boolean isClearText) {
        // Clearing the text fires the text watcher; the explicit update also covers the case where
        // nothing is cleared.
        if (isClearText) {
            messageEditText.setText("");
        }
        updateSendButtonState(messageEditText);
    }

    @Override
    public void showRejoinDialog(final String roomId, String tipMsg) {
        final HintDialog dialog = new HintDialog(this);
        dialog.setContent(tipMsg)
                .setOption(new View.OnClickListener() {//重新加入
                    @Override
                    public void onClick(View v) {
                        presenter.joinImRoom(roomId);
                        dialog.dismissDialog();
                    }
                }, "重新加入")
                .setDismiss(new View.OnClickListener() {//退出
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        finish();
                    }
                }, "退出")
                .show();
    }

    @Override
    public void onReceiveMessages(List<IMMessage> list) {
        if (list != null && !list.isEmpty()) {
            for (IMMessage message : list) {
                if (isCurrentRoomMsg(message) && message != null && message.getAttachment() != null
                        && message.getAttachment() instanceof GiftChatMsg) {
                    GiftChatMsg attachment = (GiftChatMsg) message.getAttachment();
                    if (attachment == null) {
                        return;
                    }
                    GiftInfo info = attachment.info;
                    MsgUserInfo fromUser = info.msgUserInfo;
                    MsgUserInfo toUser = info.toUserInfo;
                    if (fromUser == null && toUser == null) {
                        continue;
                    }
                    globalAnimView.showGiftAnim(attachment);
                    addChatMsg(attachment);
                }
            }
        }
    }

    /**
     * A message counts as this room's only if it is a team message whose session id equals the
     * room's team id.
     */
    public boolean isCurrentRoomMsg(IMMessage message) {
        return message.getSessionType() == SessionTypeEnum.Team && message.getSessionId() != null
                && message.getSessionId().equals(roomInfo.msgroomId);
    }

    @Override
    public void onCustomMsg(BaseCustomMsg msg) {
        if (msg == null) {
            return;
        }
        if (msg instanceof GiftBarrageMsg) {
            BarrageInfo barrage = ((GiftBarrageMsg) msg).barrage;
            globalAnimView.addBarrageAnim(barrage);
        } else if (msg instanceof BarrageMsg) {
            BarrageInfo barrage = ((BarrageMsg) msg).barrage;
            globalAnimView.addBarrageAnim(barrage);
        } else if (msg instanceof TeamJoinMsg) {
            TeamJoinMsg joinMsg = (TeamJoinMsg) msg;
            globalAnimView.joinRoomAnim(joinMsg);
        } else if (msg instanceof LiveTextMsg) {
            LiveTextMsg textMsg = (LiveTextMsg) msg;
            if (roomInfo != null && roomInfo.msgroomId.equals(textMsg.to)) {
                addChatMsg(textMsg);
            }
        } else if (msg instanceof LiveCloseMsg) {
            // A room close notice shows its text, if any, and leaves without confirmation.
            LiveCloseMsg closeMsg = (LiveCloseMsg) msg;
            if (!TextUtils.isEmpty(closeMsg.msg)) {
                ToastUtil.show(closeMsg.msg);
            }
            leaveRoom(false);
        } else if ("JOIN_CONNECTION".equals(msg.cmd)) {
            refreshRoomMembers();
        } else if ("LIVE_INTERACTIVE".equals(msg.cmd)) {
            LiveInteractionManager.getInstance().requestInteraction("voice", roomInfo.msgroomId, new LiveInteractionManager.InteractionCallback() {
                @Override
                public void onComplete() {
                    refreshRoomMembers();
                }
            });
        } else if ("living_SpeakingUsersReport".equals(msg.cmd)) {
            updateSpeakingVolume((AVolumeMsg) msg, false);
        } else if ("living_SpeakingMasterReport".equals(msg.cmd)) {
            updateSpeakingVolume((AVolumeMsg) msg, true);
        } else if ("MSGROOMNAME".equals(msg.cmd)) {
            RoomChangeMsg changeMsg = (RoomChangeMsg) msg;
            sendRoomNotice(roomInfo.msgroomId, changeMsg.msgRoomName);
        } else if ("Living_Reconnect".equals(msg.cmd)) {
            // On a live call the reconnect is relayed to the voice channel; a listener reloads the
            // stream instead.
            if (isConnected) {
                sendRoomNotice(channelId, roomInfo.msgroomId);
            } else if (playerView != null) {
                playerView.reload(roomInfo.pullUrl, true);
            }
        } else if ("LIVE_WARNING".equals(msg.cmd)) {
            globalAnimView.addWarnMsg((LiveWarnMsg) msg);
        }
    }

    /**
     * Lets the chat adapter read the current room info and the folded role when it builds rows or
     * opens dialogs.
     */
    public ChatMsgAdapter.ChatMsgCallback msgCallback = new ChatMsgAdapter.ChatMsgCallback() {
        @Override
        public LiveCommonInfo getCommonInfo() {
            return getRoomInfo(AudioRoomActivity.this);
        }

        @Override
        public int getRole() {
            return AudioRoomActivity.this.getMyRole();
        }
    };

    /**
     * These static accessors let anonymous listeners and other classes read and set this
     * activity's state through one instance argument.
     */
    public static LiveCommonInfo getRoomInfo(AudioRoomActivity activity) {
        return activity.roomInfo;
    }

    public static AudioRoomPresenter getPresenter(AudioRoomActivity activity) {
        return activity.presenter;
    }

    public static List getMemberIds(AudioRoomActivity activity) {
        return activity.memberIds;
    }

    public static GiftChatMsg getComboGift(AudioRoomActivity activity) {
        return activity.comboGiftMsg;
    }

    public static int getRoomRole(AudioRoomActivity activity) {
        return activity.role;
    }

    public static String getTargetUserId(AudioRoomActivity activity) {
        return activity.targetUserId;
    }

    public static boolean isCreator(AudioRoomActivity activity) {
        return activity.isCreator;
    }

    public static void openInputBar(AudioRoomActivity activity) {
        activity.showInputBar();
    }

    public static LoadingDialog getLoadingDialog(AudioRoomActivity activity) {
        return activity.loadingDialog;
    }

    public static void closeRoom(AudioRoomActivity activity) {
        activity.closeActivity();
    }

    public static UserInfo getCurrentUser(AudioRoomActivity activity) {
        return activity.currentUser;
    }

    public static List getRedPackets(AudioRoomActivity activity) {
        return activity.redPackets;
    }

    public static void refreshRedPackets(AudioRoomActivity activity) {
        activity.refreshRedPacketCount();
    }

    public static RoomMicPresenter getChatPresenter(AudioRoomActivity activity) {
        return activity.chatPresenter;
    }

    public static GiftShopListener getGiftListener(AudioRoomActivity activity) {
        return activity.giftShopListener;
    }

    /**
     * Returns the message it stored, so the call can be used inside an expression.
     */
    public static GiftChatMsg setComboGiftMsg(AudioRoomActivity activity, GiftChatMsg msg) {
        activity.comboGiftMsg = msg;
        return msg;
    }

    /**
     * Returns the value it stored; onDestroy reads the flag later.
     */
    public static boolean setLeaving(AudioRoomActivity activity, boolean isLeaving) {
        activity.isLeaving = isLeaving;
        return isLeaving;
    }

    public static boolean setKeyboardShowing(AudioRoomActivity activity, boolean isKeyboardShowing) {
        activity.isKeyboardShowing = isKeyboardShowing;
        return isKeyboardShowing;
    }

    //直播间返回、主动关闭
    private void leaveRoom(boolean fromBackPressed) {
        if (fromBackPressed) {
            if (isConnected) {
                EasyAlertDialogHelper.createOkCancelDiolag(this, null, "确定要关闭当前语音房间吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        closeRoom(AudioRoomActivity.this);
                    }
                }).show();
            } else {
                finish();
            }
        } else {
            closeActivity();
        }
    }

    /**
     * Set only by closeActivity when a call was live; onDestroy reads it to skip disableRtc.
     */
    public boolean isRoomClosing;

    public static void setComboState(AudioRoomActivity activity, int visibility) {
        activity.updateComboState(visibility);
    }

    /**
     * 刷新麦位
     */
    private void refreshSeats(LiveRoomResult.LiveRoomInfo result) {
        List<SeatInfo> data = result.seats;
        if (data == null || data.isEmpty()) {
            clearSeatUsers();
        } else {
            seats = reorderSeats(data);
        }
        for (int i = 0; i < seats.size(); i++) {
            if (seatAdapter.getData().size() <= i) {
                break;
            }
            seatAdapter.setData(i, seats.get(i));
        }
    }

    /**
     * Handles results from profile and rank dialogs. Without user JSON, only code 105 acts,
     * offering a call that leaves the room once it starts. With user JSON, the user is selected in
     * chatPresenter, and 101 opens gifts, 102 mutes, 104 forbids and 106 kicks from the mic.
     */
    public BaseDialogFragment.ResultListener dialogResultListener = new BaseDialogFragment.ResultListener() {

        @Override
        public void onDialogResult(int resultCode, Intent data) {
            if (data == null)
                return;
            String json = data.getStringExtra("userinfo");
            if (TextUtils.isEmpty(json)) {
                if (resultCode == 105) {
                    final String friendId = data.getStringExtra("friendid");
                    if (isCreator) {
                        ToastUtil.show(getString(R.string.str_live_incoming_tips));
                    } else {
                        EasyAlertDialogHelper.createOkCancelDiolag(AudioRoomActivity.this, null, getString(R.string.str_live_start_call_tips), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doCancelAction() {
                            }

                            @Override
                            public void doOkAction() {
                                CallLauncher.startCall(AudioRoomActivity.this, friendId, AVChatType.VIDEO);
                                confirmClose(AudioRoomActivity.this, false);
                            }
                        }).show();
                    }
                }
                return;
            }
            final UserInfo userInfo = JsonUtil.fromJson(json, UserInfo.class);
            if (userInfo == null)
                return;
            getChatPresenter(AudioRoomActivity.this).setSelectedUser(userInfo);

            switch (resultCode) {
                case 101:
                    // The countdown listener is removed and the current combo is ended before the
                    // new gift shop opens; it is added again when that dialog closes.
                    CountDownManager.getInstance().removeListener(AudioRoomActivity.this);
                    updateComboState(View.GONE);
                    new GiftShopDialog()
                            .setUserInfo(MsgUserInfo.from(userInfo))
                            .setComboMsg(comboGiftMsg)
                            .setFrom("live")
                            .setRoomId(getRoomInfo(AudioRoomActivity.this).msgroomId)
                            .setGiftShopListener(giftShopListener)
                            .show(getSupportFragmentManager(), null);
                    break;
                case 102:
                    getChatPresenter(AudioRoomActivity.this).switchMute();
                    break;
                case 104:
                    getChatPresenter(AudioRoomActivity.this).switchForbid(role);
                    break;
                case 106: //断开用户连麦
                    EasyAlertDialogHelper.createOkCancelDiolag(AudioRoomActivity.this, null
                            , String.format("确定要将连麦用户%s断开？", userInfo.realmGet$nickname()), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                                @Override
                                public void doCancelAction() {

                                }

                                @Override
                                public void doOkAction() {
                                    // targetUserId was set by the last occupied-seat click, so the
                                    // kick targets that seat's account.
                                    presenter.kickMic(roomInfo.liveId, targetUserId, roomInfo.chatId, roomInfo.roomId, userInfo.userid);
                                }
                            }).show();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Any value other than VISIBLE ends the combo: an end message is sent, and the gift and count
     * are reset. VISIBLE takes the count from the message and shows its gift icon. Without a combo
     * gift, the button is simply hidden.
     */
    private void updateComboState(int visibility) {
        if (comboGiftMsg == null) {
            btn_combo.setVisibility(View.GONE);
        } else {
            if (visibility != View.VISIBLE) {
                NimCustomMsgManager.sendComboEndMsg(comboGiftMsg);
                comboGiftMsg = null;
                comboCount = 1;
            } else {
                comboCount = comboGiftMsg.multi_amount;
                ImageLoader.load(comboGiftMsg.info.gift.src, giftIv);
            }
            btn_combo.setVisibility(visibility);
        }
    }

    /**
     * On dismiss, the dialog's combo gift is adopted, the countdown listener is added again, and
     * the combo button is shown.
     */
    public GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public void onGiftDismiss(GiftChatMsg comboGiftMsg) {
            CountDownManager.getInstance().addListener(AudioRoomActivity.this);
            setComboGiftMsg(AudioRoomActivity.this, comboGiftMsg);
            updateComboState(View.VISIBLE);
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg msg) {
        }

        public int getSpend() {
            return 0;
        }
    };

    /**
     * Creates the queue on first use, so packets sent before room details load are not lost, and
     * updates the badge.
     */
    public void addRedPacket(UserUpdateResp.Redpacket info) {
        if (redPackets == null) {
            redPackets = new ArrayList<>();
        }
        redPackets.add(info);
        refreshRedPacketCount();
    }

    /**
     * 重新排列麦位：奇数麦位在前，偶数麦位在后
     */
    private List<SeatInfo> reorderSeats(List<SeatInfo> seats) {
        if (seats == null || seats.isEmpty()) {
            return null;
        }
        List<SeatInfo> even = new ArrayList<>();
        List<SeatInfo> odd = new ArrayList<>();

        for (int i = 0; i < seats.size(); i++) {
            SeatInfo s = seats.get(i);
            if (s.position % 2 == 0) {
                even.add(s);
            } else {
                odd.add(s);
            }
        }
        odd.addAll(even);
        return odd;
    }
}
