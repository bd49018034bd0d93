/*
 * Builds the on-screen layer of a live room as a FrameLayout. It covers the chat list and input
 * bar, gifts and combo timing, the red-packet queue, audio and video link requests, dice rolls,
 * barrage, warning marquee and per-user actions. The owning LiveBaseActivity constructs it, then
 * calls setSessionId, bindCommonInfo and bindRoomInfo, in that order, before users interact. User
 * actions go to a LiveOperatePresenter. Its results come back through the LiveOperateView
 * callbacks, which update the views and often broadcast a custom team notification through
 * NimCustomMsgManager. Shared mutable state links these paths: roomInfo, targetUser (set from
 * dialog results and read by the blacklist, report and warn actions), and the activity's
 * pendingMode, which picks between the audio and video link paths.
 */
package cn.valtaren.xianyu.module.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.dialog.gift.GiftShopDialog;
import cn.valtaren.xianyu.module.live.activity.LiveBaseActivity;
import cn.valtaren.xianyu.module.live.dialog.LiveControllerListDialog;
import cn.valtaren.xianyu.module.live.dialog.LiveRankDialog;
import cn.valtaren.xianyu.module.live.dialog.LiveShareDialog;
import cn.valtaren.xianyu.module.live.periscope.PeriscopeLayout;
import cn.valtaren.xianyu.module.login.RedPacketDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.activity.SendRedPacketDialog;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.JoinRoomAnimView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.AVolumeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLikeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveRemindMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateSessionDataMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.pingan.baselibs.widget.MarqueeView;
import com.pingan.dmlib2.widget.DMSurfaceView;
import com.dalretec.apppublicmodule.anim.BarrageItem;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.modellib.data.model.msg.SendMsgInfo;
import com.dalretec.modellib.net.ApiError;

import app.main.core.module.live.adapter.ChatMsgAdapter;
import app.main.core.module.live.adapter.LiveUserAdapter;
import app.main.core.module.live.dialog.UserManageDialog;
import app.main.core.mvp.presenter.LiveOperatePresenter;
import app.main.core.mvp.view.LiveOperateView;

import lib.base.common.util.KeyboardWatcher;
import lib.base.common.util.ComboTimer;
import lib.base.common.util.DensityUtil;
import lib.base.common.util.DiceAnimUtil;
import lib.base.common.util.JsonUtil;
import lib.base.common.util.PermissionHelper;
import lib.base.common.util.ToastUtil;
import lib.base.common.util.image.CornerTransform;
import lib.base.common.util.image.ImageLoader;
import lib.model.action.GoldDialogHelper;
import lib.model.action.handler.ActionHandler;
import lib.model.action.handler.ActionHandlerHolder;
import lib.model.data.entity.bean.ReportReason;
import lib.model.data.entity.bean.UserInfo;
import lib.model.data.entity.bean.live.LiveUserItem;
import lib.model.data.entity.bean.live.SeatUserInfo;
import lib.model.data.entity.bean.msg.SendMsgResult;
import lib.model.data.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ComboTimer listener for gift combos, the seat view's personal callback, the
 * user-management dialog's action listener and the presenter's view, so most of its public methods
 * are called from outside this class.
 */
