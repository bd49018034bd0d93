/*
 * Overlays a live room with its chat list, audience avatars, red packets, a gift combo button, a
 * barrage switch, a co-stream (link) button and the moderation action sheets, in either the
 * anchor's or a viewer's layout. The host activity builds it, then calls setLiveInfo, setSessionId
 * and setRoomInfo, and pushes incoming items in through addMessage, joinRoom, addBarrageModel,
 * addRedPacket and showWarnMessage. Outgoing chat goes from the send button through
 * sendTextMessage and sendTextMsg to the server; only after the server accepts it is it broadcast
 * to the team session and added to the local list. selectedUser, set from card results in
 * dialogResultCallback, is the target of every kick, freeze, warn, report and blacklist call. The
 * isWarn flag turns the shared input bar into warning mode. sessionId must be set before the first
 * setRoomInfo, or the entry message is not sent.
 */
package com.dalretec.rabbitapp.module.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.utils.DoubleUtils;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.activity.SendRedPacketDialog;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.widget.JoinRoomAnimView;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLikeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.giftanim.widget.BarrageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.CountDownManager;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ActivityUtil;
import com.pingan.baselibs.utils.PermissionUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import cn.valtaren.xianyu.module.live.dialog.LiveShareDialog;
import router.UrlRouter;
import com.dalretec.apppublicmodule.PublicDialogs;
import com.dalretec.rabbitapp.dialog.gift.GiftShopDialog;
import com.dalretec.apppublicmodule.widget.HintDialog;
import com.dalretec.modellib.api.LiveApi;
import app.user.UserRepository;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import app.bridge.ExpressionParser;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.msg.SendMsgInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.ReportReason;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.live.CreateLiveResult;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoleEnum;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.modellib.data.model.live.LiveUser;
import com.dalretec.modellib.data.model.CacheMsg;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ErrorMessageResolver;
import app.navigation.IntentNavigator;
import app.net.response.ResultCallback;
import app.net.response.SingletonHolder;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.module.live.adapter.LiveMsgAdapter;
import com.dalretec.rabbitapp.module.live.adapter.LiveUserAdapter;
import com.dalretec.rabbitapp.module.live.LiveManager;
import com.dalretec.rabbitapp.module.live.activity.LiveBaseActivity;
import com.dalretec.rabbitapp.module.live.dialog.LiveControllerListDialog;
import com.dalretec.rabbitapp.module.live.dialog.LiveRankDialog;
import com.dalretec.rabbitapp.module.live.periscope.PeriscopeLayout;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CountDownListener so the shared combo countdown can drive timeTv and hide the combo
 * button. The listener is registered only in onGiftDisMiss and removed when the gift shop opens or
 * clear() runs.
 */
public class LiveInfoView extends FrameLayout implements CountDownManager.CountDownListener {
    @BindView(R.id.v_empty_click)
    View v_empty_click;
    @BindView(R.id.msg_list)
    RecyclerView msg_list;
    @BindView(R.id.view_barrage)
    BarrageView barrageView;

    /**
     * Shows the anchor's star light, formatted in setRoomInfo as "星光 <value>".
     */
    @BindView(R.id.tv_point)
    TextView tvPoint;//星光

    /**
     * Bottom input bar. showInputBar swaps it in for llOption, and the keyboard listener raises
     * its bottom margin to the keyboard height and hides it again when the keyboard closes.
     */
    @BindView(R.id.ll_input)
    LinearLayout llInputView;
    /**
     * Option row that is shown whenever the input bar is hidden, and hidden whenever the input bar
     * is shown.
     */
    @BindView(R.id.ll_bottom_option)
    LinearLayout llOption;
    @BindView(R.id.et_message)
    EditText messageEditText;
    /**
     * checkSendButtonEnable makes this visible only while the edit text has focus and holds text
     * other than blanks.
     */
    @BindView(R.id.btn_send)
    View sendMessageButtonInInputBar;
    /**
     * Each click resends the last combo gift through sendGift. setComboBtnVisibility and the
     * countdown callbacks show and hide it.
     */
    @BindView(R.id.btn_combo)
    View btn_combo;//连击
    @BindView(R.id.iv_barrage_switch)
    ImageView barrageSwitch;
    @BindView(R.id.iv_gift_select)
    ImageView giftIv;
    @BindView(R.id.tv_time)
    TextView timeTv;//连击倒计时

    /**
     * Badge holding the number of pending red packets, kept in step by updateRedPacketCount.
     */
    @BindView(R.id.tv_redpacket_num)
    TextView redPacketNum;
    @BindView(R.id.rl_redpacket)
    RelativeLayout rlRedPackets;

    @BindView(R.id.tv_audience_count)
    TextView tvAudienceCount;
    /**
     * Horizontal row of audience avatars. Tapping one opens that user's card through
     * UserItemClickListener.
     */
    @BindView(R.id.rv_user)
    InterceptTouchRecyclerView rv_user;
    @BindView(R.id.tv_edit_hint)
    TextView tvInput;

