/*
 * Base screen for a live-streaming room, extended by concrete activities that supply init,
 * backAndFinish and handleCustomMsg. onCreate builds a two-page ViewPager (a transparent page plus
 * the LiveInfoView overlay) and registers for incoming calls; onDestroy undoes that registration.
 * Incoming team IM messages and custom messages are filtered to this room's team and routed to
 * overlay animations, to hooks such as switchLiveMode or onKickedOut, or to handleCustomMsg. Room
 * refreshes go loadLiveRoomInfo, then LiveInfoView.bindRoomInfo and applyRoomInfoFor, which lays
 * out the ad panel in image, pk or rank style. liveState, chatData and targetAccount together
 * decide which screen finishLiveRoom opens before finishing.
 */
package cn.valtaren.xianyu.module.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.module.live.dialog.LiveIncomingDialog;
import cn.valtaren.xianyu.module.live.view.LiveInfoView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.ksyun.media.player.KSYTextureView;
import com.netease.nim.demo.NIMInitManager;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.AVolumeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveCloseMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLeaveMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLikeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveRemindMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateSessionDataMsg;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatTextureViewRenderer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.live.LiveAdInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoomResult;

import chat.avchat.ui.helper.AvChatHelper;

import lib.common.base.utils.ActivityStackUtil;
import lib.common.base.utils.ToastUtil;
import lib.common.base.utils.image.ImageLoader;
import lib.model.data.api.LiveRoomApi;
import lib.model.data.api.LiveRoomService;
import lib.model.data.api.UserManager;
import lib.model.data.entity.user.UserInfo;
import lib.model.data.net.callback.ApiCallback;
import lib.model.data.net.callback.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：直播的基础类
 */

