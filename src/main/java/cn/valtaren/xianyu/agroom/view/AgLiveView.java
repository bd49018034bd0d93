/*
 * Runs one live chat room screen with video and voice links, text chat, barrage, gifts, red
 * packets and dice. init() builds the presenter, the raw-video observer, the chat list and the
 * input listeners. onLiveInit() registers the IM and RTC callbacks and joins the RTC channel, and
 * onJoinChannelSuccess() stores the uid and binds it on the server. Clicks, dialog results, IM
 * custom messages and RTC callbacks mostly end in presenter calls or requestRoomInfo(); its
 * answer, through onRoomInfoLoaded() and applyRoomInfo(), resyncs the shared link and mute flags,
 * the red packets and the icons, and sets dataLoaded, which gates clicks. Confirm dialogs come
 * back through onActivityResultCode() with a numeric code, and onViewDestroyed() undoes the
 * registrations.
 */
package cn.valtaren.xianyu.agroom.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rtc.live.engine.core.EngineConfig;
import rtc.live.engine.core.RtcEventHandler;
import rtc.live.engine.core.RtcManager;
import rtc.live.engine.core.StorageUtil;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.module.live.dialog.LiveControllerListDialog;
import cn.valtaren.xianyu.module.live.dialog.LiveIncomingDialog;
import cn.valtaren.xianyu.module.live.dialog.LiveRankDialog;
import cn.valtaren.xianyu.module.live.dialog.LiveShareDialog;
import cn.valtaren.xianyu.module.live.view.LiveTop4SeatView;
import cn.valtaren.xianyu.module.live.view.LiveTopSeatView;
import cn.valtaren.xianyu.module.login.RedPacketDialog;

import com.luck.picture.lib.tools.DoubleUtils;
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
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveCloseMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLikeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveRemindMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateSessionDataMsg;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.live.AnchorInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.msg.SendMsgInfo;
import com.dalretec.modellib.net.ApiError;

import app.live.main.call.AvChatHelper;
import app.live.main.mvp.presenter.AgLivePresenter;
import app.live.main.mvp.view.LiveRoomView;
import app.live.main.ui.room.adapter.ChatMsgAdapter;
import app.live.main.ui.room.dialog.UserCardDialog;

import lib.base.common.util.KeyboardWatcher;
import lib.base.common.util.ComboTimer;
import lib.base.common.util.JsonUtil;
import lib.base.common.util.PermissionHelper;
import lib.base.common.util.ToastUtil;
import lib.base.common.util.image.ImageLoader;
import lib.model.app.GoldDialogHelper;
import lib.model.data.user.UserManager;
import lib.model.data.model.entity.ReportReason;
import lib.model.data.model.entity.UserDetailResponse;
import lib.model.data.model.entity.UserInfo;
import lib.model.data.model.entity.live.LinkApply;
import lib.model.data.model.entity.live.seat.GiftTargetHelper;
import lib.model.data.model.entity.live.seat.SeatInfo;
import lib.model.data.model.entity.msg.SendTextResult;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.plugin.rawdata.MediaDataObserverPlugin;
import io.agora.rtc.plugin.rawdata.MediaDataVideoObserver;
import io.agora.rtc.plugin.rawdata.MediaPreProcessing;

import java.util.ArrayList;
import java.util.List;

/**
 * Agora视频聊天室
 */