    @BindView(R.id.iv_redpacket)
    ImageView iv_redpacket;
    @BindView(R.id.view_prize)
    PeriscopeLayout periscopeLayout;
    @BindView(R.id.iv_live_prize)
    ImageView iv_live_prize;
    @BindView(R.id.iv_live_camera)
    ImageView iv_live_camera;

    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_focus)
    ImageView iv_focus;
    @BindView(R.id.iv_link)
    ImageView iv_link;

    @BindView(R.id.view_join)
    JoinRoomAnimView joinRoomAnimView;

    /**
     * Banner that shows warning messages, styled from the colours and opacity in each LiveWarnMsg.
     */
    @BindView(R.id.marquee)
    MarqueeView marquee;
    /**
     * Tapping this opens the first pending red packet in redPackets.
     */
    @BindView(R.id.iv_bg_redpacket)
    ImageView ivBgRedPacket;

    /**
     * Current user, read once in the constructor. It is the sender in text, link and enter
     * messages and the applicant in link requests.
     */
    private UserInfo mUserInfo;
    private LiveBaseActivity activity;

    private LiveMsgAdapter msgAdapter;
    private LiveUserAdapter userAdapter;

    /**
     * Combo multiplier. It is reset from lastComboGift.multi_amount when the combo button is shown
     * and raised by one on each combo click, so a stored multi_amount of 3 makes the next click
     * send 4.
     */
    private int combo = 1;
    /**
     * Team session id. It is the target of every custom notification, chat API call, gift send and
     * red packet, and an empty value makes sendTextMsg refuse to send.
     */
    private String sessionId;
    /**
     * Set by the keyboard listener. A tap on the empty area hides the keyboard while this is true
     * and sends a like otherwise.
     */
    private boolean inputShown = false;
    /**
     * Toggled by the barrage switch. It is passed to sendLiveMsg and picks the paid-barrage hint
     * text.
     */
    private boolean barrageOn = false;

    /**
     * Ensures the "进入了直播间" message goes out only on the first setRoomInfo call, not on later
     * refreshes.
     */
    private boolean hasEnteredRoom = false;

    /**
     * Taken from roomInfo.role in a viewer's view and forced to Anchor in the anchor's view.
     * showControlMenu uses it to decide which moderation items to offer.
     */
    private int liveRole;

    private LiveCommonInfo liveCommonInfo;
    private LiveShareInfo shareInfo;
    private LiveInfoListener liveInfoListener;

    /**
     * Pending red packets. openRedPacket always takes index 0, and its size drives the badge.
     */
    private List<UserUpdateResp.Redpacket> redPackets;
    /**
     * Last gift sent in combo mode, reloaded from preferences when the gift shop closes. While it
     * is non-null, combo clicks resend it and stopping the countdown sends a combo-end message.
     */
    private GiftChatMsg lastComboGift;
    /**
     * User chosen on a user card, rebuilt from JSON in dialogResultCallback. It is the subject of
     * the kick, freeze, warn, report and blacklist calls.
     */
    private UserInfo selectedUser;

    /**
     * Badge icons from the room info. They are attached to every outgoing MsgUserInfo and cached
     * per live id.
     */
    private List<String> icons;

    /**
     * Set by warnUser and cleared when the keyboard hides or hideInputMethod runs. While it is
     * true, the send button goes to sendWarnMessage instead of public chat.
     */
    private boolean isWarn = false;//警告消息

    private boolean linkOn = false;//连麦开启
    /**
     * Number of pending link applications. When it is above zero, the audience label shows the
     * count and opens list type 3 instead of 2.
     */
    private int linkApplyCount = 0;

    /**
     * The listener is optional; every call through it checks for null first.
     */
    public void setLiveOptionListener(LiveInfoListener liveInfoListener) {
        this.liveInfoListener = liveInfoListener;
    }

    //主播端
    private boolean isAnchorView;

    /**
     * The anchor flag fixes which buttons setLiveInfo shows and makes setRoomInfo treat the local
     * user as Anchor.
     */
    public LiveInfoView(@NonNull final LiveBaseActivity activity, boolean isAnchorView) {
        super(activity);
        this.activity = activity;
        this.isAnchorView = isAnchorView;
        mUserInfo = UserRepository.getCurrentUser();
        // Inflates the layout into this FrameLayout and binds the annotated fields against it.
        // This must come before initData, which uses the bound views.
        ButterKnife.bind(LayoutInflater.from(activity).inflate(R.layout.view_live_room_info, this), this);
        initData();
    }

    /**
     * Input and keyboard listeners are installed here, not in the constructor, so they attach once
     * the session is known. Each call adds another TextWatcher and keyboard listener.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        setupInputListeners();
        setupKeyboardListener();
    }

    /**
     * Wires the message list to dialogResultCallback, so taps on chat senders come back as card
     * results. It also hooks the combo button, restores cached messages from Realm and sets up the
     * audience row.
     */
    private void initData() {
        msg_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        msgAdapter = new LiveMsgAdapter();
        msgAdapter.setResultListener(dialogResultCallback);
        msgAdapter.setInfoView(this);
        msg_list.setAdapter(msgAdapter);
        btn_combo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        //消息记忆
        Realm realmHelper = Realm.getDefaultInstance();
        // Reads the first stored UserInfo record, whose cached message list seeds the chat
        // adapter. Nothing is restored when there is no record or its cache is null.
        UserInfo realm = realmHelper.where(UserInfo.class).findFirst();
        if (null != realm) {
            // The record is copied out of Realm before close() below, so the cached messages stay
            // readable after the instance is closed.
            realm = realmHelper.copyFromRealm(realm);
            if (null != realm.getCacheMsgs()) {
                RealmList<CacheMsg> values = realm.getCacheMsgs();
                msgAdapter.setCacheMsgs(values);
            }
        }
        // Each getDefaultInstance must be paired with close, so the instance is closed right after
        // the cache is read.
        realmHelper.close();

        rv_user.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        userAdapter = new LiveUserAdapter();
        rv_user.setAdapter(userAdapter);
        // Cards opened from this row use liveRole directly, not getTmpRole as the head click does.
        userAdapter.setOnItemClickListener(new UserItemClickListener());
    }

    /**
     * Applies a room snapshot and can be called repeatedly; a null snapshot is ignored. Only the
     * first call sends the entry message.
     */
    public void setRoomInfo(LiveRoomResult.LiveRoomInfo roomInfo) {
        if (roomInfo == null) return;
        // icons is assigned before sendEnterRoomMsg so that the entry message already carries the
        // sender's badges.
        icons = roomInfo.icons;
        if (!hasEnteredRoom) {
            sendEnterRoomMsg();
        }
        shareInfo = roomInfo.shareInfo;
        // Caches the icons as JSON under "<liveId>_icons", for example "88_icons" for live 88.
        // This is skipped until setLiveInfo has stored liveCommonInfo.
        if (icons != null && liveCommonInfo != null) {
            String key = String.format("%s_icons", liveCommonInfo.liveId);
            PropertiesUtil.getInstance().putString(key, JsonUtil.toJson(icons));
        }

        tvPoint.setText(String.format("星光 %s", roomInfo.anchor.getStarLight()));
        com.pingan.baselibs.utils.image.ImageLoader.load(roomInfo.anchor.getLevelIcon(), iv_level);
        //连麦申请数
        linkApplyCount = roomInfo.linkApplyNum;
        // With 2 pending applications the label reads "2人申请连麦" on a red background. With none it
        // reads "观众 <audienceNum>" on a translucent one.
        if (roomInfo.linkApplyNum > 0) {
            tvAudienceCount.setText(String.format("%s人申请连麦", roomInfo.linkApplyNum));
            tvAudienceCount.setBackgroundResource(R.drawable.bg_red_sp5);
        } else {
            tvAudienceCount.setText(String.format("观众 %s", roomInfo.audienceNum));
            tvAudienceCount.setBackgroundResource(R.drawable.bg_trans40_sp5);
        }

        userAdapter.setNewData(roomInfo.list);
        redPackets = roomInfo.redpackets;
        // redpacketOpen == 1 shows the send-red-packet button and its container. This overrides
        // the visibility setLiveInfo chose for iv_redpacket.
        iv_redpacket.setVisibility(roomInfo.redpacketOpen == 1 ? VISIBLE : GONE);
        ((View) iv_redpacket.getParent()).setVisibility(iv_redpacket.getVisibility());
        updateRedPacketCount();

        // The viewer's server-given role is kept as is, while the anchor view always acts as
        // Anchor no matter what the server sends.
        if (!isAnchorView) {
            liveRole = roomInfo.role;
        } else {
            liveRole = LiveRoleEnum.Anchor.value;
        }
    }

    /**
     * The badge is hidden when the list is null or empty. Its text falls back to "0" when the list
     * is null.
     */
    private void updateRedPacketCount() {
        boolean hasRedPacket = redPackets != null && redPackets.size() > 0;
        rlRedPackets.setVisibility(hasRedPacket ? VISIBLE : GONE);
        redPacketNum.setText(String.valueOf((redPackets != null ? redPackets.size() : 0)));
    }

    /**
     * Creates the list on first use, appends the packet and refreshes the badge. It is also called
     * from the send-red-packet result in onClick.
     */
    public void addRedPacket(UserUpdateResp.Redpacket redpacket) {
        if (redPackets == null) {
            redPackets = new ArrayList<>();
        }
        redPackets.add(redpacket);
        updateRedPacketCount();
    }

    /**
     * Builds a moderation sheet for selectedUser based on the local role. Anchor gets kick and
     * make-controller, but only when the chosen user is not the anchor, and always gets the
     * controller list. Manager acting on the anchor gets forbid and close live; acting on anyone
     * else gets kick; freeze and warn are added in both cases. Controller gets kick only. Audience
     * gets no items.
     */
    private void showControlMenu() {
        if (selectedUser == null) return;
        ActionSheetDialog aDialog = new ActionSheetDialog(activity).builder();
        LiveRoleEnum role = LiveRoleEnum.fromValue(liveRole);
        switch (role) {
            case Anchor:
                //需要做检测，不能做自己的控制者
                if (!liveCommonInfo.userid.equals(selectedUser.realmGet$userid())) {
                    addKickOption(aDialog);
                    aDialog.addSheetItem(activity.getString(R.string.str_live_add_control), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            EasyAlertDialogHelper.createOkCancelDiolag(activity, null, String.format(activity.getString(R.string.str_live_contrllor_set_tip),
                                    selectedUser.realmGet$nickname()), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                                @Override
                                public void doOkAction() {
                                    setUserAsController();
                                }

                                @Override
                                public void doCancelAction() {

                                }
                            }).show();
                        }
                    });
                }
                aDialog.addSheetItem(activity.getString(R.string.str_live_controller_list), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        LiveControllerListDialog.showDialog(activity);
                    }
                });
                break;
            case Manager:
                // When a manager has picked the anchor, the options act on the broadcast itself
                // (forbid, close) instead of kicking.
                if (selectedUser.realmGet$userid().equals(liveCommonInfo.userid)) {
                    aDialog.addSheetItem(activity.getString(R.string.str_live_forbid), ActionSheetDialog.SheetItemColor.PINK, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            EasyAlertDialogHelper.createOkCancelDiolag(activity, null, String.format(activity.getString(R.string.str_live_forbid_tip),
                                    selectedUser.realmGet$nickname()), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                                @Override
                                public void doOkAction() {
                                    forbidUser();
                                }

                                @Override
                                public void doCancelAction() {

                                }
                            }).show();
                        }
                    }).addSheetItem(activity.getString(R.string.str_live_close), ActionSheetDialog.SheetItemColor.PINK, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            //关闭直播
                            EasyAlertDialogHelper.createOkCancelDiolag(activity, null, activity.getString(R.string.str_live_close_tip), true,
                                    new EasyAlertDialogHelper.OnDialogActionListener() {
                                        @Override
                                        public void doOkAction() {
                                            closeLive();
                                        }

                                        @Override
                                        public void doCancelAction() {

                                        }
                                    }).show();
                        }
                    });
                } else {
                    addKickOption(aDialog);
                }
                aDialog.addSheetItem(activity.getString(R.string.str_live_closure), ActionSheetDialog.SheetItemColor.PINK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        EasyAlertDialogHelper.createOkCancelDiolag(activity, null, String.format(activity.getString(R.string.str_live_freeze_tip),
                                selectedUser.realmGet$nickname()), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doOkAction() {
                                freezeUser();
                            }

                            @Override
                            public void doCancelAction() {

                            }
                        }).show();
                    }
                }).addSheetItem(activity.getString(R.string.str_live_warn_msg), ActionSheetDialog.SheetItemColor.PINK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //发送警告消息
                        warnUser();
                    }
                });
                break;
            case Controller:
                addKickOption(aDialog);
                break;

            default://普通观众不做任何显示

                break;
        }
        // The sheet is shown 100 ms later through the view's handler. View.getHandler is null when
        // the view is detached, so this needs the view to be attached.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aDialog.show();
            }
        }, 100);
    }

    /**
     * Asks the server to close the current live, identified by roomId and ID. The only feedback is
     * a toast.
     */
    private void closeLive() {
        LiveApi.closeLive(liveCommonInfo.roomId, liveCommonInfo.ID)
                .subscribe(new ResultCallback<CreateLiveResult>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(CreateLiveResult response) {
                        ToastUtil.show(activity.getString(R.string.str_live_close_success));
                    }
                });
    }

    //封禁后踢出
    private void freezeUser() {
        // After the server freezes the user, kickUser(false) also removes them from the room
        // without a second toast, so only the freeze toast shows.
        LiveApi.freezeUser(selectedUser.realmGet$userid())
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(SingletonHolder response) {
                        //踢人
                        kickUser(false);
                        ToastUtil.show(activity.getString(R.string.str_live_freeze_success));
                    }
                });
    }

    /**
     * Enters warning mode and opens the input bar 100 ms later. showInputBar reads isWarn to hide
     * the barrage switch and show the warning hint.
     */
    private void warnUser() {
        isWarn = true;
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputBar();
            }
        }, 100);
    }

    /**
     * Adds a kick item that asks for confirmation with the chosen user's nickname before calling
     * kickUser(true).
     */
    private void addKickOption(ActionSheetDialog aDialog) {
        aDialog.addSheetItem(activity.getString(R.string.str_live_kickout), ActionSheetDialog.SheetItemColor.PINK, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                EasyAlertDialogHelper.createOkCancelDiolag(activity, null, String.format(activity.getString(R.string.str_live_kickout_tip),
                        selectedUser.realmGet$nickname()), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doOkAction() {
                        kickUser(true);
                    }

                    @Override
                    public void doCancelAction() {

                    }
                }).show();
            }
        });
    }

    //禁播
    private void forbidUser() {
        // Forbids the current live by roomId and ID; selectedUser's id is not used in this call.
        LiveApi.forbidLive(liveCommonInfo.roomId, liveCommonInfo.ID)
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(SingletonHolder response) {
                        ToastUtil.show("禁播成功");
                    }
                });
    }

    //本次踢人
    private void kickUser(final boolean showToast) {
        LiveApi.kickOut(liveCommonInfo.roomId, liveCommonInfo.ID, selectedUser.realmGet$userid())
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onError(String errorMsg) {
                        if (showToast) {
                            ToastUtil.show(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(SingletonHolder response) {
                        if (showToast) {
                            ToastUtil.show(activity.getString(R.string.str_live_kickout_ok));
                        }
                    }
                });
    }

    //设置为控制者 即管理者
    private void setUserAsController() {
        // Makes the chosen user a controller of this room. A confirmation in showControlMenu comes
        // first.
        LiveApi.setController(selectedUser.realmGet$userid())
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(SingletonHolder response) {
                        ToastUtil.show("设置成功");
                    }
                });
    }

    /**
     * Shared by the chat adapter, the rank dialogs and the personal card. With a "userinfo" JSON
     * extra, it stores selectedUser and then handles 101 (gift shop aimed at that user), 102
     * (report and blacklist sheet) or 104 (moderation menu). Without that extra, it handles 103
     * (follow state) or 105 (friend id passed to the listener).
     */
    private BaseDialogFragment.ResultListener dialogResultCallback = new BaseDialogFragment.ResultListener() {
        @Override
        public void onDialogResult(int resultCode, Intent data) {
            if (data != null) {
                String userinfoJson = data.getStringExtra("userinfo");
                if (!TextUtils.isEmpty(userinfoJson)) {
                    // selectedUser is replaced whenever the JSON is present, even for result codes
                    // that no branch handles.
                    selectedUser = JsonUtil.fromJson(userinfoJson, UserInfo.class);
                    if (resultCode == 101) {
                        //送礼物
                        GiftShopDialog.showGiftShop(activity, sessionId, userinfoJson, 0, 1, giftShopListener, null);
                    } else if (resultCode == 102) {
                        if (selectedUser == null) return;
                        reportUser();
                    } else if (resultCode == 104) {
                        //角色管理菜单
                        showControlMenu();
                    }
                } else {
                    if (resultCode == 103) {
                        // A true "focus" extra means the anchor is now followed, so the follow
                        // button and its container are hidden.
                        boolean focus = data.getBooleanExtra("focus", false);
                        iv_focus.setVisibility(focus ? GONE : VISIBLE);
                        ((View) iv_focus.getParent()).setVisibility(iv_focus.getVisibility());
                    } else if (resultCode == 105) {
                        String selectedFriendId = data.getStringExtra("friendid");
                        if (liveInfoListener != null) {
                            liveInfoListener.onFriendAction(selectedFriendId);
                        }
                    }
                }
            }
        }
    };

    private void reportUser() {
        if (selectedUser == null) return;
        // inBlack is captured when the sheet is built, and it decides both the label ("拉黑" or
        // "取消拉黑") and which action the item runs.
        boolean inBlack = selectedUser.getIsBlack() == 1;
        ActionSheetDialog aDialog = new ActionSheetDialog(activity).builder()
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showReportDialog();
                    }
                }).addSheetItem(inBlack ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        toBlackList(inBlack);
                    }
                });
        aDialog.show();
    }

    /**
     * @param inBlackList 是否为黑名单
     */
    private void toBlackList(boolean inBlackList) {
        // Adding to the blacklist first asks for confirmation; removing happens right away.
        if (inBlackList) {
            removeFromBlack();
        } else {
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage("确认拉黑吗？")
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        dlg.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        addToBlack();
                        dlg.dismiss();
                    }
                })
                .show();
    }

    /**
     * 取消拉黑
     */
    private void removeFromBlack() {
        // On success the local flag is reset as well, so a later sheet for the same object offers
        // "拉黑" again.
        LiveApi.removeBlack(selectedUser.realmGet$userid())
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder response) {
                        ToastUtil.show("移除黑名单成功");
                        selectedUser.setIsBlack(0);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.show("移除黑名单失败");
                    }
                });
    }

    /**
     * 加入黑名单
     */
    private void addToBlack() {
        // On success the flag is set to 1, so a later sheet for the same object offers "取消拉黑".
        LiveApi.addBlack(selectedUser.realmGet$userid())
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder response) {
                        ToastUtil.show("加入黑名单成功");
                        selectedUser.setIsBlack(1);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.show("加入黑名单失败");
                    }
                });
    }

    private void showReportDialog() {
        // Lists ReportReason.get() with the platform's one-line layout. A tap reports the item's
        // type and then dismisses the dialog.
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, ReportReason.get());
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int which) {
                        ReportReason item = adapter.getItem(
                                which);
                        if (item != null) {
                            startReport(item
                                    .type);
                        }

                        dlg.dismiss();
                    }
                })
                .show();
    }

    /**
     * 举报
     *
     * @param reportType 举报原因
     */
    private void startReport(String reportType) {
        // Reports the chosen user with the reason type from the picked list item, showing a
        // success or failure toast.
        LiveApi.report(selectedUser.realmGet$userid(), reportType)
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder response) {
                        ToastUtil.showRes(R.string.tip_off_success);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showRes(R.string.tip_off_failed);
                    }
                });
    }

    /**
     * Stores the live's common info and lays out the buttons by side. The anchor view shows only
     * the camera switch; viewers get like, red packet and link but no camera. The anchor's avatar,
     * nickname and follow button are filled in here.
     */
    public void setLiveInfo(LiveCommonInfo liveCommonInfo) {
        this.liveCommonInfo = liveCommonInfo;
        // Each icon sits in its own container. Copying the icon's visibility onto the parent hides
        // the whole slot, not just the image, and the same pattern repeats below.
        iv_live_prize.setVisibility(isAnchorView ? GONE : VISIBLE);
        ((View) iv_live_prize.getParent()).setVisibility(iv_live_prize.getVisibility());
        iv_redpacket.setVisibility(isAnchorView ? GONE : VISIBLE);
        ((View) iv_redpacket.getParent()).setVisibility(iv_redpacket.getVisibility());
        iv_live_camera.setVisibility(isAnchorView ? VISIBLE : GONE);
        ((View) iv_live_camera.getParent()).setVisibility(iv_live_camera.getVisibility());
        iv_link.setVisibility(isAnchorView ? GONE : VISIBLE);
        ((View) iv_link.getParent()).setVisibility(iv_link.getVisibility());

        com.pingan.baselibs.utils.image.ImageLoader.load(liveCommonInfo.avatar, iv_head);
        tv_nick.setText(liveCommonInfo.nickname);
        // isFollow == 1 means the viewer already follows the anchor, so the follow button is
        // hidden.
        iv_focus.setVisibility(liveCommonInfo.isFollow == 1 ? GONE : VISIBLE);
        ((View) iv_focus.getParent()).setVisibility(iv_focus.getVisibility());
    }

    /**
     * The flag is set before sending, so the entry message is attempted only once even if that
     * send fails or is refused.
     */
    private void sendEnterRoomMsg() {
        hasEnteredRoom = true;
        sendTextMessage("进入了直播间");
    }

    /**
     * A null message is ignored. Otherwise it is appended and the list scrolls to the last index,
     * so with 10 messages it scrolls to position 9.
     */
    public void addMessage(BaseCustomMsg message) {
        if (message == null) return;
        msgAdapter.addData(message);
        msg_list.scrollToPosition(msgAdapter.getData().size() - 1);
    }

    @OnClick({R.id.btn_send, R.id.tv_edit_hint, R.id.v_empty_click, R.id.iv_share, R.id.iv_live_camera,
            R.id.iv_link, R.id.iv_gift, R.id.iv_redpacket, R.id.iv_live_prize, R.id.tv_point, R.id.tv_audience_count, R.id.iv_barrage_switch,
            R.id.iv_focus, R.id.iv_bg_redpacket, R.id.iv_head})
    public void onClick(View v) {
        // Every bound id goes through the same fast-double-click guard below, so a rapid second
        // tap on any of these views is dropped.
        int id = v.getId();
        /**
         * {推荐项}防止快速点击
         */
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.tv_edit_hint) {
            showInputBar();
        } else if (id == R.id.iv_share) {
            //分享
            LiveShareDialog.show(activity, shareInfo);
        } else if (id == R.id.iv_gift) {
            showGiftShop();
        } else if (id == R.id.iv_redpacket) {
            //发
            Bundle args = new Bundle();
            // The dialog gets the session id as the room and gets hint texts for amount, count and
            // description from liveCommonInfo.
            args.putString("roomId", sessionId);
            args.putString("coin_tip", liveCommonInfo.redpacketMoney);
            args.putString("num_tip", liveCommonInfo.redpacketNum);
            args.putString("content_tip", liveCommonInfo.redpacketDesc);
            SendRedPacketDialog.start(activity, args, new BaseDialogFragment.ResultListener() {
                @Override
                public void onDialogResult(int resultCode, Intent data) {
                    if (data != null) {
                        // The dialog returns a RedPacketInfo under "data". Its packet is added to
                        // the local list so the badge counts it at once.
                        RedPacketInfo info = (RedPacketInfo) data.getSerializableExtra("data");
                        addRedPacket(info.redpacket);
                    }
                }
            });
        } else if (id == R.id.iv_live_camera) {
            //切换摄像头
            if (liveInfoListener != null) {
                liveInfoListener.onLiveCameraClick();
            }
        } else if (id == R.id.iv_live_prize) {
            //点赞
            sendLikeMsg();
            // The like is broadcast first and the local heart animation plays regardless of how
            // the broadcast goes.
            showLikeAnimation();
        } else if (id == R.id.iv_head) {
            // getTmpRole treats a controller as audience, so only managers and the anchor open the
            // anchor's card with their own role.
            int userRole = getTmpRole();
            if (liveCommonInfo != null && !TextUtils.isEmpty(liveCommonInfo.userid)) {
                showInfoDialog(liveCommonInfo.userid, userRole);
            }
        } else if (id == R.id.tv_point) {
            //主播的星光排行
            liveCommonInfo.role = getTmpRole();
            // List type 1 is the anchor's star-light ranking. The role was written into the shared
            // liveCommonInfo just before, so the dialog sees it.
            LiveRankDialog.show(activity, 1, liveCommonInfo, dialogResultCallback);
        } else if (id == R.id.tv_audience_count) {
            //有连麦申请时打开申请列表，否则打开观众列表
            LiveRankDialog.show(activity, linkApplyCount > 0 ? 3 : 2, liveCommonInfo, dialogResultCallback);
        } else if (id == R.id.v_empty_click) {
            //隐藏输入法或者点赞
            if (inputShown) {
                // While the keyboard is up, a tap on the empty area only closes it; otherwise the
                // tap counts as a like.
                hideInputMethod();
            } else {
                sendLikeMsg();
                showLikeAnimation();
            }
        } else if (id == R.id.btn_send) {
            onTextMessageSendButtonPressed(messageEditText.getText().toString());
        } else if (id == R.id.iv_barrage_switch) {
            // Toggling the barrage changes the hint and switch icon now, and it affects the next
            // sendLiveMsg call.
            barrageOn = !barrageOn;
            updateBarrageHint();
        } else if (id == R.id.iv_bg_redpacket) {
            openRedPacket();
        } else if (id == R.id.iv_focus) {
            //关注
            followUser();
        } else if (id == R.id.iv_link) {
            // When already linked, this asks to hang up. Otherwise it requests runtime permissions
            // and starts linking only once they are granted.
            if (linkOn) {
                //挂断连麦
                disconnectLink();
            } else {
                //申请连麦
                PermissionUtil.request(activity, new PermissionUtil.OnPermissionGranted() {
                    @Override
                    public void onRequestSuccess() {
                        startLink();
                    }
                });
            }
        }
    }

    //设置连麦状态
    public void setLinkState(boolean on) {
        // Updates only the icon and the camera switch. Callers notify the listener themselves:
        // disconnectLink does so before calling this, onLinkStarted after.
        linkOn = on;
        iv_link.setImageResource(linkOn ? R.drawable.ic_live_link_p : R.drawable.ic_live_link_n);
        //如果开启连麦，进行界面的切换
        iv_live_camera.setVisibility(linkOn ? VISIBLE : GONE);
        ((View) iv_live_camera.getParent()).setVisibility(iv_live_camera.getVisibility());
    }

    //结束连麦
    private void disconnectLink() {
        // After confirmation, the listener learns of the disconnect first and then the local state
        // and icons are reset.
        EasyAlertDialogHelper.createOkCancelDiolag(activity, null, "确认要断开连麦吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doOkAction() {
                if (liveInfoListener != null) {
                    liveInfoListener.onLinkStateChanged(false);
                }
                setLinkState(false);
            }

            @Override
            public void doCancelAction() {

            }
        }).show();
    }

    //申请连麦
    private void applyLink() {
        // Shown when LiveManager reports that an application is needed. Confirming applies for a
        // video link to the anchor through the same listener.
        EasyAlertDialogHelper.createOkCancelDiolag(activity, null, activity.getString(R.string.str_apply_live_video_link_hit),
                activity.getString(R.string.str_apply_live_link),
                activity.getString(R.string.cancel),
                true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doOkAction() {
                LiveManager.getInstance().applyLink("video", liveCommonInfo.userid, mUserInfo.realmGet$userid(), 0, linkResultListener);
            }

            @Override
            public void doCancelAction() {

            }
        }).show();
    }

    /**
     * Only Manager and Anchor keep their own value; every other role, Controller included, is
     * reported as Audience. So liveRole = Controller returns Audience.value.
     */
    public int getTmpRole() {
        return (liveRole == LiveRoleEnum.Manager.value || liveRole == LiveRoleEnum.Anchor.value) ? liveRole :
                LiveRoleEnum.Audience.value;
    }

    //开始连麦
    private void startLink() {
        // LiveManager answers through linkResultListener, calling either onApplyRequired (which
        // leads to applyLink) or onLinkStarted.
        LiveManager.getInstance().startLink(activity, "video", liveCommonInfo.userid, mUserInfo.realmGet$userid(), linkResultListener);
    }

    private LiveManager.LinkListener linkResultListener = new LiveManager.LinkListener() {
        @Override
        public void onApplyRequired() {
            applyLink();
        }

        @Override
        public void onLinkStarted() {
            setLinkState(true);
            // Announces the new link to the team session with the local user's info as sender, so
            // others can react to it.
            LiveLinkMsg msg = new LiveLinkMsg();
            msg.from = mUserInfo.realmGet$userid();
            msg.to = sessionId;
            msg.from_userinfo = getMsgUserInfo();
            NimCustomMsgManager.sendCustomNotification(sessionId, msg.toJson(true), SessionTypeEnum.Team);
            if (liveInfoListener != null) {
                // linkOn is true at this point because setLinkState(true) ran first, so the
                // listener always gets true here.
                liveInfoListener.onLinkStateChanged(linkOn);
            }
        }
    };

    /**
     * 关注
     */
    private void followUser() {
        // On success the follow button and its container are hidden. Errors are swallowed with no
        // toast.
        UserRepository.follow(liveCommonInfo.userid)
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder apiResponse) {
                        iv_focus.setVisibility(GONE);
                        ((View) iv_focus.getParent()).setVisibility(iv_focus.getVisibility());
                        ToastUtil.show("关注成功");
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }
                });
    }

    /**
     * Opens only the first pending packet. A null list does nothing, and a null first entry shows
     * a toast. On success the amount is stored, the detail page opens, the packet leaves the list,
     * the badge is refreshed and a thank-you chat line is sent, such as "抢到了5，谢谢老板" for money 5.
     */
    private void openRedPacket() {
        if (redPackets == null) return;
        final UserUpdateResp.Redpacket redPacket = redPackets.get(0);
        if (redPacket == null) {
            ToastUtil.show("打开红包异常");
            return;
        }
        UserRepository.openRedPacket(redPacket.redpacketId, liveCommonInfo.liveId)
                .subscribe(new ResultCallback<RedpacketMoney>() {
                    @Override
                    public void onError(String s) {
                        //错误还是进红包领取页面
                        ToastUtil.show(s);
                        // On error the detail page is still opened, but the packet stays in the
                        // list.
                        IntentNavigator.openRedPacketDetail(activity, redPacket.redpacketId);
                    }

                    @Override
                    public void onSuccess(RedpacketMoney result) {
                        redPacket.money = result.money;
                        IntentNavigator.openRedPacketDetail(activity, redPacket.redpacketId);
                        if (redPackets != null)
                            redPackets.remove(redPacket);
                        updateRedPacketCount();
                        sendTextMessage(String.format("抢到了%s，谢谢老板", result.money));
                    }
                });
    }

    private void updateBarrageHint() {
        // The hint shows the barrage price when the barrage is on and the normal chat prompt when
        // it is off.
        messageEditText.setHint(barrageOn ? "直播间弹幕 2金币/条" : "和大家说点什么吧");
        barrageSwitch.setImageResource(barrageOn ? R.drawable.ic_live_barrage_p : R.drawable.ic_live_barrage_n);
    }

    private void sendLikeMsg() {
        // An empty like message is sent as a team notification only. It is not added to the local
        // chat list.
        LiveLikeMsg likeMsg = new LiveLikeMsg();
        NimCustomMsgManager.sendCustomNotification(sessionId, likeMsg.toJson(true), SessionTypeEnum.Team);
    }

    public void showLikeAnimation() {
        if (periscopeLayout != null) {
            periscopeLayout.addHeart();
        }
    }

    /**
     * Viewers have the anchor preselected as the receiver, built from liveCommonInfo. The anchor's
     * view passes null and leaves the choice to the shop.
     */
    private void showGiftShop() {
        String userInfo = null;
        if (!isAnchorView && liveCommonInfo != null) {
            UserInfo info = new UserInfo();//默认只送主播即可
            info.userid = liveCommonInfo.userid;
            info.realmSet$avatar(liveCommonInfo.avatar);
            info.realmSet$nickname(liveCommonInfo.nickname);
            userInfo = JsonUtil.toJson(info);
        }
        GiftShopDialog.showGiftShop(getContext(), sessionId, userInfo, 0, 1, giftShopListener, null);
    }

    /**
     * While the shop is open, the countdown listener is detached and the combo button hidden. On
     * dismiss the listener is reattached and the last combo gift is reloaded from LAST_COMBO_GIFT;
     * a null result hides the button.
     */
    private GiftShopDialog.GiftShopListener giftShopListener = new GiftShopDialog.GiftShopListener() {
        @Override
        public void onGiftSendClicked(GiftShopDialog dialog, String data) {
        }

        @Override
        public void onShowDialog() {
            CountDownManager.getInstance().removeListener(LiveInfoView.this);
            setComboBtnVisibility(null, GONE);
        }

        @Override
        public void onGiftDisMiss() {
            CountDownManager.getInstance().addListener(LiveInfoView.this);
            String giftsJson = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.LAST_COMBO_GIFT, "");
            lastComboGift = JsonUtil.fromJson(giftsJson, GiftChatMsg.class);
            setComboBtnVisibility(lastComboGift, VISIBLE);
        }
    };

    /**
     * 进入直播间展示
     */
    public void joinRoom(TeamJoinMsg msg) {
        if (msg != null) {
            // Each join message plays one entry animation; null messages are skipped.
            joinRoomAnimView.joinNewUser(msg, 1);
        }
    }

    /**
     * 连击按钮的展示隐藏
     */
    private void setComboBtnVisibility(GiftChatMsg msg, int visibility) {
        // A null message only hides the button. Otherwise combo is reset to the gift's
        // multi_amount, and the gift icon is loaded only when the button is being shown.
        if (msg == null) {
            btn_combo.setVisibility(GONE);
            if (msg != null) {
                NimCustomMsgManager.sendComboEndMsg();
            }
        } else {
            combo = msg.multi_amount;
            if (visibility == View.VISIBLE) {
                com.pingan.baselibs.utils.image.ImageLoader.load(msg.info.gift.src, giftIv);
            }
            btn_combo.setVisibility(visibility);
        }
    }

    @Override
    public void onCountDownTicks(long mills) {
        // Shows the raw tick value from CountDownManager as-is, with no unit conversion.
        timeTv.setText(String.valueOf(mills));
    }

    @Override
    public void onCountDownFinish() {
        // When the countdown runs out, the button is hidden, a combo-end message goes out if a
        // combo gift was active, and the stored gift is deleted so the next shop dismiss does not
        // bring it back.
        btn_combo.setVisibility(GONE);
        if (lastComboGift != null) {
            NimCustomMsgManager.sendComboEndMsg();
        }
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    @Override
    public void onCountDownStop() {
        // Same clean-up as onCountDownFinish, for a countdown that was stopped early.
        btn_combo.setVisibility(GONE);
        if (lastComboGift != null) {
            NimCustomMsgManager.sendComboEndMsg();
        }
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    //连击点击
    private void sendGift() {
        // Resends lastComboGift to its recorded receiver with multi_amount equal to the raised
        // combo, so combo 3 sends 4. It needs a non-empty LAST_TEAM_USER list. On a non-empty
        // callback the returned JSON becomes the new LAST_COMBO_GIFT and the countdown restarts;
        // an empty callback shows a failure toast.
        if (lastComboGift != null) {
            String userSels = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.LAST_TEAM_USER, "");
            // This local shadows the selectedUser field and is used only for the emptiness check.
            List<MsgUserInfo> selectedUser = JsonUtil.fromJsonList(userSels, MsgUserInfo.class);
            if (selectedUser == null || selectedUser.isEmpty()) return;
            // combo is raised before the send, so it stays raised even when the callback reports
            // failure.
            ++combo;
            Gift giftInMsg = GiftInMsg.toRealm(lastComboGift.info.gift);
            giftInMsg.realmSet$multi_amount(combo);
            NimCustomMsgManager.sendGiftMessage(activity, sessionId, JsonUtil.toJson(lastComboGift.info.toUserInfo), giftInMsg, 1, 1, new ExpressionParser.GiftSendCallback() {
                @Override
                public void onCallBack(String object) {
                    if (TextUtils.isEmpty(object)) {
                        ToastUtil.show("发送失败");
                    } else {
                        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.LAST_COMBO_GIFT, object);
                        CountDownManager.getInstance().start();
                    }
                }
            });
        }
    }

    public void addBarrageModel(BarrageInfo model) {
        if (model != null) {
            // A null model is ignored; any other model starts scrolling in the barrage view at
            // once.
            barrageView.setDataAndStart(model);
        }
    }

    //直播间选项
    public interface LiveInfoListener {
        void onLiveCameraClick();

        void onLinkStateChanged(boolean linkOn);

        void onFriendAction(String friendId);
    }

    //警告消息展示
    public void showWarnMessage(LiveWarnMsg msg) {
        // Background and text colours come from the message strings through Color.parseColor,
        // which throws IllegalArgumentException on an unknown format. The pill background uses a
        // 50 px corner radius.
        if (marquee != null && msg != null) {
            int color = Color.parseColor(msg.bgcolor);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setCornerRadius(50);
            // Opacity in [0, 1] is inverted into alpha, so opacity 0.3 gives alpha 0.7. A value
            // outside that range leaves the banner fully opaque.
            if (msg.opacity >= 0.0f && msg.opacity <= 1.0f) {
                marquee.setAlpha(1 - msg.opacity);
            } else {
                marquee.setAlpha(1.f);
            }
            marquee.setBackground(drawable);
            marquee.setTextColor(Color.parseColor(msg.color));
            marquee.setContent(msg.msg);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupInputListeners() {
        // Any focus change clears the hint and rechecks whether the send button should show.
        messageEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                messageEditText.setHint("");
                checkSendButtonEnable(messageEditText);
            }
        });

        messageEditText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records the range of the latest change for the emoticon pass in
                // afterTextChanged. Pasting 3 characters at index 10 gives start 10 and count 3.
                this.start = start;
                this.count = count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendButtonEnable(messageEditText);
                // Converts only the just-changed range into emoticon spans, not the whole text.
                MoonUtil.replaceEmoticons(activity, s, this.start, this.count);

                int editEnd = messageEditText.getSelectionEnd();
                // The watcher is removed while the text is trimmed, so s.delete does not call
                // afterTextChanged again.
                messageEditText.removeTextChangedListener(this);

                // Deletes one character before the cursor at a time until StringUtil.counterChars
                // reports 5000 or fewer, or the cursor reaches the start.
                while (StringUtil.counterChars(s.toString()) > 5000 && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }

                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);
            }
        });
    }

    private void sendWarnMessage(String content) {
        // Sends the typed text as a warning to selectedUser in this live. The input is cleared
        // whether the request succeeds or fails.
        LiveApi.sendWarnMsg(liveCommonInfo.ID, liveCommonInfo.roomId, selectedUser.realmGet$userid(), content)
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                        clearInput(true);
                    }

                    @Override
                    public void onSuccess(SingletonHolder response) {
                        ToastUtil.show(activity.getString(R.string.str_live_warn_success));
                        clearInput(true);
                    }
                });
    }

    /**
     * Returns false only when there is no session or no message; true means the request was
     * started, not that it was delivered. On success the server's text replaces the typed one
     * before broadcast. A muted state (0) opens the hint dialog instead, and an empty returned
     * text sends nothing.
     */
    public boolean sendTextMsg(final LiveTextMsg textMsg) {
        if (TextUtils.isEmpty(sessionId) || textMsg == null) {
            return false;
        }
        // The timestamp is sent in whole seconds, so 12345678 ms becomes "12345".
        LiveApi.sendLiveMsg(sessionId, textMsg.msg, barrageOn, String.valueOf(System.currentTimeMillis() / 1000))
                .subscribe(new ResultCallback<SendMsgResult>() {
                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiError) {
                            ApiError error = (ApiError) t;
                            // Code 701 shows the message in the local list and clears the input,
                            // without broadcasting it to the team.
                            if (error.getCode() == 701) {
                                addMessage(textMsg);
                                clearInput(true);
                            } else if (error.getCode() == 501) {
                                // Code 501 opens the gold-not-enough dialog instead of a toast.
                                PublicDialogs.showGoldNotEnough(activity, activity.getString(R.string.gold_not_enough));
                            } else {
                                ToastUtil.show(error.getMessage());
                            }
                        } else {
                            ToastUtil.show(ErrorMessageResolver.resolve(t));
                        }
                    }

                    @Override
                    public void onSuccess(SendMsgResult sendMsgResp) {
                        if (sendMsgResp != null) {
                            if (sendMsgResp.getMsgInfo() != null && sendMsgResp.getMsgInfo().getState() == 0) {
                                //禁言弹出框
                                showChatHintDialog(sendMsgResp.getMsgInfo());
                            } else {
                                if (TextUtils.isEmpty(sendMsgResp.getMsg())) return;
                                textMsg.msg = sendMsgResp.getMsg();
                                sendAndAddMessage(textMsg);
                            }
                        }
                    }
                });
        return true;
    }

    private void showChatHintDialog(final SendMsgInfo msgInfo) {
        // The dialog appears only when the response carries a button. The button opens its tag
        // through UrlRouter and then closes the dialog.
        final ButtonInfo btnInfo = msgInfo.getButton();
        if (btnInfo != null) {
            final HintDialog hintDialog = new HintDialog(activity);
            hintDialog
                    .setContent(msgInfo.getMsg())
                    .setOption(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlRouter.open(activity, btnInfo.realmGet$tag());
                            hintDialog.dismissDialog();
                        }
                    }, btnInfo.realmGet$text())
                    .show();
        }
    }

    private void sendAndAddMessage(final LiveTextMsg textMsg) {
        // Broadcasts to the team session first, then appends locally and clears the input.
        NimCustomMsgManager.sendCustomNotification(sessionId, textMsg.toJson(true), SessionTypeEnum.Team);
        addMessage(textMsg);
        clearInput(true);
    }

    public void onTextMessageSendButtonPressed(String content) {
        // Empty text gets a toast and nothing is sent. Blank-only text passes this check.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, "不要输入空消息！", Toast.LENGTH_SHORT).show();
            return;
        }

        // isWarn is read here before hideInputMethod clears it, so the order of these calls
        // decides which send runs.
        if (isWarn) {
            sendWarnMessage(content);
        } else {
            sendTextMessage(content);
        }
        hideInputMethod();
    }

    //全员消息
    private void sendTextMessage(String content) {
        // Builds a chat message from the current user, with the room's badges attached, and sends
        // it through sendTextMsg.
        LiveTextMsg textMsg = new LiveTextMsg();
        textMsg.to = sessionId;
        textMsg.msg = content;
        MsgUserInfo userInfo = getMsgUserInfo();
        textMsg.from = userInfo.userid;
        textMsg.fromUser = userInfo;
        sendTextMsg(textMsg);
    }

    @NonNull
    private MsgUserInfo getMsgUserInfo() {
        // icons stays null until setRoomInfo has run, so messages sent earlier carry no badges.
        MsgUserInfo userInfo = MsgUserInfo.from(mUserInfo);
        userInfo.icons = icons;
        return userInfo;
    }

    private void clearInput(boolean clearText) {
        if (clearText) {
            // The send button is rechecked whether or not the text is cleared.
            messageEditText.setText("");
        }
        checkSendButtonEnable(messageEditText);
    }

    private void setupKeyboardListener() {
        // When the keyboard shows, the input bar is lifted by its height. When it hides, warning
        // mode ends and the option row comes back.
        ActivityUtil.setKeyboardListener(activity, new ActivityUtil.KeyboardListener() {
            @Override
            public void onKeyboardShow(int height) {
                inputShown = true;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llInputView.getLayoutParams();
                // A keyboard height of 800 px sets a bottom margin of 800, keeping the input bar
                // just above the keyboard.
                params.setMargins(0, 0, 0, height);
                llInputView.setLayoutParams(params);
            }

            @Override
            public void onKeyboardHide(int height) {
                inputShown = false;
                isWarn = false;
                llInputView.setVisibility(GONE);
                llOption.setVisibility(VISIBLE);
            }
        });
    }

    private void hideInputMethod() {
        // This only leaves warning mode and hides the keyboard; the bar swap happens in
        // onKeyboardHide.
        isWarn = false;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    private void showInputBar() {
        //弹出输入框
        messageEditText.requestFocus();
        llInputView.setVisibility(VISIBLE);
        llOption.setVisibility(GONE);
        // In warning mode the barrage switch and its container are hidden, since a warning is not
        // a public barrage.
        barrageSwitch.setVisibility(isWarn ? GONE : VISIBLE);
        ((View) barrageSwitch.getParent()).setVisibility(barrageSwitch.getVisibility());
        // Hint priority is warning, then barrage, then normal chat.
        messageEditText.setHint(isWarn ? "请输入警告消息内容" : barrageOn ? "直播间弹幕 2金币/条" : "和大家说点什么吧");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(messageEditText, 0);
    }

    private void checkSendButtonEnable(EditText editText) {
        String textMessage = editText.getText().toString();
        String trimString = StringUtil.removeBlanks(textMessage);
        // Text made only of blanks counts as empty after removeBlanks, so "  " hides the button,
        // as does any text while the field lacks focus.
        if (TextUtils.isEmpty(trimString) || !editText.hasFocus()) {
            sendMessageButtonInInputBar.setVisibility(View.GONE);
        } else {
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        }
    }

    private class UserItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Opens the tapped avatar's card only when the entry exists and has a user id.
            LiveUser userInfo = userAdapter.getItem(position);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.userid)) {
                showInfoDialog(userInfo.userid, liveRole);
            }
        }
    }

    /** A user's card in this room; what the viewer picks on it comes back to dialogResultCallback. */
    private void showInfoDialog(String userId, int role) {
        // The card is tied to this session, and what the viewer picks on it is handled by
        // dialogResultCallback.
        new PersonalInfoDialog().setFriendId(userId).setMessageId(sessionId).setScene(2).setLiveRole(role)
                .setResultListener(dialogResultCallback).show(activity.getSupportFragmentManager(), null);
    }

    public void clear() {
        // Detaches this view from the getInstance-shared CountDownManager. The host should call it
        // on teardown so later ticks do not reach this view.
        CountDownManager.getInstance().removeListener(this);
    }
}