public abstract class LiveBaseActivity extends TActivity implements AVChatStateObserver, NIMInitManager.InComingCallListener,
        LiveInfoView.LiveOptionListener {
    @BindView(R.id.video_player)
    public KSYTextureView videoView;
    @BindView(R.id.video_anchor_render)
    public AVChatSurfaceViewRenderer videoAnchorRender;
    @BindView(R.id.video_render)
    public AVChatTextureViewRenderer videoRender;
    @BindView(R.id.chronometer)
    public TextView chronometer;   // 计时器
    @BindView(R.id.link_video_render)
    public AVChatTextureViewRenderer videoLinkRender; // 小窗口
    @BindView(R.id.ll_live_info)
    public View ll_live_info;
    @BindView(R.id.btn_close)
    public ImageButton btnClose;
    @BindView(R.id.iv_link_cancel)
    public ImageView ivLinkCancel;   // 关闭连麦
    @BindView(R.id.start_layout)
    public View startView;
    @BindView(R.id.tv_app_name)
    public TextView tv_app_name;
    @BindView(R.id.tv_user_id)
    public TextView tv_user_id;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    //--------预留页控件------------//
    @BindView(R.id.icon_tp)
    public ImageView icon_tp;          // 图片样式
    @BindView(R.id.line_pk)
    public LinearLayout line_pk;       // pk 布局
    @BindView(R.id.my_name)
    public TextView my_name;
    @BindView(R.id.my_num)
    public TextView my_num;
    @BindView(R.id.my_result)
    public TextView my_result;
    @BindView(R.id.ckwf_pk)
    public TextView ckwf_pk;
    @BindView(R.id.round_probar)
    public RoundCornerProgressBar round_probar;
    @BindView(R.id.you_sum)
    public TextView you_sum;
    @BindView(R.id.you_name)
    public TextView you_name;

    @BindView(R.id.line_rank)
    public LinearLayout line_rank;
    @BindView(R.id.ndxgb_name)
    public TextView ndxgb_name;
    @BindView(R.id.rank_name)
    public TextView rank_name;
    @BindView(R.id.rank_top)
    public TextView rank_top;
    @BindView(R.id.data_name)
    public TextView data_name;
    @BindView(R.id.ckbd_rank)
    public TextView ckbd_rank;
    @BindView(R.id.data_num)
    public TextView data_num;

    /**
     * Pager pages in order: index 0 is a transparent placeholder view, index 1 is liveInfoView.
     */
    public List<View> pageViews;
    /**
     * Set to null in onDestroy, which is why message handlers and the room-info callback check it
     * before use.
     */
    public LiveInfoView liveInfoView;
    public ViewPagerAdapter pagerAdapter;
    /**
     * Shows gift animations for GiftChatMsg attachments and is destroyed in onDestroy.
     */
    @BindView(R.id.v_glob_anim)
    public GlobalAnimView globalAnimView;

    /**
     * Captured once in onCreate; onKickOut instead reads the current user again through
     * UserManager.
     */
    public UserInfo userAccount;
    /**
     * Room data whose teamId decides which messages belong to this room. loadLiveRoomInfo returns
     * early when it is null, but isCurrentTeamMessage, onKickOut and onLiveInfoLoaded dereference
     * it directly, so it must be set before any of those run.
     */
    public LiveCommonInfo liveInfo;
    /**
     * Used by finishLiveRoom to place an outgoing video call when liveState is 2 but no chatData
     * was received.
     */
    public String targetAccount; // 被邀请者
    /**
     * Filled only from the incoming-call dialog's result Intent; finishLiveRoom relaunches the
     * call screen with it when liveState is 2.
     */
    public AVChatData chatData;// 邀请的数据
    /**
     * Set when the incoming-call dialog returns code 1; onDestroy then reports status 1 through
     * LiveRoomService.updateStatus.
     */
    public boolean shouldCloseSession = false;
    /**
     * Written by bindRoomInfoViews only when ad info is present, so a later refresh without ad
     * info keeps the previous link.
     */
    public String adLink;
    public String extraValue;
    public int pendingMode;
    public boolean isPaused;
    /**
     * Copied from shouldShowLiveInfo in onCreate; it decides which hook switchLiveMode calls and
     * is passed to LiveInfoView and LiveFinishActivity.
     */
    public boolean isPkEnabled = false ;     // 是否加载播主信息页
    /**
     * Written only by switchLiveMode. Callers here pass 2 after an accepted call, 1 after a close
     * message or a disconnected status, and 0 after a kick-out; finishLiveRoom opens no next
     * screen for 0.
     */
    public int liveState = 1 ; // 1-- 直播模式 2 -- 连麦模式
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so the view fields are ready before viewPager is used below.
        super.onCreate(savedInstanceState);
        userAccount = UserManager.getCurrentUser();
        pageViews = new ArrayList<>();

        View view = new View(this);

        // Must be read before LiveInfoView is built, because the flag is passed to its
        // constructor.
        isPkEnabled = shouldShowLiveInfo();  // 是否加载信息页.
        this.liveInfoView = new LiveInfoView(this , isPkEnabled);
        // The activity receives the overlay's option callbacks, such as the empty onSwitchCamera
        // or onKickUser defaults below.
        liveInfoView.setLiveOptionListener(this);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        pageViews.add(view);

        pageViews.add(this.liveInfoView);
        pagerAdapter = new ViewPagerAdapter();
        pagerAdapter.setData(pageViews, null);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the overlay page; swiping to page 0 shows only the transparent view, leaving
        // the video unobstructed.
        viewPager.setCurrentItem(1);

        // Subclass setup runs after the pager and overlay exist, so init can use liveInfoView.
        init();

        // Registered last; onDestroy cancels it so no call dialog is shown on a destroyed
        // activity.
        NIMInitManager.getInstance().setComingCallListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMInitManager.getInstance().cancelComingCallLister();

        // Only true when the incoming-call dialog returned code 1; the result is ignored and
        // errors are swallowed.
        if (shouldCloseSession)
            LiveRoomService.updateStatus(null, 1, null).subscribe(new ApiCallback<ApiResult>() {
                @Override
                public void onError(String errMsg) {
                }
            });
        // Clears the stored combo-gift key so a later room does not resume this room's combo.
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        if (globalAnimView != null) globalAnimView.destroy();

        // Unregistering then nulling makes any late loadLiveRoomInfo success a no-op, since it
        // returns when liveInfoView is null.
        if (liveInfoView != null) liveInfoView.unregisterListener();
        liveInfoView = null;
        ActivityStackUtil.removeActivity(this);
    }
    /**
     * Subclass setup hook, called at the end of onCreate once the pager is in place.
     */
    public abstract void init();

    @Override
    public void onIncomingCall(AVChatData chatData) {
        // Result code 1 marks the session to be closed on destroy; code 2 takes the chat data from
        // the returned Intent and switches to link-mic mode 2 with intent true. Any other code
        // changes nothing.
        LiveIncomingDialog.show(this, chatData, new BaseDialogFragment.OnDialogResultListener() {
            @Override
            public void onDialogResult(int requestCode, Intent data) {
                if (requestCode == 1) {
                    shouldCloseSession = true;
                } else if (requestCode == 2) {
                    LiveBaseActivity.this.chatData = (AVChatData) data.getSerializableExtra("chat_data");
                    switchLiveMode(true, 2);  // 切换成连麦模式
                }
            }
        });
    }

    @Override
    public void onMessagesReceived(List<IMMessage> messages) {
        super.onMessagesReceived(messages);
        // The parent handler still runs for null or empty batches; only this gift routing is
        // skipped.
        if (messages == null || messages.isEmpty()) return;
        for (IMMessage message : messages) {
            // Messages from other sessions, or other teams, are ignored here.
            if (!isCurrentTeamMessage(message)) continue;

            // global
            if (globalAnimView != null && message != null && message.getAttachment() != null && message.getAttachment() instanceof GiftChatMsg) {
                GiftChatMsg msg = (GiftChatMsg) message.getAttachment();
                if (msg == null) return;
                GiftInfo info = msg.info;
                MsgUserInfo sender = info.fromUser;
                MsgUserInfo tarInfo = info.toUser;
                // A gift with neither sender nor receiver is skipped without animation or chat
                // entry.
                if (sender == null && tarInfo == null) continue;
                globalAnimView.showGiftAnim(msg);

                // 滚动消息
                if (liveInfoView != null) {
                    liveInfoView.appendMessage(msg);
                }
            }
        }
    }

    public boolean isCurrentTeamMessage(IMMessage message) {
        // True only for a Team session whose id equals this room's teamId; a null session id gives
        // false. The message itself must be non-null.
        return message.getSessionType() == SessionTypeEnum.Team && message.getSessionId() != null && message.getSessionId().equals(liveInfo.teamId);
    }

    @Override
    public void onKickOut(IMMessage message) {
        if (message == null) return;
        MsgAttachment att = message.getAttachment();
        // Only member-change notifications can name removed users, so every other attachment type
        // is ignored.
        if (att == null || !(att instanceof MemberChangeAttachment)) return;

        MemberChangeAttachment memberAtt = (MemberChangeAttachment) att;
        List<String> targets = memberAtt.getTargets();
        // Returns unless the current user's id is among the removed targets.
        if (targets == null || !targets.contains(UserManager.getCurrentUser().getUserId())) return;
        if (!message.getSessionId().equals(liveInfo.teamId)) return;

        // The toast is posted with runOnUiThread so it appears on the main thread whichever thread
        // delivers this callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getString(R.string.str_live_kickouted_tip));
            }
        });
        // Mode 0 is passed, so a later finishLiveRoom opens no follow-up screen.
        switchLiveMode(false, 0);
    }

    /**
     * Empty default; subclasses override to react to the camera switch.
     */
    @Override
    public void onSwitchCamera() {

    }

    /**
     * Empty default for the link toggle; subclasses supply the behaviour.
     */
    @Override
    public void onLinkToggle(boolean isLink) {

    }

    /**
     * Empty default for microphone state changes.
     */
    @Override
    public void onMicStateChange(int code, boolean isMuted) {

    }

    /**
     * Empty default for kicking another user.
     */
    @Override
    public void onKickUser(String account) {

    }

    /**
     * Hook called by onCustomMessage when a LiveKickOutMsg arrives, after its text is toasted.
     */
    public void onKickedOut() {
    }

    public void switchLiveMode(boolean intent, int mode) {
        // Stored before the hooks run, so they and finishLiveRoom see the new mode. Example: an
        // accepted call gives mode 2, then onLiveStateChanged(true) if isPkEnabled, otherwise
        // onLiveModeChanged() and the intent flag is dropped.
        liveState = mode ;
        if (isPkEnabled){
            onLiveStateChanged(intent);
        }else {
            onLiveModeChanged(); // 切换
        }
    }


    /**
     * 是否加载信息页
     */
    public boolean shouldShowLiveInfo() {
        // Default is no info page; read only once in onCreate, so the value must be fixed before
        // the activity is created.
        return false;
    }

    /**
     * Hook used by switchLiveMode when isPkEnabled is false.
     */
    public void onLiveModeChanged() {
    }

    /**
     * 是否加载信息页 , 切换直播状态
     */
    public void onLiveStateChanged(boolean intent) {

    }

    // 自定义消息
    @Override
    public void onCustomMessage(BaseCustomMsg customMsg) {
        // Runs in two independent stages. First, if the overlay exists, the message is matched by
        // class, then by cmd string, and shown as animation, barrage or chat text. Second,
        // kick-out, close and session-update messages are handled; every other message, including
        // ones already shown in the first stage, is passed to handleCustomMsg.
        if (customMsg == null) return;
        if (liveInfoView != null) {
            if (customMsg instanceof LiveLikeMsg) {
                liveInfoView.playPeriscopeAnimation();
            } else if (customMsg instanceof GiftPrizeMsg) {
                // 中奖
            } else if (customMsg instanceof GiftBarrageMsg) {
                GiftBarrageMsg msg = (GiftBarrageMsg) customMsg;
                liveInfoView.addBarrage(msg.barrage);
            } else if (customMsg instanceof BarrageMsg) {
                // 弹幕
                BarrageMsg msg = (BarrageMsg) customMsg;
                liveInfoView.addBarrage(msg.barrage);
            } else if (customMsg instanceof TeamJoinMsg) {
                // 进入直播间
                liveInfoView.showJoinAnim((TeamJoinMsg) customMsg);
            } else if (customMsg instanceof LiveTextMsg) {
                // 文字消息
                LiveTextMsg msg = (LiveTextMsg) customMsg;
                // Text is appended only when addressed to this room's team.
                if (liveInfo != null && liveInfo.teamId.equals(msg.to)) {
                    liveInfoView.appendMessage((BaseCustomMsg) msg);
                }
            } else if (customMsg instanceof LiveWarnMsg) {
                liveInfoView.showWarnMarquee((LiveWarnMsg) customMsg);
            } else if("living_SpeakingUsersReport".equals(customMsg.cmd)){
                // 更新语音
                liveInfoView.updateVolume ( (AVolumeMsg)customMsg);
            } else if("LIVE_DICE".equals(customMsg.cmd)){
                // 骰子消息
                liveInfoView.playDiceAnim ( (LiveDiceMsg)customMsg , false);
            } else if("REMIND_MSG".equals(customMsg.cmd)){
                // 提醒消息
                LiveRemindMsg remindMsg = (LiveRemindMsg) customMsg;
                // A reminder is shown when addressed either to the room's team or to the current
                // user directly.
                if (liveInfo.teamId.equals(remindMsg.to) || userAccount.getUserId().equals(remindMsg.to)) {
                    liveInfoView.appendMessage(customMsg);
                }
            }

        }

        // Runs even when liveInfoView is null, so lifecycle messages are handled after the overlay
        // is gone.
        if (customMsg instanceof LiveKickOutMsg) {
            // 被踢出直播间
            LiveKickOutMsg msg = (LiveKickOutMsg) customMsg;
            if (!TextUtils.isEmpty(msg.msg)) {
                ToastUtil.showToast(msg.msg);
            }
            onKickedOut();
        } else if (customMsg instanceof LiveCloseMsg) {
            // 直播结束
            LiveCloseMsg msg = (LiveCloseMsg) customMsg;
            if (!TextUtils.isEmpty(msg.msg)) {
                ToastUtil.showToast(msg.msg);
            }
            // A closed broadcast switches to mode 1 with intent false, which lets finishLiveRoom
            // later open the finish screen.
            switchLiveMode(false, 1);
        } else if (customMsg instanceof UpdateSessionDataMsg) {
            List<String> targets = ((UpdateSessionDataMsg) customMsg).targetUsers;
            // A null or empty target list applies to everyone. Example: targets ["a","b"] with
            // current user "c" skips the reload; targets [] reloads.
            if (targets == null || targets.isEmpty() || targets.contains(userAccount.getUserId())) {
                loadLiveRoomInfo();
            }
        } else {
            handleCustomMsg(customMsg);
        }
    }

    @Override
    public void loadLiveRoomInfo() {
        // Without room data there are no anchor or room ids to query.
        if (liveInfo == null) {
            return;
        }

        // Fetches the room with type "video"; the result is handled asynchronously in the callback
        // below.
        LiveRoomApi.getLiveRoomInfo(liveInfo.anchorId, liveInfo.roomId, "video")
                .subscribe(new ApiCallback<LiveRoomResult>() {
                    @Override
                    public void onSuccess(LiveRoomResult result) {
                        // Drops the result if it arrives after onDestroy nulled the overlay.
                        if (result == null || result.roomInfo == null || liveInfoView == null) return;
                        LiveRoomResult.LiveRoomInfo roomInfo = result.roomInfo;
                        // A disconnected room is treated like a close message (mode 1); an
                        // abnormal one is passed to handleCustomMsg as a leave message; any other
                        // status is bound to the overlay and the ad panel.
                        if ("disconnected".equals(roomInfo.status)) {
                            switchLiveMode(false, 1);
                        } else if ("abnormal".equals(roomInfo.status)) {
                            handleCustomMsg(new LiveLeaveMsg()); // 直播异常退出了
                        } else {
                            liveInfoView.bindRoomInfo(roomInfo);
                            applyRoomInfoFor(LiveBaseActivity.this, roomInfo);
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        // Errors are only shown as a toast; the current views stay as they are.
                        ToastUtil.showToast(errMsg);
                    }
                });
    }

    /**
     * 直播间信息
     * @param liveRoomInfo
     */
    private void bindRoomInfoViews(LiveRoomResult.LiveRoomInfo liveRoomInfo) {
        // Without ad info, all three panels are hidden. Styles other than image, pk or rank leave
        // visibility unchanged. In each style a text or color is written only when non-empty, so
        // earlier values stay on screen otherwise.
        LiveAdInfo adInfo = liveRoomInfo.adInfo;
        if(adInfo == null)  {  // 均影藏
            icon_tp.setVisibility ( View.GONE );
            line_pk.setVisibility ( View.GONE );
            line_rank.setVisibility ( View.GONE );
            return;
        }else{
            adLink = adInfo.getLink ();
        }

        if("image".equals ( adInfo.getStyle () )) {   /* 一张图片 */
            icon_tp.setVisibility ( View.VISIBLE );
            line_pk.setVisibility ( View.GONE );
            line_rank.setVisibility ( View.GONE );
            if(!TextUtils.isEmpty ( adInfo.getImageUrl ())){
               ImageLoader.loadImage( adInfo.getImageUrl (), icon_tp);
            }
        }else if("pk".equals ( adInfo.getStyle () )){    /*pk样式*/
            icon_tp.setVisibility ( View.GONE );
            line_pk.setVisibility ( View.VISIBLE );
            line_rank.setVisibility ( View.GONE );
            // 背景图片
            if(!TextUtils.isEmpty ( adInfo.getImageUrl ())){
                ImageLoader.loadBackground(adInfo.getImageUrl (),  line_pk);
            }

            // With either side missing, the pk panel stays visible with its background but without
            // names, scores or progress.
            if(adInfo.getMySide () == null || adInfo.getOtherSide ()  == null) return;
            // 我和对方的昵称
            if(!TextUtils.isEmpty ( adInfo.getMySide ().getName ())){
                my_name.setText (adInfo.getMySide ().getName ());
            }
            if(!TextUtils.isEmpty ( adInfo.getMySide ().getNameColor ())){
                my_name.setTextColor (Color.parseColor (adInfo.getMySide ().getNameColor ()));
            }

            my_num.setText (String.valueOf (adInfo.getMySide ().getNum ()));
            if(!TextUtils.isEmpty ( adInfo.getMySide ().getNumColor () )){
                my_num.setTextColor (Color.parseColor ( adInfo.getMySide ().getNumColor ()));
            }

            // Progress rules: my score 0 and the other non-zero gives 10; the other 0 and mine
            // non-zero gives 90; both 0 gives 50. Otherwise it is my share in percent, e.g. mine
            // 30 and the other 10 gives 30 / 40 * 100 = 75.
            if(adInfo.getMySide ().getNum () == 0 && adInfo.getOtherSide ().getNum ()  != 0){     /*我的输*/
                round_probar.setProgress (10);
            }else if(adInfo.getOtherSide ().getNum ()   == 0 && adInfo.getMySide ().getNum () != 0){  /*对方的输*/
                round_probar.setProgress (90);
            }else if(adInfo.getMySide ().getNum () == 0 && adInfo.getOtherSide ().getNum ()  == 0){ /*都等于零*/
                round_probar.setProgress (50);
            }else{
                  // The float conversion keeps the share from truncating to 0 in integer division.
                  int all = adInfo.getMySide ().getNum () +  adInfo.getOtherSide ().getNum ();
                  float am = Float.valueOf ( adInfo.getMySide ().getNum () );
                  float bm = Float.valueOf ( all);
                  float result = (am / bm)*100;
                  round_probar.setProgress (result);
            }

            // 结果
            if ( !TextUtils.isEmpty ( adInfo.getResult () ) ){
                my_result.setText ( adInfo.getResult () );
            }
            if ( !TextUtils.isEmpty ( adInfo.getResultColor () ) ){
                my_result.setTextColor (Color.parseColor ( adInfo.getResultColor ()));
            }

            // 进度条样式
            if(!TextUtils.isEmpty ( adInfo.getMySide ().getNumColor () )){
                round_probar.setProgressColor (Color.parseColor ( adInfo.getMySide ().getNumColor ()) );
            }
            if(!TextUtils.isEmpty ( adInfo.getOtherSide ().getNumColor () )){
                round_probar.setProgressBackgroundColor (Color.parseColor ( adInfo.getOtherSide ().getNumColor ()));
            }
            // 对方的样式
            you_sum.setText (String.valueOf (adInfo.getOtherSide ().getNum ()));
            if(!TextUtils.isEmpty ( adInfo.getOtherSide ().getNumColor ()  )){
                you_sum.setTextColor (Color.parseColor ( adInfo.getOtherSide ().getNumColor ()));
            }
            if (!TextUtils.isEmpty ( adInfo.getOtherSide ().getName () )){
                you_name.setText ( adInfo.getOtherSide ().getName ());
            }
            if(!TextUtils.isEmpty ( adInfo.getOtherSide ().getNameColor  () )){
                you_name.setTextColor (Color.parseColor ( adInfo.getOtherSide ().getNameColor ()) );
            }
            if ( !TextUtils.isEmpty ( adInfo.getButtonText () ) ){
                ckwf_pk.setText (adInfo.getButtonText ());
            }
            if(!TextUtils.isEmpty ( adInfo.getButtonColor () )){
                ckwf_pk.setTextColor (Color.parseColor ( adInfo.getButtonColor ()));
            }

        } else if("rank".equals ( adInfo.getStyle () )){    /*排行样式*/
            icon_tp.setVisibility ( View.GONE );
            line_pk.setVisibility ( View.GONE );
            line_rank.setVisibility ( View.VISIBLE );
            if(!TextUtils.isEmpty ( adInfo.getImageUrl ())){
                ImageLoader.loadBackground(adInfo.getImageUrl (), line_rank);
            }
            if(!TextUtils.isEmpty ( adInfo.getTitle () )){
                ndxgb_name.setText ( adInfo.getTitle () );
            }
            if(!TextUtils.isEmpty ( adInfo.getTitleColor () )){
                ndxgb_name.setTextColor (Color.parseColor ( adInfo.getTitleColor ()));
            }

            if(!TextUtils.isEmpty ( adInfo.getRankName () ) )
                rank_name.setText ( adInfo.getRankName ());
            // Rank name and rank top share the same rankColor.
            if(!TextUtils.isEmpty ( adInfo.getRankColor ()))
                rank_name.setTextColor (Color.parseColor ( adInfo.getRankColor ()));

            if(!TextUtils.isEmpty ( adInfo.getRankTop () ) ){
                rank_top.setText (adInfo.getRankTop ());
            }
            if(!TextUtils.isEmpty ( adInfo.getRankColor () )){
                rank_top.setTextColor (Color.parseColor ( adInfo.getRankColor ()) );
            }

            if(!TextUtils.isEmpty ( adInfo.getDataName () ) ){
                data_name.setText (adInfo.getDataName ());
            }
            if(!TextUtils.isEmpty ( adInfo.getDataNameColor ()) ){
                data_name.setTextColor (Color.parseColor ( adInfo.getDataNameColor ()));
            }
            // 数量
            data_num.setText (String.valueOf (adInfo.getNum ()));
            if(!TextUtils.isEmpty ( adInfo.getNumColor () ) ){
                data_num.setTextColor (Color.parseColor ( adInfo.getNumColor ()) );
            }
            // 查看排行
            if(!TextUtils.isEmpty ( adInfo.getButtonText ())){
                ckbd_rank.setText ( adInfo.getButtonText () );
            }
            if(!TextUtils.isEmpty ( adInfo.getButtonColor () )){
                ckbd_rank.setTextColor (Color.parseColor ( adInfo.getButtonColor ()));
            }
        }
    }

    // 公共信息
    @Override
    public void onLiveInfoLoaded() {
        // Hides the loading indicator first, then shows the room notice, if any, as a tips line in
        // the overlay chat.
        dismissLoading();
        if (!TextUtils.isEmpty(liveInfo.notice)) {
            TipsTextMsg msg = new TipsTextMsg();
            msg.msg = liveInfo.notice;
            liveInfoView.appendMessage(msg);
        }

        tv_app_name.setText(this.getString(R.string.app_name));
        // Formats the room's user id, e.g. userId "1024" is shown as "ID:1024".
        tv_user_id.setText(String.format("ID:%s", liveInfo.userId));

        if (liveInfoView != null) liveInfoView.bindCommonInfo(liveInfo);
    }

    /**
     *  把直播间信息绑定到当前页面的控件.
     * @param _this
     * @param liveRoomInfo
     */
    public static void applyRoomInfoFor(LiveBaseActivity _this, LiveRoomResult.LiveRoomInfo liveRoomInfo) {
        // Static entry to the private binder, used by loadLiveRoomInfo's callback with the
        // activity passed in.
        _this.bindRoomInfoViews(liveRoomInfo);
    }

    /**
     * 切换本地麦克风的静音状态
     */
    public boolean toggleLocalAudioMute() {
        // Reads the current mute state, inverts it and applies it; the return value is the new
        // muted state (true means now muted). Any exception returns false, which callers cannot
        // tell apart from unmuted.
        try {
            boolean speakerMode = !AVChatManager.getInstance().isLocalAudioMuted();
            AVChatManager.getInstance().muteLocalAudio(speakerMode);
            return speakerMode;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 设置当前麦克风的状态
     */
    public boolean setLocalAudioMuted(boolean isChecked) {
        // Applies the given mute state and returns it; an exception returns false instead.
        try {
            boolean speakerMode = isChecked;
            AVChatManager.getInstance().muteLocalAudio(speakerMode);
            return isChecked;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 结束，关闭直播间
     */
    public void finishLiveRoom(String userId) {
        // Chooses the next screen, then always finishes. Mode 2 with chatData reopens the call
        // screen; mode 1 with a user id opens the finish screen; mode 2 without chatData calls
        // targetAccount. Mode 0, or mode 1 with an empty id, only finishes.
        if (liveState == 2 && chatData != null) {
            AVChatProfile.getInstance().launchActivity(chatData, 0);
        } else if (liveState == 1 && !TextUtils.isEmpty(userId)) {
            LiveFinishActivity.start(this, userId , isPkEnabled);
        } else if (liveState == 2) {
            AvChatHelper.startCall(this, targetAccount, AVChatType.VIDEO);
        }
        finish();
    }

    /**
     * 主界面的点击返回的操作
     */
    @Override
    public abstract void backAndFinish();

    /**
     * 主界面的特殊信息处理
     * @param customMsg
     */
    public abstract void handleCustomMsg( BaseCustomMsg customMsg);


    /**
     * Empty hook for subclasses.
     */
    public void onLiveReady() {

    }


}