public class AgLiveView extends BaseAvLiveView implements
        RtcEventHandler,
        LiveTopSeatView.SeatCallback,
        ComboTimer.ComboTimerListener,
        UserCardDialog.MenuListener,
        LiveRoomView,
        AgLiveVideoSeatItemView.ItemListener,
        BaseDialogFragment.ResultListener,
        ChatMsgAdapter.ChatMsgCallback,
        DiceAnimView.DiceCallback,
        NIMInitManager.InComingCallListener,
        MediaDataVideoObserver
{
    /**
     * Holds both normal chat text and warning text, chosen by warnInputMode; its watcher caps the
     * content at 5000 counted characters.
     */
    @BindView(R.id.et_message)
    public EditText messageEditText;
    /**
     * Shown when a message arrives while the list is scrolled up; hidden when the list reaches its
     * bottom or the tip is tapped.
     */
    @BindView(R.id.tv_more_msg)
    public TextView tv_more_msg;
    /**
     * The bottom option bar and the input bar below swap visibility: showInputBar() shows the
     * input bar, and a hidden keyboard brings the options back.
     */
    @BindView(R.id.ll_bottom_option)
    public LinearLayout llOption;
    @BindView(R.id.ll_input)
    public LinearLayout llInputView;
    @BindView(R.id.msg_list)
    public RecyclerView msg_list;
    /**
     * Visible only while redPackets holds at least one packet; see refreshRedPacketCount().
     */
    @BindView(R.id.rl_redpacket)
    public RelativeLayout rlRedPackets;
    @BindView(R.id.tv_redpacket_num)
    public TextView redPacketNum;
    /**
     * Visible only while the field has focus and its text is not blank once blanks are removed.
     */
    @BindView(R.id.btn_send)
    public View sendMessageButtonInInputBar;
    @BindView(R.id.tv_online_count)
    public TextView tv_online_count;
    @BindView(R.id.tv_host)
    public TextView tv_host;
    @BindView(R.id.iv_host)
    public ImageView iv_host;
    @BindView(R.id.tv_xg_title)
    public TextView tv_xg_title;
    @BindView(R.id.iv_mic_toggle)
    public ImageView iv_mic_toggle;
    @BindView(R.id.iv_camera_toggle)
    public ImageView iv_camera_toggle;
    @BindView(R.id.iv_bg_redpacket)
    public ImageView ivBgRedPacket;
    /**
     * Hidden while warnInputMode is on, because a warning is never sent as a barrage.
     */
    @BindView(R.id.iv_barrage_switch)
    public ImageView barrageSwitch;
    @BindView(R.id.iv_live_prize)
    public ImageView iv_live_prize;
    @BindView(R.id.iv_redpacket)
    public ImageView iv_redpacket;
    /**
     * Shown when room info has audioLinkEnable == 1; its image shows the pressed state for any
     * non-zero seat link state.
     */
    @BindView(R.id.iv_audio_link)
    public ImageView ivAudioLink;
    /**
     * Shown only when dice are enabled and this user holds a seat or video link; a roll disables
     * it until a dice callback enables it again.
     */
    @BindView(R.id.iv_dice)
    public ImageView iv_dice;
    /**
     * Passed to every gift dialog. When a dialog closes it starts the combo countdown and keeps
     * the last gift; when the countdown ends, flushComboGift() sends the combo-end message.
     * Opening a dialog again cancels the countdown and hands the pending gift back as the combo
     * message.
     */
    public GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public void onGiftDismiss(GiftChatMsg giftChatMsg) {
            // 启动连击计数器
            ComboTimer.getInstance().start(AgLiveView.this);
            // The gift stays pending until flushComboGift() sends its combo end or a later dismiss
            // replaces it.
            pendingGiftMsg = giftChatMsg;
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg msg) {

        }

        // Always reports zero spend to the gift dialog.
        @Override
        public int getSpend() {
            return 0;
        }
    };
    @BindView(R.id.v_global_anim)
    public GlobalAnimView globalAnimView;
    /**
     * Last room info from the server. It is stored even when the status is "disconnected", but
     * dataLoaded is set only when the info is applied, so click handlers that read it run only
     * after a successful apply.
     */
    public LiveRoomResult.LiveRoomInfo roomInfo;
    /**
     * Makes the notice tip and the "entered the room" text go out only on the first applied room
     * info.
     */
    public boolean hasEnteredRoom;
    //Presenter
    public AgLivePresenter presenter;
    /**
     * 角色
     */
    public int role;
    /**
     * Id of the current or requested link. It is set from a clicked seat, a link request or this
     * user's video seat, and used by device updates and audio forbids (forbids are skipped while
     * it is empty).
     */
    public String linkId = null;
    public ChatMsgAdapter messageAdapter;
    /**
     * Queue of grabbable packets, replaced on each room info load. Opening always takes index 0
     * and a successful grab removes index 0.
     */
    public List<UserUpdateResp.Redpacket> redPackets;
    // flag
    public boolean warnInputMode = false;
    /**
     * Sent with each text to the presenter and shown in the input hint; the hint tells the user
     * each barrage costs 2 gold coins.
     */
    public boolean barrageMode = false;
    /**
     * Mirrors the keyboard state reported by KeyboardWatcher; tapping the empty area hides the
     * input bar only while this is true.
     */
    public boolean inputVisible = false;
    /**
     * Local mute states, copied from this user's video seat when a video link appears and flipped
     * by the toggle buttons. A seat state of 2 means muted.
     */
    public boolean micMuted;
    public boolean cameraMuted;
    /**
     * Set only by onSeatLinkState().
     */
    public boolean seatLinked = false;//座位连麦
    /**
     * Set only by applyRoomInfo(), from whether updateSeats() found a video seat for this user.
     */
    public boolean videoLinked = false;//视频连麦
    /**
     * RTC uid, passed to joinChannel() before any join and so zero there; onJoinChannelSuccess()
     * replaces it with the uid the channel reports. Seat clicks and offline events compare against
     * it.
     */
    public int uid;
    @BindView(R.id.v_video_seat)
    public AgLiveVideoSeatView videoSeatView;
    @BindView(R.id.v_audio_seat)
    public LiveTop4SeatView audioSeatView;
    /**
     * Set when the incoming-call dialog returns 1; onViewDestroyed() then asks the presenter to
     * release the call.
     */
    public boolean incomingCallPending = false;
    // COMBO GIFT
    public GiftChatMsg pendingGiftMsg;
    public UserInfo currentUser;
    public UserInfo targetUser;
    /**
     * Set to 1 when an audio link is requested or a seat link begins, and to 0 for a video seat;
     * apply, hang-up and reject calls all pass it.
     */
    public int linkType = 0;//0 视频 1 音频
    /**
     * Copied from the clicked seat's link status. Mode 1 mutes local video before applying and
     * selects position 2 in onLinkStart(); any other mode selects position 1.
     */
    public int linkMode = 1;

    /**
     * Raw-data plugin singleton. init() wires its capture buffer into preprocessing; snapshots
     * read from it, and onViewDestroyed() detaches it.
     */
    public MediaDataObserverPlugin mediaObserver;
    /**
     * Gate for clicks and seat taps. It is set at the end of applyRoomInfo(), and nothing in this
     * class sets it back to false.
     */
    public boolean dataLoaded = false;
    /**
     * Badge icons from room info. They are attached to outgoing messages and the gift dialog and
     * saved under the key "<teamId>_icons".
     */
    public List<String> icons;

    public AgLiveView(@NonNull Context context) {
        super(context);
    }

    public AgLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AgLiveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getViewId() {
        return R.layout.view_av_live_room;
    }


    /**
     * Joins the IM team of the room before handing over to afterEnterRoom().
     */
    @Override
    public void onEnterRoom() {
        imPresenter.joinTeam(commonInfo.teamId);

        afterEnterRoom();
    }

    /**
     * Also reached through result code 6, which a received link message triggers.
     */
    @Override
    public void onStatusRefresh() {
        refreshLiveStatus();
        requestRoomInfo();
    }

    @Override
    public LiveCommonInfo getCommonInfo() {
        return commonInfo;
    }

    /**
     * Collapses every role other than Manager and Anchor to Audience; a Controller role, for
     * example, is reported as Audience.
     */
    @Override
    public int getRole() {
        if (role == LiveRoleEnum.Manager.value || role == LiveRoleEnum.Anchor.value) {
            return role;
        } else {
            return LiveRoleEnum.Audience.value;
        }
    }


    /**
     * The answer arrives asynchronously in onRoomInfoLoaded(). Most RTC and IM events call this to
     * resync the whole room instead of patching state locally.
     */
    @Override
    public void requestRoomInfo() {
        presenter.getRoomInfo(commonInfo.liveId, commonInfo.roomId, 0);
    }

    /**
     * Param init and presenter init
     */
    @Override
    public void init() {
        // The presenter is created here, so no callback that uses presenter may run before init().
        super.init();

        presenter = new AgLivePresenter(this);

        // observer
        mediaObserver = MediaDataObserverPlugin.the();
        // Makes the plugin the preprocessing callback and shares its capture buffer, so captured
        // frames reach it for saveCaptureVideoSnapshot(); onViewDestroyed() releases both.
        MediaPreProcessing.setCallback(mediaObserver);
        MediaPreProcessing.setVideoCaptureByteBuffer(mediaObserver.byteBufferCapture);
        mediaObserver.addVideoObserver(this);
        // Read once; onLiveInit() stops early if this user or its id is missing.
        currentUser = UserManager.getCurrentUser();
        icons = new ArrayList<>();

        msg_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        messageAdapter = new ChatMsgAdapter();
        messageAdapter.setCallbacks(this, this);
        msg_list.setAdapter(messageAdapter);

        // Once the list cannot scroll further down, the newest message is visible, so the "more
        // messages" tip is removed.
        msg_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1)) {
                    tv_more_msg.setVisibility(View.GONE);
                }
            }
        });
        setupInputListeners();
    }

    /**
     * Type 1 reports the camera and type 2 the microphone; any other type leaves the action empty.
     * The flags are read after the click handler has flipped them, so with micMuted true and type
     * 2 the text says the microphone was turned off. The tip is shown locally and also sent to the
     * team.
     */
    @Override
    public void onDeviceToggled(int type) {
        refreshLiveStatus();
        requestRoomInfo();
        String userName = currentUser.getNickname();
        String action = "";
        if (type == 1) {
            action = String.format("%s了摄像头", !cameraMuted ? "打开" : "关闭");
        } else if (type == 2) {
            action = String.format("%s了麦克风", !micMuted ? "打开" : "关闭");
        }
        ToastUtil.showToast(String.format("您%s", action));
        LiveRemindMsg msg = new LiveRemindMsg();
        msg.icons = icons;
        // HTML text coloured red, holding the sender's nickname and the action.
        msg.tipMsg = String.format("<font color=\"#f14d5c\">%s: %s</font>", userName, action);
        msg.to = commonInfo.teamId;
        addMsgToList(msg);
        NimCustomMsgManager.sendCustomNotification(commonInfo.teamId, msg.toJson(true), SessionTypeEnum.Team);
    }

    /**
     * The IM presenter is marked ready only after the base join handling and a status refresh.
     */
    @Override
    public void joinImRoomSuccess() {
        super.joinImRoomSuccess();
        refreshLiveStatus();
        imPresenter.setImReady(true);
    }

    /**
     * Snapshots are taken only while video-linked with the camera on; the file is the snapshot dir
     * plus the current millis plus ".jpeg", and the result returns in onTakeSnapshot().
     */
    @Override
    public void saveSnapshotOnStop() {
        super.saveSnapshotOnStop();
        if (mediaObserver != null && videoLinked && !cameraMuted) {
            String path = StorageUtil.getSnapshotDir() + System.currentTimeMillis() + ".jpeg";
            mediaObserver.saveCaptureVideoSnapshot(path);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupInputListeners() {
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared on every focus change, gained or lost; showInputBar() and
                // refreshBarrageHint() set it again.
                messageEditText.setHint("");
                refreshSendButton(messageEditText);
            }
        });

        messageEditText.addTextChangedListener(new TextWatcher() {
            // Start and length of the last edit, recorded so emoji replacement only scans the
            // changed range.
            public int dest, count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dest = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSendButton(messageEditText);
                // Converts emoji codes inside the range the last edit inserted.
                MoonUtil.replaceEmoticons(getContext(), s, dest, count);
                int editEnd = messageEditText.getSelectionEnd();
                // Detached while trimming so the deletions below do not re-enter
                // afterTextChanged(); reattached once the cursor is restored.
                messageEditText.removeTextChangedListener(this);
                // Deletes one character before the cursor per pass until the counted length is at
                // most 5000 or the cursor reaches the start; with the cursor at 10 the deletions
                // run at 9, 8 and so on.
                while (StringUtil.counterChars(s.toString()) > 5000 && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);
            }
        });

        setupKeyboardListener();
    }

    @OnClick({R.id.v_empty_click, R.id.iv_mic_toggle, R.id.iv_camera_toggle,
            R.id.iv_live_prize, R.id.iv_dice, R.id.iv_edit_hint, R.id.tv_xg_title,
            R.id.rl_host, R.id.tv_online_count, R.id.iv_share, R.id.iv_gift,
            R.id.iv_barrage_switch, R.id.iv_redpacket, R.id.btn_send,
            R.id.tv_more_msg, R.id.iv_audio_link, R.id.iv_bg_redpacket
    })
    public void onClick(View v) {
        // Taps are dropped during a fast double click and until the first room info has been
        // applied.
        if (DoubleUtils.isFastDoubleClick() || !dataLoaded) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_dice:
                // Disabled and dimmed until onDiceResult() or onDeviceToggledDice() restores it,
                // so only one roll runs at a time.
                iv_dice.setClickable(false);
                iv_dice.setAlpha(0.5f);
                LiveDiceMsg diceMsg = createDiceMsg();
                // The roll is animated locally first, then broadcast to the team with the same
                // point value.
                showDice(diceMsg);
                NimCustomMsgManager.sendCustomNotification(commonInfo.teamId, diceMsg.toJson(true), SessionTypeEnum.Team);
                break;
            case R.id.btn_send:
                String content = messageEditText.getText().toString();
                sendMessage(content);
                break;
            case R.id.iv_mic_toggle:
                // Order: refresh the preview, flip the flag, swap the icon, mute the RTC stream,
                // then report to the server with 2 for muted or 1 for on. The trailing 2 here and
                // 1 for the camera follow the type numbering onDeviceToggled() uses.
                updateLocalPreview();
                micMuted = !micMuted;
                iv_mic_toggle.setImageResource(micMuted ? R.drawable.ic_live_audio_link_n : R.drawable.ic_live_audio_link_p);
                RtcManager.getInstance().getRtcEngine().muteLocalAudioStream(micMuted);
                presenter.updateLinkDevice(linkId, commonInfo.roomId, (micMuted ? 2 : 1), 0, 2);
                break;
            case R.id.iv_camera_toggle:
                updateLocalPreview();
                cameraMuted = !cameraMuted;
                iv_camera_toggle.setImageResource(cameraMuted ? R.drawable.ic_live_link_n : R.drawable.ic_live_camera_off);
                RtcManager.getInstance().getRtcEngine().muteLocalVideoStream(cameraMuted);
                presenter.updateLinkDevice(linkId, commonInfo.roomId, 0, (cameraMuted ? 2 : 1), 1);
                break;
            case R.id.iv_audio_link:
                // An existing audio seat link leads to a disconnect confirm (code 2); otherwise
                // the link type switches to audio and an apply confirm (code 1) follows.
                if (seatLinked && linkType == 1) {
                    showConfirmDialog("确认要断开连麦吗？", 2);
                } else {
                    linkType = 1;
                    showConfirmDialog(getContext().getString(R.string.str_ag_live_video_link_hit), 1);
                }
                break;
            case R.id.iv_gift:
                showGiftDialog();
                break;
            case R.id.tv_online_count:
                // Rank dialog type 2 opens from the online count and type 4 from the contribution
                // title; both report back to onDialogResult().
                LiveRankDialog.showDialog((FragmentActivity) getContext(), 2, commonInfo, this);
                break;
            case R.id.tv_xg_title:
                LiveRankDialog.showDialog((FragmentActivity) getContext(), 4, commonInfo, this);
                break;
            case R.id.iv_share:
                LiveShareDialog.showDialog((Activity) getContext(), roomInfo.shareInfo);
                break;
            case R.id.iv_bg_redpacket:
                openRedPacket();
                break;
            case R.id.rl_host:
                showPersonalInfo(commonInfo.anchorId, 0);
                break;
            case R.id.v_empty_click:
                // Hides the input only while the keyboard is up.
                if (inputVisible) {
                    hideInputBar();
                }
                break;
            case R.id.iv_barrage_switch:
                barrageMode = !barrageMode;
                refreshBarrageHint();
                break;
            case R.id.iv_redpacket:
                showSendRedPacket();
                break;
            case R.id.iv_edit_hint:
                showInputBar();
                break;
            case R.id.tv_more_msg:
                tv_more_msg.setVisibility(View.GONE);
                // Jumps to the newest message, unless the list is empty.
                if (!messageAdapter.getData().isEmpty()) {
                    msg_list.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
                break;
        }
    }

    @Override
    public void onCountDownTicks(long millis) {

    }

    /**
     * End of the combo window sends the combo-end message for the pending gift.
     */
    @Override
    public void onCountDownFinish() {
        flushComboGift();
    }

    /**
     * Handles results from profile and rank dialogs. With a "userinfo" extra, 101 opens a gift
     * dialog aimed at that user, 102 opens the report/block sheet and 104 shows the user card.
     * Otherwise "friendid" is used: 105 confirms a call (code 4) and 107 forbids link audio.
     */
    @Override
    public void onDialogResult(int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        String userInfo = data.getStringExtra("userinfo");
        if (!TextUtils.isEmpty(userInfo)) {
            targetUser = JsonUtil.fromJson(userInfo, UserInfo.class);
            if (resultCode == 101) {
                // The countdown is cancelled before the dialog takes the pending gift as its combo
                // message, so the combo end is not sent while the dialog is open.
                ComboTimer.getInstance().cancel(this);
                new GiftDialog().setGiftTarget(GiftTargetHelper.fromUser(targetUser, false)).setGiftShopListener(giftShopListener).setRoomId(commonInfo.roomId).setSessionId(commonInfo.teamId).setIcons(icons).setComboMsg(pendingGiftMsg).show((FragmentActivity) getActivity());
            } else if (resultCode == 102) {
                if (targetUser == null) {
                    return;
                }
                showUserActionSheet();
            } else if (resultCode == 104) {
                showTargetUserCard();
            }
        } else {
            String friendId = data.getStringExtra("friendid");
            if (resultCode == 105) {
                showConfirmDialog(getContext().getString(R.string.str_live_start_call_tips), 4, "userId", friendId);
            } else if (resultCode == 107) {
                //Mute
                int audioForbid = data.getIntExtra("forbid", 0);
                // A forbid value of 1 is sent as 2 and any other positive value as 1; 0 or an
                // empty linkId sends nothing.
                if (audioForbid > 0 && !TextUtils.isEmpty(linkId)) {
                    presenter.forbidLinkAudio(linkId, commonInfo.roomId, friendId, audioForbid == 1 ? 2 : 1);
                }
            }
        }
    }

    @Override
    public void onIncomingCall(final AVChatData data) {
        LiveIncomingDialog.showDialog(getActivity(), data, new BaseDialogFragment.ResultListener() {
            @Override
            public void onDialogResult(int resultCode, Intent data) {
                // Result 1 keeps the call pending; result 2 asks to confirm leaving the room, and
                // confirming reaches case 7 of onActivityResultCode() with the call data under
                // "data".
                if (resultCode == 1) {
                    incomingCallPending = true;
                } else if (resultCode == 2) {
                    AVChatData obj = (AVChatData) data.getSerializableExtra("chat_data");
                    showConfirmDialog("接听呼叫将离开房间，确定继续吗？", 7, "data", obj);
                }
            }
        });
    }

    @Override
    public void onKickOut(IMMessage imMessage) {
        if (imMessage == null) {
            return;
        }
        MsgAttachment attachment = imMessage.getAttachment();
        if (attachment == null) {
            return;
        }
        // The attachment is cast to a member-change attachment without a type check.
        MemberChangeAttachment changeAttachment = (MemberChangeAttachment) attachment;
        List<String> targets = changeAttachment.getTargets();
        if (targets != null && targets.contains(UserManager.getCurrentUser().getUserid())) {
            // Acts only when the current user is among the targets and the message belongs to this
            // room's team; the toast and exit run on the UI thread.
            if (imMessage.getSessionId().equals(commonInfo.teamId)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getContext().getString(R.string.str_live_kickouted_tip));
                        exitRoom();
                    }
                });
            }
        }
    }

    /**
     * After get local snapshot
     *
     * @param path The file save in local
     */
    @Override
    public void onTakeSnapshot(boolean success, String path) {
        if (!success || TextUtils.isEmpty(path)) {
            return;
        }
        // Upload needs the bucket from the user's settings; a missing link in that chain drops the
        // snapshot.
        if (userDetail == null || userDetail.getSettings() == null || userDetail.getSettings().getUploadInfo() == null) {
            return;
        }
        presenter.uploadSnapshot(
                userDetail.getSettings().getUploadInfo().getBucket(),
                path,
                commonInfo.roomId,
                true
        );
    }

    @Override
    public void setLinkSpeakSuccess(String role) {
        // The given string is added as a team member before the room is reloaded.
        imPresenter.addTeamMembers(commonInfo.teamId, new String[]{role});
        requestRoomInfo();
    }

    /**
     * Link Type determine
     *
     * @param isLinked
     */
    public void setLinkState(boolean isLinked) {
        // An audio link only swaps the audio-link icon and always hides the mic toggle; a video
        // link shows or hides both device toggles.
        if (linkType == 1) {
            ivAudioLink.setImageResource(isLinked ? R.drawable.ic_live_audio_link_p : R.drawable.ic_live_audio_link_n);
            iv_mic_toggle.setVisibility(View.GONE);
        } else {
            iv_mic_toggle.setVisibility(isLinked ? View.VISIBLE : View.GONE);
            iv_camera_toggle.setVisibility(isLinked ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRoomResumed() {
        super.onRoomResumed();
        refreshLiveStatus();
    }

    @Override
    public void onExitRequested() {
        super.onExitRequested();
        // The anchor picks between leaving (hang up and exit) and closing the room (close request,
        // then exit). Others must confirm first while linked (code 3), or exit at once.
        if (isAnchor) {
            ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder();
            dialog.addSheetItem("退出房间", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    hangUpLink();
                }
            });
            dialog.addSheetItem("关闭房间", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    presenter.closeRoom(commonInfo.liveId, commonInfo.roomId);
                    exitRoom();
                }
            });
            dialog.show();
        } else {
            if (videoLinked || seatLinked) {
                showConfirmDialog("确定断开连麦，并退出吗?", 3);
            } else {
                exitRoom();
            }
        }
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        // Teardown order: release a pending call, detach the presenter, unhook the raw-data
        // observer, stop the animations, release preprocessing, the keyboard watcher and the
        // incoming-call listener, then leave the RTC channel, drop this handler and stop the local
        // preview.
        if (incomingCallPending) {
            presenter.releaseCall();
        }
        presenter.detachView();
        if (mediaObserver != null) {
            mediaObserver.removeVideoObserver(this);
            mediaObserver.removeAllBuffer();
        }
        if (globalAnimView != null) {
            globalAnimView.destroy();
        }
        MediaPreProcessing.releasePoint();
        KeyboardWatcher.releaseKeyboard(getContext());
        NIMInitManager.getInstance().cancelComingCallLister();
        RtcManager.getInstance().getWorker().leaveChannel(RtcManager.getInstance().getConfig().channel);
        RtcManager.getInstance().getEventHandler().removeHandler(this);
        RtcManager.getInstance().getWorker().preview(false, null, 0);
    }

    /**
     * Empty input only shows a toast. The field is not cleared here: onSendSuccess(),
     * onSendError() code 701 or onWarnResult() clears it once the server answers.
     */
    public void sendMessage(final String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("不要输入空消息！");
            return;
        }
        if (warnInputMode) {
            sendWarnMessage(content);
        } else {
            sendTextMsg(content);
        }
        // Hiding also ends warn mode, so each warning needs a new menu selection.
        hideInputBar();
    }

    /**
     * Broadcasts to the team, shows the message locally, then empties the input.
     */
    private void sendCustomMsg(BaseCustomMsg msg) {
        NimCustomMsgManager.sendCustomNotification(commonInfo.teamId, msg.toJson(true), SessionTypeEnum.Team);
        addMsgToList(msg);
        clearInput(true);
    }

    public void addMsgToList(BaseCustomMsg msg) {
        if (msg == null) {
            return;
        }
        // Checked before adding. If the user had scrolled up, the tip appears instead of jumping;
        // otherwise the list follows the new last item.
        boolean isEnding = msg_list.canScrollVertically(1);
        messageAdapter.addData(msg);
        if (isEnding) {
            tv_more_msg.setVisibility(View.VISIBLE);
        } else {
            msg_list.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onImMessageReceived(IMMessage message) {
        super.onImMessageReceived(message);
        MsgAttachment attachment = message.getAttachment();
        // Only gift attachments are handled here: each one plays the global gift animation and
        // joins the chat list.
        if (attachment instanceof GiftChatMsg) {
            GiftChatMsg giftMsg = (GiftChatMsg) attachment;
            globalAnimView.showGiftAnim(giftMsg);
            addMsgToList(giftMsg);
        }
    }

    /**
     * Data init for info .
     *
     * @param user       User account information
     * @param initInfo   Live information used only in broadcasting scenarios
     * @param commonInfo Live information for both audience and hosts
     */
    @Override
    public void onLiveInit(UserDetailResponse user, LiveInitResult.LiveInitInfo initInfo, LiveCommonInfo commonInfo) {
        super.onLiveInit(user, initInfo, commonInfo);
        // A missing room or user stops setup here, before any IM or RTC callback is registered.
        if (commonInfo == null) {
            ToastUtil.showToast("获取房间信息异常,请重试");
            return;
        }
        if (currentUser == null || TextUtils.isEmpty(currentUser.getUserid())) {
            ToastUtil.showToast("当前用户信息异常，请重新登录");
            return;
        }

        ImageLoader.loadAvatar(commonInfo.avatar, iv_host);
        tv_host.setText("房主");
        //SDK callback init
        //Basic
        isAnchor = commonInfo.anchorId.equals(currentUser.getUserid());
        videoSeatView.setItemListener(this);
        videoSeatView.setDiceCallBack(this);
        audioSeatView.setPersonalCallback(this);
        updateLocalPreview();

        //IM
        NIMInitManager.getInstance().setComingCallListener(this);
        // The RTC handler is added before joining, so onJoinChannelSuccess() reaches this view.
        RtcManager.getInstance().getEventHandler().addHandler(this);
        //Video
        RtcManager.getInstance().setMode(2);
        // The IM team id doubles as the RTC channel name.
        RtcManager.getInstance().getWorker().joinChannel(commonInfo.teamId, uid);
    }

    /**
     * Both seat views get the roll; each one animates it only for its own seats.
     */
    public void showDice(LiveDiceMsg msg) {
        if (msg != null) {
            videoSeatView.showDice(msg);
            audioSeatView.showDice(msg);
        }
    }

    /**
     * Creates the list on first use, appends the packet and refreshes the badge.
     */
    public void addRedPacket(UserUpdateResp.Redpacket redPacket) {
        if (redPackets == null) {
            redPackets = new ArrayList<>();
        }
        redPackets.add(redPacket);
        refreshRedPacketCount();
    }

    @Override
    public void onSeatChanged(int position, boolean vacant) {
        requestRoomInfo();
    }

    @Override
    public void onFreezeSuccess() {
        // After a freeze succeeds, setFreeze is called again for the same targetUser with false;
        // targetUser must have been set by onMenuItemSelected().
        presenter.setFreeze(commonInfo.liveId, commonInfo.roomId, targetUser.getUserid(), false);
        ToastUtil.showToast(getContext().getString(R.string.str_live_freeze_success));
    }

    @Override
    public void onUserClick(SeatInfo info) {
        if (!dataLoaded) {
            return;
        }
        if (info != null && !TextUtils.isEmpty(info.userid)) {
            showPersonalInfo(info.userid, 0);
        }
    }

    @Override
    public void onSeatRankClick(SeatInfo seatInfo) {
        // Builds a fresh info object that treats the seat's user as anchor with the Audience role,
        // and opens rank dialog type 5 for it.
        if (seatInfo != null && !TextUtils.isEmpty(seatInfo.userid)) {
            LiveCommonInfo info = new LiveCommonInfo();
            info.anchorId = seatInfo.userid;
            info.roomId = commonInfo.roomId;
            info.role = LiveRoleEnum.Audience.value;
            LiveRankDialog.showDialog((FragmentActivity) getActivity(), 5, info, this);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Playback gain is set to 200 and volume reports are asked for every 500 ms with smoothing
        // 3, which feeds onAudioVolumeInfo().
        RtcManager.getInstance().getRtcEngine().adjustPlaybackSignalVolume(200);
        RtcManager.getInstance().getRtcEngine().enableAudioVolumeIndication(500, 3, false);
        EngineConfig config = RtcManager.getInstance().getConfig();
        // The uid is stored in the view, the engine config and both seat views, then bound to the
        // room on the server.
        this.uid = uid;
        config.uid = uid;
        audioSeatView.setUid(uid);
        videoSeatView.setMUid(uid);
        presenter.bindRtcUid(uid, commonInfo.roomId);
    }

    /**
     * Volume status callback
     *
     * @param speakers Volume info
     * @param profile  Profile
     */
    @Override
    public void onAudioVolumeInfo(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int profile) {
        for (int i = 0; i < speakers.length; i++) {
            // Each reported speaker's volume goes to the audio seat matching its uid.
            audioSeatView.updateVolume(speakers[i].uid, speakers[i].volume);
        }
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {
        // Remote stats, mute and state callbacks each trigger a full room reload.
        requestRoomInfo();
    }

    /**
     * A remote user went offline
     *
     * @param uid Remote user uid
     */
    @Override
    public void onUserOffline(int uid) {
        // When the offline uid is this user's own, the link controls drop and the RTC role returns
        // to audience.
        if (uid == this.uid) {
            setLinkState(false);
            RtcManager.getInstance().getRtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
        }
        requestRoomInfo();
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {
        requestRoomInfo();
    }

    @Override
    public void onAudioMuteChanged(int uid, boolean muted) {
        requestRoomInfo();
    }

    @Override
    public void onUserStateChanged(int uid, int state) {
        requestRoomInfo();
    }

    @Override
    public void onCaptureVideoFrame(byte[] bytes, int frameType, int width, int height, int length, int yStride, int uStride, int vStride, int rotation, long renderTime) {

    }

    @Override
    public void onRenderVideoFrame(int uid, byte[] bytes, int frameType, int width, int height, int length, int yStride, int uStride, int vStride, int rotation, long renderTime) {

    }

    @Override
    public void onMenuItemSelected(int menu, UserInfo userInfo) {
        // The selected user becomes targetUser before dispatch, so later callbacks such as
        // onFreezeSuccess() and sendWarnMessage() act on them. Codes: 1 freeze, 2 controller list,
        // 3 leave seat, 4 set controller, 5 clear screen, 6 kick, 7 warn input.
        if (userInfo != null) {
            LiveCommonInfo info = commonInfo;
            if (info != null) {
                targetUser = userInfo;
                switch (menu) {
                    case 1:
                        presenter.setFreeze(info.liveId, info.roomId, targetUser.getUserid(), true);
                        break;
                    case 2:
                        LiveControllerListDialog.showDialog((Activity) getContext());
                        break;
                    case 3:
                        presenter.leaveSeat(info.liveId, info.roomId);
                        break;
                    case 4:
                        presenter.setController(targetUser.getUserid());
                        break;
                    case 5:
                        presenter.clearScreen(info.liveId, info.roomId);
                        break;
                    case 6:
                        presenter.kickOut(targetUser.getUserid(), commonInfo.roomId);
                        break;
                    case 7:
                        enableWarnInput();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onRoomInfoLoaded(LiveRoomResult.LiveRoomInfo info, int code) {
        if (info != null) {
            roomInfo = info;
            // A "disconnected" room hangs up and leaves; any other status is applied. Null info
            // and the code are ignored.
            if ("disconnected".equals(info.status)) {
                hangUpLink();
            } else {
                applyRoomInfo(info);
            }
        }
    }

    private void hangUpLink() {
        // The hang-up request is sent and the room exited right away, without waiting for the
        // server.
        presenter.hangUpLink(commonInfo.teamId, commonInfo.anchorId, currentUser.getUserid(), commonInfo.roomId, uid, "host_video", linkType);
        exitRoom();
    }

    /**
     * Live data applied.
     *
     * @param roomInfo
     */
    private void applyRoomInfo(final LiveRoomResult.LiveRoomInfo roomInfo) {
        icons = roomInfo.icons;
        // The notice tip and the entry text appear only on the first apply.
        if (!hasEnteredRoom) {
            hasEnteredRoom = true;
            if (!TextUtils.isEmpty(commonInfo.notice)) {
                TipsTextMsg ggMsg = new TipsTextMsg();
                ggMsg.msg = commonInfo.notice;
                addMsgToList(ggMsg);
            }
            sendTextMsg("进入了房间");
        }
        String sKey = String.format("%s_icons", commonInfo.teamId);
        // Icons are saved per team as JSON.
        PropertiesUtil.getInstance().putString(sKey, JsonUtil.toJson(icons));

        redPackets = roomInfo.redpackets;
        iv_redpacket.setVisibility(roomInfo.redpacketEnable == 1 ? View.VISIBLE : View.GONE);
        refreshRedPacketCount();

        ivAudioLink.setVisibility(roomInfo.audioLinkEnable == 1 ? View.VISIBLE : View.GONE);
        // Reads videoLinked before it is updated below, so a link change found in this load shows
        // in dice visibility on the next load.
        iv_dice.setVisibility(roomInfo.diceEnable == 1 && (seatLinked || videoLinked) ? View.VISIBLE : View.GONE);
        role = roomInfo.role;
        // The anchor is always stored as Anchor; others keep the server role.
        if (!isAnchor) {
            commonInfo.role = role;
        } else {
            commonInfo.role = LiveRoleEnum.Anchor.value;
        }
        AnchorInfo anchorInfo = roomInfo.anchor;
        if (anchorInfo != null) {
            tv_xg_title.setText(String.format("房间贡献榜：%s", anchorInfo.getContribution()));
        }
        tv_online_count.setText(String.format("观众：%s", roomInfo.onlineCount));
        audioSeatView.setSeats(roomInfo.audioSeats, isAnchor);
        //视频位信息
        SeatInfo videoSeat = videoSeatView.updateSeats(roomInfo.videoSeats);
        // updateSeats() returns this user's video seat or null, so a non-null seat means a video
        // link. The block below runs only when that differs from videoLinked.
        boolean isLinked = videoSeat != null;
        if (videoLinked != isLinked) {
            if (isLinked) {
                linkType = 0;
                linkId = videoSeat.linkId;
                // A seat state of 2 means muted. Icons and RTC mute follow the seat, and the
                // engine becomes a broadcaster with recording gain 200.
                micMuted = videoSeat.audioState == 2;
                cameraMuted = videoSeat.videoState == 2;
                iv_mic_toggle.setImageResource(micMuted ? R.drawable.ic_live_audio_link_n : R.drawable.ic_live_audio_link_p);
                iv_camera_toggle.setImageResource(cameraMuted ? R.drawable.ic_live_link_n : R.drawable.ic_live_camera_off);
                RtcManager.getInstance().getRtcEngine().muteLocalAudioStream(micMuted);
                RtcManager.getInstance().getRtcEngine().muteLocalVideoStream(cameraMuted);
                Log.e("setClientRole", "refreshData" + String.valueOf(1));
                RtcManager.getInstance().getRtcEngine().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
                RtcManager.getInstance().getRtcEngine().adjustRecordingSignalVolume(200);
            } else {
                Log.e("setClientRole", "refreshData" + String.valueOf(2));
                RtcManager.getInstance().getRtcEngine().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
            }
            videoLinked = isLinked;
            setLinkState(videoLinked);
        }

        // Marks the room usable for clicks and seat taps.
        dataLoaded = true;
    }

    private void flushComboGift() {
        // Sends the combo end once and clears the gift, so a later finish sends nothing.
        if (pendingGiftMsg != null) {
            NimCustomMsgManager.sendComboEndMsg(pendingGiftMsg);
            pendingGiftMsg = null;
        }
    }

    /**
     * Make dice animation message
     *
     * @return
     */
    @NonNull
    private LiveDiceMsg createDiceMsg() {
        LiveDiceMsg msg = new LiveDiceMsg();
        // Math.random() is in [0, 1); times 6 and truncated it gives 0 to 5, plus 1 gives 1 to 6.
        // For example 0.99 gives 5.94, then 5, then 6.
        msg.dicePoint = (int) (Math.random() * 6) + 1;
        msg.to = commonInfo.teamId;
        MsgUserInfo mui = getMsgUserInfo();
        msg.from = mui.userid;
        msg.fromUser = mui;
        return msg;
    }

    private void sendTextMsg(String msg) {
        LiveTextMsg textMsg = new LiveTextMsg();
        textMsg.to = commonInfo.teamId;
        textMsg.msg = msg;
        MsgUserInfo mui = getMsgUserInfo();
        textMsg.from = mui.userid;
        textMsg.fromUser = mui;
        // Goes through the presenter, and onSendSuccess() decides what is shown and broadcast.
        sendLiveText(textMsg);
    }

    private void showInputBar() {
        messageEditText.requestFocus();
        llInputView.setVisibility(View.VISIBLE);
        llOption.setVisibility(View.GONE);
        // The hint depends on the mode: warning text, barrage with its price, or plain chat.
        barrageSwitch.setVisibility(warnInputMode ? View.GONE : View.VISIBLE);
        messageEditText.setHint(warnInputMode ? "请输入警告消息内容" : (barrageMode ? "直播间弹幕 2金币/条" : "和大家说点什么吧"));
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(messageEditText, 0);
    }

    private void hideInputBar() {
        warnInputMode = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the keyboard is hidden here; the keyboard watcher swaps the input bar back to the
        // options.
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    private void openRedPacket() {
        if (redPackets == null) {
            return;
        }
        // Always opens the oldest packet; a null list does nothing.
        UserUpdateResp.Redpacket redpacket = redPackets.get(0);
        if (redpacket == null) {
            ToastUtil.showToast("打开红包异常");
            return;
        }
        presenter.openRedPacket(redpacket);
    }

    private void refreshRedPacketCount() {
        rlRedPackets.setVisibility(redPackets != null && redPackets.size() > 0 ? View.VISIBLE : View.GONE);
        redPacketNum.setText(String.valueOf(redPackets != null ? redPackets.size() : 0));
    }

    /**
     * Report user interface
     */
    private void showReportDialog() {
        // Picking a reason reports targetUser with that reason's id; cancel does nothing.
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, ReportReason.getReasons());
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int w) {
                        ReportReason info = adapter.getItem(w);
                        if (info != null) {
                            presenter.report(targetUser.getUserid(), info.id);
                        }

                        dialog.dismiss();
                    }
                }).show();
    }

    private void showUserActionSheet() {
        if (targetUser == null) {
            return;
        }

        // A black status of 1 means already blocked, so the second item offers unblocking.
        final boolean blocked = targetUser.getBlackStatus() == 1;
        ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder();

        dialog.addSheetItem("举报",
                ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showReportDialog();
                    }
                });
        dialog.addSheetItem(blocked ? "取消拉黑" : "拉黑",
                ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        blockTargetUser(blocked);
                    }
                }).show();
    }

    private void blockTargetUser(boolean blocked) {
        // Unblocking runs at once, while blocking needs a confirm dialog (code 5).
        if (blocked) {
            presenter.removeBlack(targetUser.getUserid());
        } else {
            showConfirmDialog("确认拉黑吗？", 5);
        }
    }

    private void sendLike() {
        // Sends an empty like message as a team notification.
        LiveLikeMsg likeMsg = new LiveLikeMsg();
        NimCustomMsgManager.sendCustomNotification("123456", likeMsg.toJson(true), SessionTypeEnum.Team);
    }

    private MsgUserInfo getMsgUserInfo() {
        MsgUserInfo mui = MsgUserInfo.from(currentUser);
        // Adds the room icons to the sender info copied from the current user.
        mui.icons = icons;
        return mui;
    }

    private void showTargetUserCard() {
        if (targetUser == null) {
            return;
        }
        final UserCardDialog dialog = new UserCardDialog(getContext()).setData(commonInfo.role, commonInfo.anchorId, targetUser);
        dialog.setMenuListener(this);
        // Shown 100 ms later on the view's handler instead of at once.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.showCard();
            }
        }, 100);
    }

    private void showGiftDialog() {
        ComboTimer.getInstance().cancel(this);
        // Gift targets come from the room and its video seats; the countdown is cancelled first so
        // the pending gift can go to the dialog as the combo message.
        new GiftDialog().setGiftTarget(GiftTargetHelper.fromRoom(commonInfo, roomInfo.videoSeats)).setGiftShopListener(giftShopListener).setRoomId(commonInfo.roomId).setSessionId(commonInfo.teamId).setIcons(icons).setComboMsg(pendingGiftMsg).show((FragmentActivity) getActivity());

    }

    private void showSendRedPacket() {
        // Stays null when there is no room info. Note that the "roomId" key carries the live id.
        Bundle mBundle = null;
        if (commonInfo != null) {
            mBundle = new Bundle();
            mBundle.putString("roomId", commonInfo.liveId);
            mBundle.putString("coin_tip", commonInfo.coinTip);
            mBundle.putString("num_tip", commonInfo.numTip);
            mBundle.putString("content_tip", commonInfo.contentTip);
            mBundle.putString("content_tip", commonInfo.contentTip);
            mBundle.putString("redpack_num_double", commonInfo.redpackNumDouble);
            mBundle.putString("redpack_num_describe", commonInfo.redpackNumDescribe);
            mBundle.putString("redpack_num_default_describe", commonInfo.redpackNumDefaultDescribe);
        }
        SendRedPacketDialog.start((FragmentActivity) getContext(), mBundle, new BaseDialogFragment.ResultListener() {
            @Override
            public void onDialogResult(int resultCode, Intent data) {
                if (data != null) {
                    RedPacketInfo info = (RedPacketInfo) data.getSerializableExtra("data");
                    // The packet sent from the dialog is queued locally without a room reload.
                    addRedPacket(info.redpacket);
                }
            }
        });
    }

    @Override
    public void onLinkRequest(LinkApply link) {
        this.linkId = link.linkId;
        // Only the anchor or a controller get an audio status: an active link (status 1) gives 1
        // when its audio status is 1, and 2 otherwise; everyone else gets 0.
        boolean canForbid = (commonInfo.role == LiveRoleEnum.Anchor.value || commonInfo.role == LiveRoleEnum.Controller.value);
        int linkStatus = 0;
        if (canForbid) {
            if (link.linkStatus == 1) {
                linkStatus = link.audioStatus == 1 ? 1 : 2;
            }
        }
        showPersonalInfo(link.user.userid, linkStatus);
    }

    @Override
    public void onVoiceLinkRequest(final LinkApply link) {
        // Only the anchor answers voice link requests. Rejecting passes 2 and reloads the room;
        // accepting sends the requester a P2P agree message and updates the link.
        if (isAnchor) {
            EasyAlertDialogHelper.OnDialogActionListener dialogOkCancel = new EasyAlertDialogHelper.OnDialogActionListener() {

                @Override
                public void doCancelAction() {
                    presenter.rejectLink(commonInfo.anchorId, linkType, link.user.userid, 2);
                    requestRoomInfo();
                }

                @Override
                public void doOkAction() {
                    LiveLinkMsg linkMsg = new LiveLinkMsg("Living_AgreeConnectVideo");
                    linkMsg.linkType = "voice";
                    NimCustomMsgManager.sendCustomNotification(link.user.userid, linkMsg.toJson(true), SessionTypeEnum.P2P);

                    presenter.updateLink(commonInfo.teamId, commonInfo.anchorId, link.user.userid, link.linkId, 1, linkMode, 1, 2, false);
                }
            };

            String messageTip = String.format("是否同意%s进行语音连麦？", link.user.nickname);
            String title = null;
            String cancelText = "拒绝";
            String okText = "接受";
            EasyAlertDialogHelper.createOkCancelDiolag(
                    getContext(), title,
                    messageTip, okText, cancelText,
                    true, dialogOkCancel).show();
        }
    }

    public void sendLiveText(final LiveTextMsg msgInfo) {
        if (TextUtils.isEmpty(commonInfo.teamId) || msgInfo == null) {
            return;
        }
        // The send time goes out as epoch seconds in a string, with the barrage flag.
        presenter.sendText(commonInfo.teamId, msgInfo, barrageMode, String.valueOf(System.currentTimeMillis() / 1000));
    }

    private void setupKeyboardListener() {
        KeyboardWatcher.observeKeyboard((Activity) getContext(), new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHide(int keyboardHeight) {
                inputVisible = false;
                llInputView.setVisibility(View.GONE);
                llOption.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShow(int keyboardHeight) {
                inputVisible = true;
                // The input bar's bottom margin is set to the keyboard height so the bar sits just
                // above the keyboard.
                ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) llInputView.getLayoutParams();
                params.setMargins(0, 0, 0, keyboardHeight);
                llInputView.setLayoutParams(params);
            }
        });
    }

    private void refreshSendButton(EditText editText) {
        // Blank-only text counts as empty, so spaces alone never show the send button.
        final String ins = StringUtil.removeBlanks(editText.getText().toString());
        if (!TextUtils.isEmpty(ins) && editText.hasFocus()) {
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        } else {
            sendMessageButtonInInputBar.setVisibility(View.GONE);
        }
    }

    private void refreshBarrageHint() {
        messageEditText.setHint(barrageMode ? "直播间弹幕 2金币/条" : "和大家说点什么吧");
        barrageSwitch.setImageResource(barrageMode ? R.drawable.ic_live_barrage_p : R.drawable.ic_live_barrage_n);
    }

    /**
     * Show user info dialog .
     *
     * @param uid
     * @param linkStatus
     */
    private void showPersonalInfo(String uid, int linkStatus) {
        // Profile results come back to onDialogResult(); the audio status fills the forbid
        // control.
        PersonalInfoDialog dialog = new PersonalInfoDialog()
                .setFriendId(uid)
                .setScene(2)
                .setRoomId(commonInfo.roomId)
                .setMessageId(commonInfo != null ? commonInfo.teamId : "")
                .setLiveRole(getRole())
                .setAudioForbid(linkStatus)
                .setResultListener(this);
        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
    }

    /**
     * Warning action .
     *
     * @param success
     * @param msg
     */
    @Override
    public void onWarnResult(boolean success, String msg) {
        // A server message wins over the built-in success or failure text; the input is emptied
        // either way.
        ToastUtil.showToast(TextUtils.isEmpty(msg) ?
                getActivity().getString(success ? R.string.str_live_warn_success : R.string.str_live_warn_fail) : msg);
        clearInput(true);
    }

    /**
     * Warning message
     *
     * @param warnMsg
     */
    private void sendWarnMessage(String warnMsg) {
        // Warns the user last set as targetUser.
        presenter.sendWarn(commonInfo.roomId, commonInfo.liveId, targetUser.getUserid(), warnMsg);
    }

    private void clearInput(boolean flush) {
        // Passing false only re-evaluates the send button.
        if (flush) {
            messageEditText.setText("");
        }
        refreshSendButton(messageEditText);
    }

    /**
     * Static helpers read or set fields and call private methods for callers that hold a view; the
     * setters return the value they store.
     */
    public static boolean setIncomingCallPending(AgLiveView agLiveView, boolean b) {
        agLiveView.incomingCallPending = b;
        return b;
    }

    public static UserInfo getTargetUser(AgLiveView agLiveView) {
        return agLiveView.targetUser;
    }

    public static void openInputBar(AgLiveView agLiveView) {
        agLiveView.showInputBar();
    }

    public static AgLivePresenter getPresenter(AgLiveView agLiveView) {
        return agLiveView.presenter;
    }

    public static void blockTargetUser(AgLiveView agLiveView, boolean b) {
        agLiveView.blockTargetUser(b);
    }

    public static int getLinkMode(AgLiveView agLiveView) {
        return agLiveView.linkMode;
    }

    public static int getLinkType(AgLiveView agLiveView) {
        return agLiveView.linkType;
    }

    public static UserInfo getCurrentUser(AgLiveView agLiveView) {
        return agLiveView.currentUser;
    }

    public static void quitLive(AgLiveView agLiveView) {
        agLiveView.hangUpLink();
    }

    public static GiftChatMsg setPendingGift(AgLiveView agLiveView, GiftChatMsg giftChatMsg) {
        agLiveView.pendingGiftMsg = giftChatMsg;
        return giftChatMsg;
    }

    public static boolean setInputVisible(AgLiveView agLiveView, boolean b) {
        agLiveView.inputVisible = b;
        return b;
    }

    public static void showReportDialog(AgLiveView agLiveView) {
        agLiveView.showReportDialog();
    }

    public static void refreshSendButton(AgLiveView agLiveView, EditText editText) {
        agLiveView.refreshSendButton(editText);
    }

    @Override
    public void onItemClick(SeatInfo seatInfo, int linkStatus) {
        if (!dataLoaded) {
            return;
        }
        // A uid of 0 marks an empty seat. Tapping one's own seat while video-linked asks to
        // disconnect (code 2); another occupant opens their profile.
        if (seatInfo.uid != 0) {
            if (seatInfo.uid == uid && videoLinked) {
                linkId = seatInfo.linkId;
                showConfirmDialog("确认要断开连麦吗？", 2);
            } else {
                showPersonalInfo(seatInfo.userid, 0);
            }
        } else {
            // An empty seat is ignored while already video-linked. Otherwise its link id and mode
            // are stored; mode 1 mutes local video before the apply confirm (code 1).
            if (videoLinked) {
                return;
            }
            linkId = seatInfo.linkId;
            linkMode = linkStatus;
            if (linkMode == 1) {
                RtcManager.getInstance().getRtcEngine().muteLocalVideoStream(true);
            }
            linkType = 0;
            showConfirmDialog(getContext().getString(R.string.str_ag_live_video_link_hit), 1);
        }
    }

    @Override
    public void onYueClick(final SeatInfo seatInfo) {
        if (!dataLoaded) {
            return;
        }
        if (seatInfo != null && !TextUtils.isEmpty(seatInfo.userid)) {
            // Confirming goes through code 4, which starts a video call with that user and then
            // leaves the room.
            showConfirmDialog("发起约会将会离开房间吗，确定要继续吗？", 4, "userId", seatInfo.userid);
        }
    }

    private void enableWarnInput() {
        warnInputMode = true;
        // Warn mode is set first, so the delayed input bar opens with the warning hint and no
        // barrage switch.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputBar();
            }
        }, 100);
    }

    /**
     * Text message send result
     *
     * @param result
     */
    @Override
    public void onSendSuccess(SendTextResult result, LiveTextMsg textMsg) {
        SendMsgInfo msgInfo = result.msgInfo;
        // A code of 0 in the message info goes to showSendMsgInfo(). Otherwise the text the server
        // returned replaces the message before it is broadcast and listed; an empty returned text
        // drops the message.
        if (msgInfo != null && msgInfo.getCode() == 0) {
            showSendMsgInfo(result.msgInfo);
        } else {
            if (TextUtils.isEmpty(result.text)) {
                return;
            }
            textMsg.msg = result.text;
            sendCustomMsg(textMsg);
        }
    }

    @Override
    public void onSendError(ApiError error, LiveTextMsg textMsg) {
        // Code 701 shows the message locally without broadcast, code 501 opens the not-enough-gold
        // dialog, and any other code shows the server message.
        if (error.getCode() == 701) {
            addMsgToList(textMsg);
            clearInput(true);
        } else if (error.getCode() == 501) {
            GoldDialogHelper.getInstance().showNotEnough(getContext(), getContext().getString(R.string.gold_not_enough), "sendgift", "room");
        } else {
            ToastUtil.showToast(error.getMsg());
        }
    }

    /**
     * 红包回调
     *
     * @param redPacket
     * @param msg
     */
    @Override
    public void onRedPacketError(UserUpdateResp.Redpacket redPacket, String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onRedPacketGrabbed(UserUpdateResp.Redpacket redPacket) {
        new RedPacketDialog().setOpened(true).setRedPacket(redPacket).show(((FragmentActivity) getActivity()).getSupportFragmentManager(), null);
        // The grabbed packet is taken as the head of the queue, matching openRedPacket(); the grab
        // is then announced with its amount.
        redPackets.remove(0);
        refreshRedPacketCount();
        sendTextMsg(String.format("抢到了%s，谢谢老板", redPacket.amount));
    }

    /**
     * Receive all the cmd CallBack from IM
     *
     * @param msgInfo
     */
    @Override
    public void onCustomMsgReceived(BaseCustomMsg msgInfo) {
        super.onCustomMsgReceived(msgInfo);
        if (msgInfo != null) {
            // Class checks come before the cmd string checks, so a message matching both is
            // handled by its class branch.
            if (msgInfo instanceof GiftPrizeMsg) {
                globalAnimView.addGiftPrizeAnim((GiftPrizeMsg) msgInfo);
            } else if (msgInfo instanceof GiftBarrageMsg) {
                GiftBarrageMsg barrageMsg = (GiftBarrageMsg) msgInfo;
                BarrageInfo barrageInfo = barrageMsg.barrage;
                globalAnimView.addBarrageAnim(barrageInfo);
            } else if (msgInfo instanceof BarrageMsg) {
                BarrageMsg barrageMsg = (BarrageMsg) msgInfo;
                BarrageInfo barrageInfo = barrageMsg.barrage;
                globalAnimView.addBarrageAnim(barrageInfo);
            } else if (msgInfo instanceof LiveTextMsg) {
                LiveTextMsg textMsg = (LiveTextMsg) msgInfo;
                // Text is listed only when it is addressed to this room's team.
                if (commonInfo != null && commonInfo.teamId.equals(textMsg.to)) {
                    addMsgToList(textMsg);
                }
            } else if (msgInfo instanceof LiveWarnMsg) {
                globalAnimView.addWarnMsg((LiveWarnMsg) msgInfo);
            } else if (msgInfo instanceof LiveLinkMsg) {
                // A link message runs the code-6 path, which refreshes status and room info.
                onActivityResultCode(6, null);
            } else if ("LIVE_DICE".equals(msgInfo.cmd)) {
                showDice((LiveDiceMsg) msgInfo);
            } else if ("REMIND_MSG".equals(msgInfo.cmd)) {
                LiveRemindMsg info = (LiveRemindMsg) msgInfo;
                // Reminders are listed when sent to this team or directly to this user.
                if (commonInfo.teamId.equals(info.to) || currentUser.getUserid().equals(info.to)) {
                    addMsgToList(msgInfo);
                }
            } else if (msgInfo instanceof LiveKickOutMsg) {
                LiveKickOutMsg kickOutMsg = (LiveKickOutMsg) msgInfo;
                // Only a toast here; onKickOut() handles the exit.
                if (!TextUtils.isEmpty(kickOutMsg.msg)) {
                    ToastUtil.showToast(kickOutMsg.msg);
                }
            } else if (msgInfo instanceof LiveCloseMsg) {
                LiveCloseMsg closeMsg = (LiveCloseMsg) msgInfo;
                if (!TextUtils.isEmpty(closeMsg.msg)) {
                    ToastUtil.showToast(closeMsg.msg);
                }
                exitRoom();
            } else if (msgInfo instanceof UpdateSessionDataMsg) {
                UpdateSessionDataMsg dataMsg = (UpdateSessionDataMsg) msgInfo;
                // An empty or missing target list means every member reloads; otherwise only the
                // listed users do.
                if (dataMsg.targetUsers != null && !dataMsg.targetUsers.isEmpty()) {
                    if (!dataMsg.targetUsers.contains(currentUser.getUserid())) {
                        return;
                    }
                }
                requestRoomInfo();
            } else if ("redpacket_normal".equals(msgInfo.cmd)) {
                requestRoomInfo();
            }
        }
    }

    /**
     * Confirm dialog result
     *
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResultCode(int resultCode, Intent data) {
        super.onActivityResultCode(resultCode, data);
        // Codes: 0 join team, 1 apply for a link, 2 hang up without leaving, 3 hang up and leave,
        // 4 call a user and leave, 6 refresh, 7 take an incoming call and leave.
        switch (resultCode) {
            case 6:
                onStatusRefresh();
                break;
            case 7:
                if (data == null) {
                    return;
                }
                AVChatData obj = (AVChatData) data.getSerializableExtra("data");
                if (obj == null) {
                    ToastUtil.showToast("接听信息获取异常");
                    return;
                }
                // The call screen opens before the room is left.
                AVChatProfile.getInstance().launchActivity(obj, 0);
                hangUpLink();
                break;
            case 4:
                if (data != null) {
                    String userId_ = data.getStringExtra("userId");
                    if (TextUtils.isEmpty(userId_)) {
                        ToastUtil.showToast("获取对方信息异常");
                        return;
                    }
                    AvChatHelper.startCall((Activity) getContext(), userId_, AVChatType.VIDEO);
                    hangUpLink();
                }
                break;
            case 3:
                hangUpLink();
                break;
            case 2:
                presenter.hangUpLink(commonInfo.teamId, commonInfo.anchorId, currentUser.getUserid(), commonInfo.roomId, uid, "host_video", linkType);
                break;
            case 1:
                updateLocalPreview();
                // Permissions are asked for only when not linked yet; an existing link applies at
                // once with the same arguments.
                if (!videoLinked && !seatLinked) {
                    PermissionHelper.requestLivePermission((Activity) getContext(),
                            getContext().getString(R.string.live_video_target),
                            new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onRequestSuccess() {
                                    presenter.applyLink(
                                            "host_video",
                                            commonInfo.anchorId,
                                            currentUser.getUserid(),
                                            linkMode,
                                            linkType
                                    );
                                }
                            });

                } else {
                    presenter.applyLink(
                            "host_video",
                            commonInfo.anchorId,
                            currentUser.getUserid(),
                            linkMode,
                            linkType
                    );
                }

                break;
            case 0:
                imPresenter.joinTeam(commonInfo.teamId);
                break;
        }
    }

    @Override
    public void onDeviceToggledDice(LiveDiceMsg msg) {
        //Dice call back
        iv_dice.setClickable(true);
        // Unlocks the dice button and lists the roll, the same as onDiceResult().
        iv_dice.setAlpha(1f);
        if (msg != null) {
            addMsgToList(msg);
        }
    }

    @Override
    public void onDiceResult(LiveDiceMsg msg) {
        iv_dice.setClickable(true);
        iv_dice.setAlpha(1f);
        if (msg != null) {
            addMsgToList(msg);
        }
    }

    @Override
    public void onSeatLinkState(int state) {
        // States 1 and 3 count as seat-linked. The RTC role changes only when the linked state
        // flips, and the mic is unmuted only in state 1, so state 3 stays linked but muted.
        boolean isSeatLinked = state == 1 || state == 3;
        if (seatLinked != isSeatLinked) {
            linkType = isSeatLinked ? 1 : 0;
            seatLinked = isSeatLinked;
            Log.e("setClientRole", "onSeatLinkStateChange" + String.valueOf(seatLinked ? 1 : 2));
            RtcManager.getInstance().getRtcEngine().setClientRole(seatLinked ? io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER : io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
        }
        // The mute call runs only when the state differs from the last one applied.
        if (lastMicState != state) {
            RtcManager.getInstance().getRtcEngine().muteLocalAudioStream(state != 1);
            lastMicState = state;
        }
        ivAudioLink.setImageResource(state != 0 ? R.drawable.ic_live_audio_link_p : R.drawable.ic_live_audio_link_n);
    }

    @Override
    public void onSeatConnected(int linkStatus, int linkLength) {
        // Hangs up the current link, if any, without leaving the room.
        if (videoLinked || seatLinked) {
            presenter.hangUpLink(
                    commonInfo.teamId,
                    commonInfo.anchorId,
                    currentUser.getUserid(),
                    commonInfo.roomId,
                    uid,
                    "host_video",
                    linkType

            );
        }
    }

    /**
     * Seat state last applied to the mic mute; it starts at 0, which is not linked.
     */
    public int lastMicState = 0;

    @Override
    public void onLinkStart() {
        refreshLiveStatus();
        setLinkState(true);
        // A video link shows both toggles and updates the link with position 2 for mode 1 or 1
        // otherwise; an audio link adds the anchor to the team and reloads the room.
        if (linkType != 1) {
            iv_mic_toggle.setVisibility(View.VISIBLE);
            iv_camera_toggle.setVisibility(View.VISIBLE);
            int position = (linkMode == 1 ? 2 : 1);
            presenter.updateLink(
                    commonInfo.teamId,
                    commonInfo.anchorId,
                    currentUser.getUserid(),
                    linkId,
                    linkType,
                    linkMode,
                    1,
                    position,
                    true);
        } else {
            imPresenter.addTeamMembers(commonInfo.teamId, new String[]{commonInfo.anchorId});
            requestRoomInfo();
        }
    }

}