public class LiveInfoView extends FrameLayout implements ComboTimer.ComboTimerListener, LiveTopSeatView.PersonalCallback, UserManageDialog.OnUserActionListener, LiveOperateView {

    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.tv_nick)
    public TextView tv_nick;
    @BindView(R.id.iv_live_prize)
    public ImageView iv_live_prize;
    @BindView(R.id.iv_focus)
    public ImageView iv_focus;
    @BindView(R.id.iv_level)
    public ImageView iv_level;
    @BindView(R.id.tv_point)
    public TextView tvPoint;
    @BindView(R.id.tv_audience_count)
    public TextView tvAudienceCount;
    @BindView(R.id.et_message)
    public EditText messageEditText;
    @BindView(R.id.iv_link)
    public ImageView iv_link;
    @BindView(R.id.iv_audio_link)
    public ImageView ivAudioLink;
    @BindView(R.id.iv_dice)
    public ImageView iv_dice;
    @BindView(R.id.ll_input)
    public LinearLayout llInputView;
    @BindView(R.id.msg_list)
    public RecyclerView msg_list;
    @BindView(R.id.tv_more_msg)
    public TextView tv_more_msg;
    @BindView(R.id.v_top_seat)
    public LiveTop4SeatView seatView;
    @BindView(R.id.iv_bg_redpacket)
    public ImageView ivBgRedPacket;
    @BindView(R.id.rv_user)
    public InterceptTouchRecyclerView rv_user;
    @BindView(R.id.rl_dice)
    public FrameLayout rl_dice;
    @BindView(R.id.v_empty_click)
    public View v_empty_click;
    @BindView(R.id.barrageView)
    public DMSurfaceView barrageView;
    @BindView(R.id.iv_barrage_switch)
    public ImageView barrageSwitch;
    @BindView(R.id.marquee)
    public MarqueeView marquee;
    @BindView(R.id.view_join)
    public JoinRoomAnimView joinRoomAnimView;
    @BindView(R.id.view_prize)
    public PeriscopeLayout periscopeLayout;
    @BindView(R.id.rl_redpacket)
    public RelativeLayout rlRedPackets;
    @BindView(R.id.iv_redpacket)
    public ImageView iv_redpacket;
    @BindView(R.id.tv_redpacket_num)
    public TextView redPacketNum;
    @BindView(R.id.iv_live_camera)
    public ImageView iv_live_camera;
    @BindView(R.id.btn_send)
    public View sendMessageButtonInInputBar;
    @BindView(R.id.iv_anchor_mic)
    public ImageView ivAnchorMic;

    @BindView(R.id.ll_bottom_option)
    public LinearLayout llOption;

    /**
     * May stay null. Every use in this class checks it first, so camera, mic and kick requests are
     * silently dropped when no listener is set.
     */
    public LiveOptionListener optionListener;

    private static final int MODE_CHAT = 1;
    public int sendMode = MODE_CHAT;
    public String sessionId;
    /**
     * Owner activity, also used as the Context for dialogs. Its pendingMode field is read and
     * written here: the value 1 routes link state to the audio-link button, and any other value
     * routes it to the video-link button and camera toggle.
     */
    public LiveBaseActivity activity;
    public boolean isAnchor;
    /**
     * Captured once at construction and never refreshed, so sender fields in outgoing messages
     * reflect the user as loaded at that time.
     */
    public UserInfo selfUser;
    public LiveOperatePresenter presenter;
    /**
     * Maintained only by the keyboard listener from registerKeyboardListener. It decides whether a
     * tap on the empty area closes the keyboard or sends a like.
     */
    public boolean keyboardVisible = false;
    /**
     * When true, sendTextMsgToServer passes it to the presenter with each text message, and the
     * input hint switches to the barrage wording.
     */
    public boolean barrageEnabled = false;
    public LiveUserAdapter userAdapter;
    /**
     * The last gift message handed back by the gift dialog. It is passed as the combo message to
     * the next GiftShopDialog, and it is sent as a combo end and cleared when the ComboTimer
     * countdown finishes.
     */
    public GiftChatMsg pendingGiftMsg;
    /**
     * When true, the next send from the input bar goes to sendRoomMessage as a warning instead of
     * a chat text. It is reset whenever the keyboard hides or hideKeyboard runs.
     */
    public boolean warnMode = false;

    public ChatMsgAdapter msgAdapter;

    /**
     * Whether this user is currently linked. It is written only through setLinkState, and the link
     * buttons and onLinkStateChanged branch on it.
     */
    public boolean linkActive = false;

    public LinearLayoutManager msgLayoutManager;

    /**
     * Inflating with this view as the root attaches the layout's children directly to this
     * FrameLayout. initViews runs last because it configures views from that layout and creates
     * the presenter.
     */
    public LiveInfoView(@NonNull LiveBaseActivity context, boolean isAnchor) {
        super(context);
        this.activity = context;
        this.isAnchor = isAnchor;
        this.selfUser = UserManager.getCurrentUser();
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_live_room_info, this);
        ButterKnife.a(rootView, this);
        initViews();
    }

    /**
     * Pending link applications copied from bindRoomInfo. A positive count changes the audience
     * label and opens the rank dialog with 3 instead of 2.
     */
    public int audienceLinkCount = 0;

    @NonNull
    private MsgUserInfo getMsgUserInfo() {
        MsgUserInfo info = MsgUserInfo.from(selfUser);
        info.icons = userTags;
        return info;
    }

    /**
     * Guards sendEnterRoomMsg so that repeated bindRoomInfo calls produce the entry notice only
     * once per view.
     */
    public boolean hasEnteredRoom = false;

    /**
     * Removes this view from the shared ComboTimer instance that onGiftDismiss starts with it. The
     * owner should call this when the view is discarded.
     */
    public void unregisterListener() {
        ComboTimer.getInstance().unregister(this);
    }

    /**
     * Must run before any sending, because every send uses sessionId. Each call adds a further
     * text watcher and a further keyboard listener, while the focus listener is replaced.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        setupInputListeners();
        registerKeyboardListener();
    }

    /**
     * Only broadcasts the like to the team. The heart animation is played separately by the caller
     * through playPeriscopeAnimation.
     */
    private void sendLikeMsg() {
        BaseCustomMsg msg = new LiveLikeMsg();
        NimCustomMsgManager.sendCustomNotification(sessionId, msg.toJson(true), SessionTypeEnum.Team);
    }

    /**
     * The flag is set before sending. If sessionId is still empty, sendTextMsgToServer returns
     * false and the entry notice is not retried on later binds.
     */
    private void sendEnterRoomMsg() {
        hasEnteredRoom = true;
        sendLocalTextMsg("进入了直播间");
    }

    /**
     * Keeps the hint text and switch icon in step with barrageEnabled after it is toggled.
     */
    private void updateBarrageSwitch() {
        messageEditText.setHint(barrageEnabled ? "直播间弹幕 2金币/条" : "和大家说点什么吧");
        barrageSwitch.setImageResource(barrageEnabled ? R.drawable.ic_live_barrage_p : R.drawable.ic_live_barrage_n);
    }

    private void showInputBar() {
        // Focus is requested before the hint is set because the focus listener from
        // setupInputListeners blanks the hint. Setting the hint afterwards keeps it visible.
        messageEditText.requestFocus();
        llInputView.setVisibility(View.VISIBLE);
        llOption.setVisibility(View.GONE);

        // In warn mode the barrage toggle is hidden, because warnings are sent through
        // sendRoomMessage, which ignores barrageEnabled.
        barrageSwitch.setVisibility(warnMode ? View.GONE : View.VISIBLE);

        messageEditText.setHint(warnMode ? "请输入警告消息内容" : (barrageEnabled ? "直播间弹幕 2金币/条" : "和大家说点什么吧"));

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(messageEditText, 0);
    }

    private void registerKeyboardListener() {
        KeyboardWatcher.addKeyboardListener(activity, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                keyboardVisible = true;
                // Lifts the input bar above the keyboard by setting its bottom margin to the
                // keyboard height. This assumes llInputView sits in a RelativeLayout, or the cast
                // fails.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llInputView.getLayoutParams();
                params.setMargins(0, 0, 0, keyboardHeight);
                llInputView.setLayoutParams(params);

            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                // Hiding the keyboard always leaves warn mode and swaps the input bar back for the
                // bottom option row.
                keyboardVisible = false;
                warnMode = false;
                llInputView.setVisibility(View.GONE);
                llOption.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The input bar is shown after a 100 ms delay through the view's Handler. This needs the view
     * to be attached to a window, because getHandler returns null otherwise.
     */
    private void enterWarnMode() {
        warnMode = true;
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputBar();
            }
        }, 100);
    }

    /**
     * Despite its name, nothing is shown locally here. The text goes to the server, and it is
     * appended and broadcast only in onSendTextMsgSuccess, or appended without a broadcast for
     * error code 701.
     */
    private void sendLocalTextMsg(String msg) {
        LiveTextMsg textMsg = new LiveTextMsg();
        textMsg.to = sessionId;
        textMsg.msg = msg;
        MsgUserInfo msgUserInfo = getMsgUserInfo();
        textMsg.from = msgUserInfo.userId;
        textMsg.fromUser = msgUserInfo;
        sendTextMsgToServer(textMsg);
    }

    private void sendRoomMessage(String msg) {
        // Relies on targetUser having been set by onUserAction before enterWarnMode, and on
        // roomInfo being bound.
        presenter.sendWarn(roomInfo.roomId, roomInfo.liveId, targetUser.getUserId(), msg);
    }

    private void initViews() {
        // The chat list keeps its own layout manager so that appendMessage and the more-messages
        // badge can jump to the last item with scrollToPositionWithOffset.
        msgLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        msg_list.setLayoutManager(msgLayoutManager);
        msgAdapter = new ChatMsgAdapter();
        msgAdapter.setCallbacks(msgUserInfoProvider, resultListener);

        msg_list.setAdapter(msgAdapter);
        msg_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 判断消息列表不能再滑动时隐藏未读
                if (!recyclerView.canScrollVertically(1)) {
                    tv_more_msg.setVisibility(GONE);
                }
            }
        });

        // The horizontal audience strip. Tapping an item opens that user's info dialog through
        // UserItemClickListener.
        rv_user.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        userAdapter = new LiveUserAdapter();
        rv_user.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener(new UserItemClickListener());

        seatView.setPersonalCallback(this);

        // The presenter is attached to this view, so its results arrive in the LiveOperateView
        // overrides below.
        presenter = new LiveOperatePresenter();
        presenter.attachView(this);
    }

    /**
     * Upper limit checked in afterTextChanged against StringUtil.counterChars of the input, not
     * against the raw character length.
     */
    private static final int MAX_TEXT_COUNT = 5000;


    @OnClick({R.id.iv_share, R.id.iv_edit_hint, R.id.tv_point, R.id.iv_gift, R.id.iv_live_camera, R.id.iv_live_prize,
            R.id.iv_redpacket, R.id.iv_head, R.id.tv_audience_count, R.id.v_empty_click, R.id.btn_send, R.id.iv_barrage_switch,
            R.id.iv_bg_redpacket, R.id.iv_focus, R.id.iv_link, R.id.iv_audio_link, R.id.iv_dice, R.id.iv_anchor_mic, R.id.tv_more_msg})
    public void onClick(View view) {
        int id = view.getId();
        // Drops clicks that DoubleUtils reports as too fast after the previous one, for every
        // button routed here.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }

        if (id == R.id.iv_edit_hint) {
            showInputBar();
        } else if (id == R.id.iv_share) {
            LiveShareDialog.showDialog(activity, shareInfo);
        } else if (id == R.id.iv_gift) {
            showGiftShop();
        } else if (id == R.id.iv_redpacket) {
            // Without room info the red-packet dialog gets a null bundle, so the room id and tip
            // texts come from the dialog's own defaults.
            Bundle bundle = null;
            if (roomInfo != null) {
                bundle = new Bundle();
                bundle.putString("roomId", roomInfo.liveId);
                bundle.putString("coin_tip", roomInfo.coinTip);
                bundle.putString("num_tip", roomInfo.numTip);
                bundle.putString("content_tip", roomInfo.contentTip);
                bundle.putString("content_tip", roomInfo.contentTip);
                bundle.putString("redpack_num_double", roomInfo.redpackNumDouble);
                bundle.putString("redpack_num_describe", roomInfo.redpackNumDescribe);
                bundle.putString("redpack_num_default_describe", roomInfo.redpackNumDefaultDescribe);
            }
            SendRedPacketDialog.start((FragmentActivity) getContext(), bundle, new BaseDialogFragment.ResultListener() {
                @Override
                public void onDialogResult(int requestCode, Intent data) {
                    // Only a non-null result adds a packet. The sent packet is appended to the
                    // local queue so that it can be opened from the red-packet badge.
                    if (data != null) {
                        RedPacketInfo redPacketInfo = (RedPacketInfo) data.getSerializableExtra("data");
                        addRedPacket(redPacketInfo.redpacket);
                    }
                }
            });
        } else if (id == R.id.iv_live_camera) {
            if (optionListener != null)
                optionListener.onSwitchCamera();
        } else if (id == R.id.iv_live_prize) {
            sendLikeMsg();
            playPeriscopeAnimation();
        } else if (id == R.id.iv_head) {
            // The anchor dialog opens only when the anchor id is known. Its results come back
            // through resultListener like every other personal info dialog.
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.anchorId)) {
                // 显示主播信息对话框
                new PersonalInfoDialog()
                        .setFriendId(roomInfo.anchorId)
                        .setScene(2)
                        .setRoomId(roomInfo.roomId)
                        .setMessageId(roomInfo != null ? roomInfo.teamId : "")
                        .setLiveRole(roomInfo.role)
                        .setAudioForbid(0)
                        .setResultListener(resultListener)
                        .show(activity.getSupportFragmentManager(), null);
            }
        } else if (id == R.id.tv_point) {
            LiveRankDialog.showDialog(activity, 1, roomInfo, resultListener);
        } else if (id == R.id.tv_audience_count) {
            // The rank dialog opens with 3 when link applications are pending and with 2
            // otherwise, matching the label that bindRoomInfo chose.
            LiveRankDialog.showDialog(activity, audienceLinkCount > 0 ? 3 : 2, roomInfo, resultListener);
        } else if (id == R.id.v_empty_click) {
            // A tap on the empty area first closes an open keyboard. Only when the keyboard is
            // already hidden does it count as a like.
            if (keyboardVisible)
                hideKeyboard();
            else {
                sendLikeMsg();
                playPeriscopeAnimation();
            }
        } else if (id == R.id.btn_send) {
            sendMessage(messageEditText.getText().toString());
        } else if (id == R.id.iv_barrage_switch) {
            barrageEnabled = !barrageEnabled;
            updateBarrageSwitch();
        } else if (id == R.id.iv_bg_redpacket) {
            openRedPacket();
        } else if (id == R.id.iv_focus) {
            // Assumes roomInfo is bound. Success arrives in onFollowSuccess, which hides the
            // follow button.
            presenter.follow(roomInfo.anchorId);
        } else if (id == R.id.iv_link) {
            // When not linked, a video link is requested only after the live permissions are
            // granted. When linked, pendingMode 0 offers to disconnect, and any other mode
            // re-applies for a video link.
            if (!linkActive) { // 判断自己是否在连麦中
                PermissionHelper.requestLivePermission(activity, activity.getString(R.string.live_video_target), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        startVideoLink();
                    }
                });
            } else {
                if (activity.pendingMode == 0)
                    showUnlinkConfirm();
                else
                    startVideoLink();
            }
        } else if (id == R.id.iv_audio_link) {
            // When linked in audio mode (pendingMode 1), the tap offers to disconnect. Otherwise
            // it asks to apply in mode 1, and the current linkActive value decides whether
            // permissions are requested first.
            if (linkActive) {// 判断自己是否在连麦中
                if (activity.pendingMode == 1)
                    showUnlinkConfirm();
                else
                    showLinkConfirm(linkActive, 1);
            } else {
                showLinkConfirm(linkActive, 1);
            }
        } else if (id == R.id.iv_dice) {
            // 设置不可点击的效果
            iv_dice.setClickable(false);
            iv_dice.setAlpha(0.5f);

            // The roll is made locally and animated at once, then broadcast to the team. The
            // button stays disabled and half transparent until onDiceFinish runs.
            LiveDiceMsg diceMsg = createDiceMsg();
            playDiceAnim(diceMsg, true);
            NimCustomMsgManager.sendCustomNotification(roomInfo.teamId, diceMsg.toJson(true), SessionTypeEnum.Team);

        } else if (id == R.id.iv_anchor_mic) {
            // The icon follows the new mute state. The reminder is appended to the local list and
            // broadcast to the team, so both sides show the same line.
            boolean muted = activity.toggleLocalAudioMute();
            ivAnchorMic.setImageResource(muted ? R.drawable.ic_live_audio_link_n : R.drawable.ic_live_audio_link_p);
            LiveRemindMsg msg = new LiveRemindMsg();
            msg.tipMsg = String.format("<font color=\"#f14d5c\">主播%s了麦克风</font>", muted ? "关闭" : "打开");
            msg.to = roomInfo.teamId;
            appendMessage(msg);
            NimCustomMsgManager.sendCustomNotification(roomInfo.teamId, msg.toJson(true), SessionTypeEnum.Team);
        } else if (id == R.id.tv_more_msg) {
            tv_more_msg.setVisibility(GONE);
            // Scrolls only when the adapter has data, since an empty list would give a target
            // position of -1.
            if (!msgAdapter.getData().isEmpty())
                msgLayoutManager.scrollToPositionWithOffset(msgAdapter.getItemCount() - 1, 0);
        }
    }

    @Override
    public void onCountDownFinish() {
        if (pendingGiftMsg != null) {
            NimCustomMsgManager.sendComboEndMsg(pendingGiftMsg);
        }
        pendingGiftMsg = null;
    }

    @Override
    public void onCountDownTicks(long millisUntilFinished) {
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onTipMsg(int resId) {
        ToastUtil.showRes(resId);
    }

    @Override
    public void setLinkSpeakSuccess(String userId) {
        if (activity != null && !activity.isFinishing()) {
            activity.loadLiveRoomInfo();
        }
        if (roomInfo == null) {
            return;
        }
        UpdateSessionDataMsg msg = new UpdateSessionDataMsg();
        msg.targetUsers = new ArrayList<>();
        msg.targetUsers.add(userId);
        NimCustomMsgManager.sendCustomNotification(roomInfo.teamId, msg.toJson(true), SessionTypeEnum.Team);
    }

    /**
     * Used once the server accepts a text: it broadcasts to the team, appends locally so the
     * sender sees the message at once, then clears the input.
     */
    private void sendAndShowMsg(BaseCustomMsg textMsg) {
        NimCustomMsgManager.sendCustomNotification(sessionId, textMsg.toJson(true), SessionTypeEnum.Team);
        appendMessage(textMsg);
        clearInputAndRefresh(true);
    }

    /**
     * The send button is re-evaluated even when the text is kept, since its visibility depends on
     * the text and on focus.
     */
    private void clearInputAndRefresh(boolean isClearMsg) {
        if (isClearMsg)
            messageEditText.setText("");
        updateSendButton(messageEditText);
    }

    /**
     * Grabs the oldest queued packet through the presenter. The outcome arrives in
     * onGrabRedPacketSuccess or onGrabRedPacketFailed.
     */
    private void openRedPacket() {
        if (redPackets == null)
            return;
        // Red packets are queued oldest first. addRedPacket appends, and a successful grab removes
        // the grabbed entry. A null head entry shows a toast and grabs nothing.
        final UserUpdateResp.Redpacket redPacket = redPackets.get(0);
        if (redPacket == null) {
            ToastUtil.show("打开红包异常");
            return;
        }

        // 调用抢钱接口
        presenter.grabRedPacket(redPacket);
    }


    public List<UserUpdateResp.Redpacket> redPackets;

    /**
     * Creates the queue lazily on the first add, because bindRoomInfo may have left it null.
     */
    public void addRedPacket(UserUpdateResp.Redpacket redPacket) {
        if (redPackets == null)
            redPackets = new ArrayList<>();
        redPackets.add(redPacket);
        refreshRedPacketCount();
    }

    /**
     * A null or empty queue hides the badge group and shows 0. Otherwise the count label shows the
     * queue size.
     */
    private void refreshRedPacketCount() {
        rlRedPackets.setVisibility(redPackets != null && redPackets.size() > 0 ? VISIBLE : GONE);
        redPacketNum.setText(String.valueOf(redPackets != null ? redPackets.size() : 0));
    }

    public LiveShareInfo shareInfo;
    public List<String> userTags;

    public LiveCommonInfo roomInfo;

    /**
     * Stores the room and sets the buttons that depend on the anchor or audience role.
     * bindRoomInfo later overrides the visibility of iv_link and iv_redpacket from server flags.
     */
    public void bindCommonInfo(LiveCommonInfo data) {
        roomInfo = data;

        iv_live_prize.setVisibility(isAnchor ? View.GONE : View.VISIBLE);
        iv_redpacket.setVisibility(isAnchor ? View.GONE : View.VISIBLE);
        iv_live_camera.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        iv_link.setVisibility(isAnchor ? View.GONE : View.VISIBLE);
        ivAnchorMic.setVisibility(isAnchor ? View.VISIBLE : View.GONE);

        ImageLoader.loadWithTransform(data.avatar, iv_head, new CornerTransform(10));
        tv_nick.setText(data.nickname);
        // The follow button is hidden only when followStatus is exactly 1. Every other value
        // leaves it visible.
        iv_focus.setVisibility(data.followStatus == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Requires bindCommonInfo to have run first, because the role is written into roomInfo without
     * a null check. data.anchorInfo must also be non-null.
     */
    public void bindRoomInfo(LiveRoomResult.LiveRoomInfo data) {
        if (data == null)
            return;

        userTags = data.icons;
        if (!hasEnteredRoom) {
            sendEnterRoomMsg();
        }

        shareInfo = data.shareInfo;

        if (userTags != null) {
            // Icons are cached as JSON under a key built from the team id. For example, teamId
            // "t1" gives the key "t1_icons".
            if (roomInfo != null)
                PropertiesUtil.getInstance().putString(String.format("%s_icons", roomInfo.teamId), JsonUtil.toJson(userTags));
        }

        tvPoint.setText(String.format("星光 %s", data.anchorInfo.getStarlight()));
        ImageLoader.load(data.anchorInfo.getLevelIcon(), iv_level);

        // With 2 applicants the label shows the apply text with the red background. With 0 it
        // shows the audience count on the translucent background.
        audienceLinkCount = data.applyLinkCount;
        if (audienceLinkCount > 0) {
            tvAudienceCount.setText(String.format("%s人申请连麦", data.applyLinkCount));
            tvAudienceCount.setBackgroundResource(R.drawable.bg_red_sp5);
        } else {
            tvAudienceCount.setText(String.format("观众 %s", data.audienceCount));
            tvAudienceCount.setBackgroundResource(R.drawable.bg_trans40_sp5);
        }

        userAdapter.setNewData(data.users);
        // Replaces the whole local queue with the server's list, which may be null, so packets
        // added locally before this call are dropped.
        redPackets = data.redpackets;
        iv_redpacket.setVisibility(data.redpacketEnable == 1 ? View.VISIBLE : View.GONE);
        refreshRedPacketCount();

        // These flags are applied after bindCommonInfo and win over it. For example,
        // videoLinkEnable 1 shows iv_link even for an anchor.
        iv_link.setVisibility(data.videoLinkEnable == 1 ? View.VISIBLE : View.GONE);
        ivAudioLink.setVisibility(data.audioLinkEnable == 1 ? View.VISIBLE : View.GONE);

        iv_dice.setVisibility(data.diceEnable == 1 ? View.VISIBLE : View.GONE);

        // 获取角色身份
        if (!isAnchor)
            roomInfo.role = data.role;
        else {
            // An anchor's role is always forced to the Anchor value, whatever the server sent.
            // Audience members take data.role.
            roomInfo.role = LiveRoleEnum.Anchor.value;
        }

        seatView.setSeats(data.seats, isAnchor);
    }


    /**
     * The scroll state is read before the item is added, so "unread" means the user had already
     * scrolled up from the bottom.
     */
    public void appendMessage(BaseCustomMsg msg) {
        if (msg == null)
            return;
        // canScrollVertically(1) is true when there is content below the visible area. In that
        // case the list keeps its position and the more-messages badge appears instead of an
        // auto-scroll.
        boolean isNewUnRead = msg_list.canScrollVertically(1);

        msgAdapter.addData(msg);

        if (isNewUnRead) {
            tv_more_msg.setVisibility(VISIBLE);
        } else {
            msgLayoutManager.scrollToPositionWithOffset(msgAdapter.getItemCount() - 1, 0);
        }
    }

    /**
     * Needs roomInfo with a non-null anchorId. Rolls from the anchor play the large 120 dp dice in
     * rl_dice, and all other rolls are played by the seat view.
     */
    public void playDiceAnim(final LiveDiceMsg msg, final boolean isAnchor) {
        if (msg == null)
            return;
        if (roomInfo.anchorId.equals(msg.from)) {
            int diceSize = DensityUtil.dp2px(120.0f);
            DiceAnimUtil.playDice(rl_dice, diceSize, msg.dicePoint, true, new DiceAnimUtil.OnDiceAnimListener() {
                @Override
                public void onDiceResult() {
                    onDiceFinish(msg);
                }

                @Override
                public void onDiceAnimFinish() {
                    // This parameter shadows the field. The local dice button passes true, so the
                    // button is re-enabled when the large animation ends, in addition to
                    // onDiceResult.
                    if (isAnchor)
                        onDiceFinish(null);
                }
            });
        } else {
            if (seatView != null)
                seatView.playDice(msg);
        }
    }

    @Override
    public void onDiceFinish(LiveDiceMsg msg) {
        iv_dice.setClickable(true);
        iv_dice.setAlpha(1.0f);
        if (msg != null) {
            appendMessage(msg);
        }
    }


    /**
     * pendingMode 1 updates only the audio-link icon. Any other mode updates the video-link icon
     * and shows the camera switch only while linked.
     */
    public void setLinkState(boolean linkState) {
        linkActive = linkState;
        if (activity.pendingMode == 1) {
            ivAudioLink.setImageResource(linkState ? R.drawable.ic_live_audio_link_p : R.drawable.ic_live_audio_link_n);
        } else {
            iv_link.setImageResource(linkState ? R.drawable.ic_live_link_p : R.drawable.ic_live_link_n);
            iv_live_camera.setVisibility(linkState ? View.VISIBLE : View.GONE);
        }
    }

    public void setLiveOptionListener(LiveOptionListener listener) {
        this.optionListener = listener;
    }

    /**
     * Implemented by the owner to carry out camera, microphone, link and kick actions that this
     * view only requests.
     */
    public interface LiveOptionListener {
        void onSwitchCamera();

        void onMicStateChange(int mode, boolean open);

        void onLinkToggle(boolean open);

        void onKickUser(String userId);
    }

    public void showJoinAnim(TeamJoinMsg joinAnimMsg) {
        if (joinAnimMsg == null)
            return;
        // The scene type is overwritten with 1 before the message reaches the join animation,
        // whatever value it arrived with.
        joinAnimMsg.scene_type = 1;
        joinRoomAnimView.joinNewUser(joinAnimMsg);
    }

    public void addBarrage(BarrageInfo barrageMsg) {
        // Barrage items are dropped while the surface view has no controller yet.
        if (barrageMsg == null || barrageView == null || barrageView.getController() == null)
            return;
        BarrageItem barrageItem = new BarrageItem(getContext());
        barrageItem.setData(barrageMsg);
        barrageView.getController().addItem(barrageItem);
    }

    public void showWarnMarquee(LiveWarnMsg warnMsg) {
        if (marquee == null || warnMsg == null)
            return;

        //实例化实现的 GradientDrawable
        GradientDrawable shape = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException on an unparseable string, so both
        // bgcolor and color must be valid color strings.
        int bgColorInt = Color.parseColor(warnMsg.bgcolor);
        shape.setColor(bgColorInt);
        shape.setCornerRadius(50);

        // Opacity is treated as transparency: 0.3 gives a view alpha of 0.7. A value outside 0 to
        // 1, such as 2, falls back to fully opaque.
        float alpha = warnMsg.opacity;
        if (alpha >= 0 && alpha <= 1)
            marquee.setAlpha(1 - alpha);
        else
            marquee.setAlpha(1f);
        marquee.setBackground(shape);
        marquee.setTextColor(Color.parseColor(warnMsg.color));
        marquee.setContent(warnMsg.msg);
    }


    /**
     * Only onGiftDismiss does work. It starts the combo countdown and keeps the dismissed gift for
     * the combo end sent in onCountDownFinish.
     */
    public GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public int getSpend() {
            return 0;
        }

        @Override
        public void onSendGiftMsg(GiftChatMsg giftMsg) {
        }

        @Override
        public void onGiftDismiss(GiftChatMsg data) {
            ComboTimer.getInstance().start(LiveInfoView.this);
            pendingGiftMsg = data;
        }
    };

    /**
     * Returns false without calling the presenter when sessionId is empty or the message is null.
     * Otherwise it returns true before the server has answered.
     */
    public boolean sendTextMsgToServer(LiveTextMsg textMsg) {
        if(!TextUtils.isEmpty(sessionId) && null != textMsg) {
            // The timestamp is in whole seconds. For example, 12345678 ms becomes "12345".
            presenter.sendTextMsg(sessionId, textMsg, barrageEnabled, String.valueOf(System.currentTimeMillis() / 1000));
            return true;
        }

        return false;
    }

    private void hideKeyboard() {
        // Leaving warn mode here as well means a send that closes the keyboard never leaves the
        // next message as a warning.
        warnMode = false;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    /**
     * An empty string shows a toast and keeps the keyboard open. Any other text is routed by
     * warnMode, and the keyboard is always closed afterwards.
     */
    public void sendMessage(String s) {
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(activity, "不要输入空消息！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (warnMode) {
            sendRoomMessage(s);
        } else
            sendLocalTextMsg(s);
        hideKeyboard();
    }

    @Override
    public void onAddBlacklist(boolean ret, String msg) {
        if (TextUtils.isEmpty(msg))
            msg = ret ? "加入黑名单成功" : "加入黑名单失败";
        ToastUtil.show(msg);
        if (ret) {
            targetUser.setBlockState(1);
        }
    }

    @Override
    public void onRemoveBlacklist(boolean ret, String msg) {
        if (TextUtils.isEmpty(msg))
            msg = ret ? "移除黑名单成功" : "移除黑名单失败";
        ToastUtil.show(msg);
        if (ret) {
            targetUser.setBlockState(0);
        }
    }

    @Override
    public void onFollowSuccess() {
        iv_focus.setVisibility(View.GONE);
        ToastUtil.show("关注成功");
    }

    @Override
    public void onFreezeSuccess() {
        presenter.freezeUser(roomInfo.liveId, roomInfo.roomId, targetUser.getUserId(), false);
        ToastUtil.show(activity.getString(R.string.str_live_freeze_success));
    }

    @Override
    public void onSendTextMsgFailed(ApiError error, LiveTextMsg textMsg) {
        // Code 701 shows the text only to this user, appended and cleared, with no team broadcast.
        // Code 501 opens the gold dialog, and any other code shows its display message.
        if (error.getCode() == 701) {
            appendMessage(textMsg);
            clearInputAndRefresh(true);
        } else if (error.getCode() == 501) {// 余额不足弹框
            GoldDialogHelper.getInstance().showGoldNotEnough(activity, activity.getString(R.string.gold_not_enough), "sendgift", "live");
        } else
            ToastUtil.show(error.getDisplayMessage());
    }

    @Override
    public void onSendTextMsgSuccess(SendMsgResult ret, LiveTextMsg textMsg) {

        // Status 0 in the result's info shows the server's error dialog. An empty ret.msg drops
        // the text silently, and otherwise the text is replaced by ret.msg before it is broadcast.
        if (ret.info != null && ret.info.getStatus() == 0) {
            showSendError(ret.info);
        } else if (TextUtils.isEmpty(ret.msg)) {
            return;
        } else {
            textMsg.msg = ret.msg;
            sendAndShowMsg(textMsg);
        }

    }

    @Override
    public void onWarnResult(boolean isSuccess, String msg) {
        // A missing server message falls back to the success or failure string, and the input is
        // cleared in both cases.
        if (TextUtils.isEmpty(msg))
            msg = activity.getString(isSuccess ? R.string.str_live_warn_success : R.string.str_live_warn_fail);
        ToastUtil.show(msg);
        clearInputAndRefresh(true);
    }

    @Override
    public void onGrabRedPacketFailed(UserUpdateResp.Redpacket redPacket, String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onGrabRedPacketSuccess(UserUpdateResp.Redpacket redPacket) {
        // The dialog is shown first. Then the grabbed packet is removed by equality, the badge is
        // refreshed, and a thanks line with the reward is sent as a chat text.
        new RedPacketDialog().setFromLive(true).setRedpacket(redPacket).show(activity.getSupportFragmentManager(), null);
        // This removes the entry that was grabbed, if it is still queued.
        if (redPackets != null)
            redPackets.remove(redPacket);
        refreshRedPacketCount();
        sendLocalTextMsg(String.format("抢到了%s，谢谢老板", redPacket.reward));
    }

    @Override
    public void onApplyLinkSuccess() {
        setLinkState(true);

        LiveLinkMsg msg = new LiveLinkMsg();
        msg.from = selfUser.getUserId();
        msg.to = sessionId;
        msg.from_userinfo = getMsgUserInfo();
        if (activity.pendingMode == 1) {
            activity.loadLiveRoomInfo();
        }
        NimCustomMsgManager.sendCustomNotification(sessionId, msg.toJson(true), SessionTypeEnum.Team);
    }

    @Override
    public void onLinkCheckResult(SendMsgResult ret) {
        // Status 1, or no button in the info, continues to the apply prompt in mode 0. Any other
        // result shows the server's error dialog.
        if (ret == null || ret.info == null)
            return;
        if (ret != null && ret.info != null && activity != null)
            if (ret.info.getStatus() == 1 || ret.info.getButton() == null) {
                showLinkConfirm(linkActive, 0);
            } else {
                showSendError(ret.info);
            }
    }

    /**
     * A button list takes precedence; a single button is wrapped into a one-item list. When
     * neither exists the dialog gets no buttons, and nothing is shown without a registered
     * ActionHandler.
     */
    private void showSendError(SendMsgInfo result) {
        ErrorDialogInfo info = new ErrorDialogInfo();
        info.content = result.getContent();
        if (result.getButtons() != null && !result.getButtons().isEmpty()) {
            info.buttons = result.getButtons();
        } else if (result.getButton() != null) {
            List<ButtonInfo> buttonInfos = new ArrayList<>();
            buttonInfos.add(result.getButton());
            info.buttons = buttonInfos;
        }
        ActionHandler actionHandler = ActionHandlerHolder.get();
        if (actionHandler != null)
            actionHandler.showErrorDialog(activity, info);
    }

    private void startVideoLink() {
        // Needs roomInfo and selfUser. The result arrives in onApplyLinkSuccess.
        presenter.applyLink("video", roomInfo.anchorId, selfUser.getUserId());
    }

    /**
     * The parameter is the current block state: an already blocked user is unblocked at once,
     * while blocking asks for confirmation first.
     */
    private void handleBlacklistAction(boolean addBlacklist) {
        if (addBlacklist)
            presenter.removeBlacklist(targetUser.getUserId());
        else
            showBlacklistConfirm();
    }

    private void showBlacklistConfirm() {
        new AlertDialog.Builder(activity)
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
                        presenter.addBlacklist(targetUser.getUserId());
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void playPeriscopeAnimation() {
        if (periscopeLayout != null)
            periscopeLayout.addHeart();
    }

    /**
     * The user that the last dialog result or onUserAction referred to. Blacklist, report, freeze
     * and warn actions all read it, so a newer dialog result redirects them.
     */
    public UserInfo targetUser;
    /**
     * Set to the seat id in onSeatUserClick and required to be non-empty before an audio-forbid
     * change is sent.
     */
    public String targetUserId;

    private void showReportBlockSheetInternal() {
        if (targetUser == null) {
            return;
        }

        // The block state is read once when the sheet is built, so both the label and the branch
        // taken use that snapshot.
        boolean blocked = targetUser.getBlockState() == 1;
        new ActionSheetDialog(this.activity).builder().addSheetItem("举报",
                ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showReportDialog();
                    }
                }).addSheetItem(blocked ? "取消拉黑" : "拉黑",
                ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        handleBlacklistAction(blocked);
                    }
                })
                .show();
    }

    /**
     * Request codes that dialogs echo back to resultListener. Code 107 is matched there as a
     * literal.
     */
    public static final int REQ_SEND_GIFT = 101;
    public static final int REQ_REPORT_BLOCK = 102;
    public static final int REQ_FOCUS = 103;
    public static final int REQ_USER_ACTION = 104;
    public static final int REQ_KICK_USER = 105;
    public BaseDialogFragment.ResultListener resultListener = new BaseDialogFragment.ResultListener() {
        @Override
        public void onDialogResult(int requestCode, Intent data) {
            if (data != null) {
                String userJsonString = data.getStringExtra("userinfo");
                if (!TextUtils.isEmpty(userJsonString)) {
                    targetUser = JsonUtil.fromJson(userJsonString, UserInfo.class);
                    if (requestCode == REQ_SEND_GIFT) {
                        new GiftShopDialog().setSessionId(sessionId)
                                .setReceiver(MsgUserInfo.from(targetUser))
                                .setComboMsg(pendingGiftMsg)
                                .setScene("live")
                                .setGiftShopListener(giftShopListener)
                                .setIcons(userTags)
                                .setRoomId(roomInfo == null ? "" : roomInfo.roomId)
                                .show(activity.getSupportFragmentManager(), null);
                    } else if (requestCode == REQ_REPORT_BLOCK) {
                        if (targetUser == null)
                            return;
                        showReportBlockSheetInternal();
                    } else if (requestCode == REQ_USER_ACTION) {
                        showUserActionDialog();
                    }
                } else {
                    if (requestCode == REQ_FOCUS) {
                        boolean focus = data.getBooleanExtra("focus", false);
                        iv_focus.setVisibility(focus ? View.GONE : View.VISIBLE);
                    } else {
                        String friendId = data.getStringExtra("friendid");
                        if (requestCode == REQ_KICK_USER) {
                            if (optionListener != null)
                                optionListener.onKickUser(friendId);
                        } else if (requestCode == 107) {
                            // A positive forbid setting is flipped before it is sent: a setting of
                            // 1 requests 2, and any other positive value requests 1.
                            int setting = data.getIntExtra("forbid", 0);
                            if (setting > 0 && !TextUtils.isEmpty(targetUserId)) {
                                presenter.setAudioForbid(targetUserId, roomInfo.roomId, friendId, setting == 1 ? 2 : 1);
                            }

                        }
                    }
                }
            }
        }
    };

    /**
     * Assumes roomInfo is bound, since the dialog reads its room, team and role without a null
     * check.
     */
    public class UserItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            LiveUserItem item = userAdapter.getItem(position);
            if (item != null && !TextUtils.isEmpty(item.userId)) {
                new PersonalInfoDialog()
                        .setFriendId(item.userId)
                        .setScene(2)
                        .setRoomId(roomInfo.roomId)
                        .setMessageId(roomInfo.teamId)
                        .setLiveRole(roomInfo.role)
                        .setAudioForbid(0)
                        .setResultListener(resultListener)
                        .show(activity.getSupportFragmentManager(), null);
            }
        }
    }

    private void showGiftShop() {
        MsgUserInfo msgUserInfo = null;
        // Audience members send gifts to the anchor. Anchors, or a view without room info, open
        // the shop with a null receiver.
        if (!isAnchor) {
            if (roomInfo != null) {
                msgUserInfo = new MsgUserInfo();
                msgUserInfo.userId = roomInfo.anchorId;
                msgUserInfo.avatar = roomInfo.avatar;
                msgUserInfo.nickname = roomInfo.nickname;
            }
        }
        new GiftShopDialog().setSessionId(sessionId)
                .setReceiver(msgUserInfo)
                .setComboMsg(pendingGiftMsg)
                .setScene("live")
                .setRoomId(roomInfo == null ? "" : roomInfo.roomId)
                .setIcons(userTags)
                .setGiftShopListener(giftShopListener)
                .show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Starts at -1, so the first seat state reported is always handled. Repeated identical states
     * are ignored afterwards.
     */
    public int lastSeatState = -1;

    @Override
    public void onLinkStateChanged(int state) {
        if (lastSeatState == state)
            return;
        // State 0 unlinks the user and notifies the activity first if a link was active. Every
        // other state links the user, and local audio is muted exactly when the state is 3.
        if (state == 0) {
            if (linkActive) // 当前处于连麦状态
                activity.onKickedOut();
            setLinkState(false);
        } else {
            setLinkState(true);
            activity.setLocalAudioMuted(state == 3);
        }

        lastSeatState = state;
    }

    @Override
    public void onVoiceLinkApply(final SeatUserInfo seatUser) {
        if (isAnchor) {
            // The mode is set to 1 before the prompt, so the refusal path and any later link
            // callbacks use the audio-link branch.
            activity.pendingMode = 1;
            EasyAlertDialogHelper.createOkCancelDiolag(getContext(), null, String.format("是否同意%s进行语音连麦？", seatUser.user.nickname), "接受", "拒绝", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                @Override
                public void doCancelAction() {
                    presenter.refuseLink(roomInfo.anchorId, activity.pendingMode, seatUser.user.userId, 2);
                    activity.loadLiveRoomInfo();
                }

                @Override
                public void doOkAction() {
                    LiveLinkMsg msg = new LiveLinkMsg("Living_AgreeConnectVideo");
                    msg.linkType = "voice";
                    // On acceptance the applicant is notified directly by a P2P notification, then
                    // the owner and the presenter are told to agree the link.
                    NimCustomMsgManager.sendCustomNotification(seatUser.user.userId, msg.toJson(true), SessionTypeEnum.P2P);
                    if (optionListener != null)
                        optionListener.onLinkToggle(false);
                    presenter.agreeLink("video", roomInfo.streamId, roomInfo.anchorId, seatUser.user.userId, seatUser.seatId, 1);
                }
            }).show();
        }
    }

    @Override
    public void onSeatUserClick(SeatUserInfo seatUser) {
        targetUserId = seatUser.seatId;
        // Only an anchor or controller looking at a seat in state 1 can change audio forbidding.
        // For example, a controller on such a seat with audioForbid 0 gets forbid 2.
        boolean allowForbid = (roomInfo.role == LiveRoleEnum.Anchor.value || roomInfo.role == LiveRoleEnum.Controller.value) && seatUser.seatState == 1;
        int forbid = allowForbid ? seatUser.audioForbid == 1 ? 1 : 2 : 0;
        new PersonalInfoDialog()
                .setFriendId(seatUser.user.userId)
                .setScene(2)
                .setRoomId(roomInfo.roomId)
                .setMessageId(roomInfo != null ? roomInfo.teamId : "")
                .setLiveRole(roomInfo.role)
                .setShowForce(false)
                .setAudioForbid(forbid)
                .setResultListener(resultListener)
                .show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public void onUserAction(int type, UserInfo data) {
        if (data == null || roomInfo == null)
            return;
        targetUser = data;
        switch (type) {
            case 1:
                presenter.freezeUser(roomInfo.liveId, roomInfo.roomId, targetUser.getUserId(), true);
                break;
            case 2:// 进入控管列表页面
                LiveControllerListDialog.showDialog(activity);
                break;
            case 3:
                presenter.requestRoomAction(roomInfo.liveId, roomInfo.roomId);
                break;
            case 4:
                presenter.requestUserAction(targetUser.getUserId());
                break;
            case 5:
                presenter.requestRoomUpdate(roomInfo.liveId, roomInfo.roomId);
                break;
            case 6:
                presenter.requestUserRoomAction(targetUser.getUserId(), roomInfo.roomId);
                break;
            case 7:
                enterWarnMode();
                break;
            default:
                break;
        }
    }

    public int getTmpRole() {
        // Returns 0 before room info is bound. Otherwise it returns the role that bindRoomInfo
        // wrote.
        return roomInfo != null ? roomInfo.role : 0;
    }

    private void showUserActionDialog() {
        if (targetUser == null)
            return;
        final UserManageDialog dialog =
                new UserManageDialog(activity).setData(roomInfo.role, roomInfo.anchorId, targetUser);
        dialog.setOnUserActionListener(this);
        // The dialog opens 100 ms later through the view's Handler, which requires the view to be
        // attached.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.showDialog();
            }
        }, 100);

    }

    private void showLinkConfirm(final boolean confirm, int mode) {
        // The listener captures confirm at creation. Its own linkActive field shadows the outer
        // one, so the choice at OK time uses this snapshot.
        EasyAlertDialogHelper.createOkCancelDiolag(activity, null, activity.getString(R.string.str_apply_live_video_link_hit), activity.getString(R.string.str_apply_live_link), activity.getString(R.string.cancel), true, new LinkConfirmListener(confirm, mode)).show();
    }

    private void showUnlinkConfirm() {
        EasyAlertDialogHelper.createOkCancelDiolag(activity, null, "确认要断开连麦吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {

            }

            @Override
            public void doOkAction() {
                if (optionListener != null)
                    optionListener.onMicStateChange(activity.pendingMode, false);
                setLinkState(false);
            }
        }).show();
    }

    private void showReportDialog() {
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, ReportReason.getReasons());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports against targetUser, which must still be set when a reason is
                        // picked. A null item only closes the dialog.
                        ReportReason info = adapter.getItem(which);
                        if(info != null) {
                            presenter.report(targetUser.getUserId(), info.code);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    public void updateVolume(AVolumeMsg aVolumeMsg) {
        // Volume updates are only forwarded to the seat view, which draws the speaking state.
        if(seatView != null)
            seatView.updateVolume(aVolumeMsg);
    }


    private class LinkConfirmListener implements EasyAlertDialogHelper.OnDialogActionListener {
        /**
         * A snapshot of the link state when the prompt was created. It shadows the view's field of
         * the same name.
         */
        boolean linkActive;
        int mode;

        public LinkConfirmListener(boolean active, int mode) {
            linkActive = active;
            this.mode = mode;
        }

        @Override
        public void doCancelAction() {
        }

        @Override
        public void doOkAction() {
            // 已在连麦中直接按新模式申请，否则先申请权限
            if (linkActive) {
                activity.pendingMode = mode;
                presenter.applyLinkWithMode("video", roomInfo.anchorId, selfUser.getUserId(), activity.pendingMode);
            } else {
                PermissionHelper.requestLivePermission(activity, activity.getString(R.string.live_video_target), new LinkRequestCallback(this));
            }
        }
    }

    /**
     * Carries the chosen mode from the prompt through the permission request, so the mode is
     * written to pendingMode only once permission is granted.
     */
    private class LinkRequestCallback implements PermissionHelper.PermissionCallback {
        private LinkConfirmListener listener;

        public LinkRequestCallback(LinkConfirmListener linkConfirmListener) {
            listener = linkConfirmListener;
        }

        @Override
        public void onRequestSuccess() {
            activity.pendingMode = listener.mode;
            presenter.applyLinkWithMode("video", roomInfo.anchorId, selfUser.getUserId(), activity.pendingMode);
        }
    }

    /**
     * 创建骰子消息
     */
    @NonNull
    private LiveDiceMsg createDiceMsg() {
        // 随机生成数字
        LiveDiceMsg msg = new LiveDiceMsg();
        // Math.random lies in [0, 1), so the scaled value lies in [1, 7) and the cast gives 1 to
        // 6. For example, 0.5 gives 4.0, which becomes 4.
        double random = Math.random() * 6 + 1;
        msg.dicePoint = (int) random;
        msg.from = selfUser.getUserId();
        msg.to = sessionId;

        MsgUserInfo msgUserInfo = getMsgUserInfo();
        msg.from = msgUserInfo.userId;
        msg.fromUser = msgUserInfo;
        return msg;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupInputListeners() {
        messageEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change blanks the hint, which is why showInputBar sets its hint only
                // after requesting focus.
                messageEditText.setHint("");
                updateSendButton(messageEditText);
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            // The changed range from onTextChanged is kept so that afterTextChanged replaces
            // emoticons only in the newly typed span.
            int start;
            int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSendButton(messageEditText);
                MoonUtil.replaceEmoticons(activity, editable, start, count);

                int editEnd = messageEditText.getSelectionEnd();
                // The watcher removes itself before deleting, so its own edits do not re-enter
                // afterTextChanged. It is added back after the cursor is restored.
                messageEditText.removeTextChangedListener(this);

                // 超出最大字数时从光标处向前删除
                while (StringUtil.counterChars(editable.toString()) > MAX_TEXT_COUNT
                        && editEnd > 0) {
                    // Trims one character before the cursor per pass. With a count of 5002 and the
                    // cursor at 10, it deletes at 9, 8 and so on until the count is at most 5000
                    // or the cursor reaches 0.
                    editable.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);
            }
        });
    }

    private void updateSendButton(EditText messageEditText) {
        // The send button shows only when the text is non-blank after removing blanks and the
        // field has focus, so whitespace alone never shows it.
        if (!TextUtils.isEmpty(StringUtil.removeBlanks(messageEditText.getText().toString())) &&
                messageEditText.hasFocus()) {
            sendMessageButtonInInputBar.setVisibility(VISIBLE);
        } else {
            sendMessageButtonInInputBar.setVisibility(GONE);
        }
    }

    /**
     * Lets the chat adapter read the current roomInfo and role each time it asks, so later binds
     * are seen without resetting the adapter.
     */
    public ChatMsgAdapter.LiveInfoProvider msgUserInfoProvider = new ChatMsgAdapter.LiveInfoProvider() {
        @Override
        public LiveCommonInfo getCommonInfo() {
            return roomInfo;
        }

        @Override
        public int getRole() {
            return getTmpRole();
        }
    };
}
