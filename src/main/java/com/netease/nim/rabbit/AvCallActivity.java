/*
 * Runs one audio or video call screen for both incoming and outgoing calls. initTO reads the
 * intent into an AvCallConfig, plays the ringer, announces the scene and asks the presenter for
 * the peer's profile. The presenter's callbacks then drive the flow: the peer profile, then a
 * session or a started call, then the preview view, then the in-call controller on the first user
 * join. countTime ticks drive face checks and the balance countdown. finish and release tear
 * everything down, choosing an end-of-call screen from the isCallEstablish flag and the static
 * CallConstant.destroyFlag.
 */
package com.netease.nim.rabbit;

import logging.Logger;

import AppContext.AppContextHolder;

import storage.UserDataStore;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.avchat.constant.CallStateEnum;
import com.netease.nim.demo.notification.NimNotification;
import com.netease.nim.rabbit.callback.AvCallControlCallback;
import com.netease.nim.rabbit.callback.AvPreCallback;
import com.netease.nim.rabbit.mvp.AvCallMvpView;
import com.netease.nim.rabbit.mvp.presenter.AvCallPresenter;
import com.netease.nim.rabbit.pop.PopCallDialog1;
import com.netease.nim.rabbit.view.AudioCallControllerView;
import com.netease.nim.rabbit.view.AvCallGuardPreView;
import com.netease.nim.rabbit.view.AvCallPreView;
import com.netease.nim.rabbit.view.AvCallVideoPreView;
import com.netease.nim.rabbit.view.AvController;
import com.netease.nim.rabbit.view.AvEndCallView;
import com.netease.nim.rabbit.view.BaseAvPreView;
import com.netease.nim.rabbit.view.BaseControllerView;
import com.netease.nim.rabbit.view.VideoCallControlView;
import com.netease.nim.uikit.rabbit.CallConstant;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.AvCountDownMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndCallTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndcallMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FaceCheckMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneEnum;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneMsg;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.calnorel.facebeauty.FBEffect;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.apppublicmodule.AvCountDownDialog;
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

import utils.ToastUtils2;
import utils.StatusBarUtil;

import app.user.UserRepository;

import pay.RechargeHelper;

import stack.ActivityStack;

import apphelper.StatusManager;

/**
 * 网络通话Activity
 */

public class AvCallActivity extends BaseActivity implements AvPreCallback, AvCallMvpView, AvCallControlCallback {


    /**
     * flContent holds the in-call controller view, flPre holds the preview shown before anyone
     * joins, and flEnd holds the in-place end-of-call view.
     */
    @BindView(R.id.fl_content)
    public FrameLayout flContent;
    @BindView(R.id.fl_pre)
    public FrameLayout flPre;

    @BindView(R.id.fl_end)
    public FrameLayout flEnd;

    /**
     * Built in initPreView; destroyed and nulled once the call starts in onCalling, or in release.
     */
    private BaseAvPreView avPreView;
    /**
     * Stays null until the first onUserJoin builds it through onCalling; callbacks that check for
     * null may arrive before that.
     */
    private BaseControllerView controllerView;
    private AvCallPresenter presenter;

    /**
     * Shared call state read by the views and the presenter; release sets it to null, after which
     * getCallConfig hands out a blank instance.
     */
    private AvCallConfig callConfig;

    @BindView(R.id.tv_countdown)
    public TextView tvCountdown;//倒计时

    @BindView(R.id.iv_charge)
    public ImageView ivCharge;//充值

    @BindView(R.id.tv_countdown_tips)
    public TextView tvCountdownTips;//余额不足弹窗

    @BindView(R.id.rl_countdown_tips)
    public RelativeLayout rl_countdown_tips;//倒计时展示布局


    /**
     * The balance countdown currently shown; dealCountDownTips decrements it on every tick, and it
     * is nulled when the countdown ends the call.
     */
    private EndCallTipsMsg callTipsMsg;
    /**
     * Number of ticks the recharge icon stays up after the countdown hits zero; showCountDownTips
     * resets it to 3 for each new message.
     */
    private int chargeTipsTime;
    /**
     * Set by finish and onDestroy; once true, onStop stops posting the calling notification and
     * notifications stop being forwarded to the controller.
     */
    private boolean isDestroy = false;
    private NimNotification notifier;

    /**
     * Only used by closeSessions to choose the toast text for codes 0 and 2.
     */
    private boolean otherHangUp = false;

    /**
     * Filled from the init config's face_analyze flag when a video call starts; countTime reads it
     * to decide whether to run face checks.
     */
    private boolean verifyFace = false;
    private PopCallDialog1 callNoFaceDialog;
    public final Handler noFaceHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the seconds left, so the countdown needs no separate field; the
            // first message is posted with 5 by onNewNotification.
            int time = msg.what;
            // Each message decrements the count, retitles the dialog and reposts the new count a
            // second later. Trace from 5: the titles read 4, 3, 2, 1, then 0, and the message that
            // brings 0 also dismisses the dialog.
            if (time > 0) {
                time--;
                if (null != callNoFaceDialog) {
                    String title = "温馨提示 (" + time + ")s";
                    callNoFaceDialog.setTitle(title);
                }
                noFaceHandler.sendEmptyMessageDelayed(time, 1000);
            }
            // Reached in the same call that decrements 1 to 0, so the dialog closes about five
            // seconds after it was shown. The reposted 0 that follows finds the dialog already
            // null and does nothing.
            if (time == 0) {
                if (null != callNoFaceDialog) {
                    callNoFaceDialog.dismiss();
                    callNoFaceDialog = null;
                }
            }
        }
    };

    /**
     * Besides returning the layout, this applies the transparent status bar and the lock-screen
     * window flags.
     */
    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarUtil.setTransparent(this);
        dismissKeyguard();
        return R.layout.activity_av_call;
    }

    /**
     * Starts the setup chain; the peer lookup at the end leads to getOtherUserSuccess or
     * getOtherUserFailed.
     */
    @Override
    public void initTO() {
        presenter = new AvCallPresenter(this);
        try {
            callConfig = new AvCallConfig();
            // 设置来拨标记
            callConfig.isIncomingCall = getIntent().getBooleanExtra("KEY_IN_CALLING", false);

            // A call already flagged as cancelled in the shared profile ends here, through the
            // normal finish teardown, before it is marked as active.
            if (AVChatProfile.getInstance().isCancel()) {
                finish();
                return;
            }

            // Marks a call as active in the process-wide profile; finish and release clear the
            // mark again.
            AVChatProfile.getInstance().setAVChatting(true);


            // Incoming calls take their ids from the AVChatData extra. Outgoing calls take them
            // from plain extras plus the JoinInfo the caller passed in.
            if (callConfig.isIncomingCall) {
                parseIncomingIntent();
                //接听:播放提示
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);

            } else {
                //主动发起通话
                JoinInfo joinInfo = (JoinInfo) getIntent().getSerializableExtra("KEY_JOIN_INFO");
                callConfig.joinInfo = joinInfo;
                parseOutgoingIntent();
                //拨打提示
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.OUT_CALL);
            }
            // Sent after the intent is parsed because the scene (video or audio) depends on
            // callType.
            sendSceneMsg(true);

            // The current user is needed later by onBackPressed, by the face-check rules in
            // countTime and by closeActivity.
            callConfig.mUserInfo = UserRepository.getCurrentUser();

            //注册来电监听
            presenter.registerNetCallObserver(true, callConfig.isIncomingCall);
            // The peer is the caller (callId) for incoming calls and the callee (calledId) for
            // outgoing ones.
            presenter.getOtherUserInfo(callConfig.isIncomingCall ? callConfig.callId : callConfig.calledId);

            //弹框文案
            presenter.getFacePop();
        } catch (Exception e) {
            // Any failure is only logged, so the activity stays open with whatever state was
            // reached.
            Logger.e("AvCallActivity", "Failed reason: " + e.getMessage(), e);
        }
    }

    /**
     * Needs joinInfo and the peer profile; without either the screen closes. Outgoing calls reach
     * here from getOtherUserSuccess, incoming ones from getSessionSuccess.
     */
    private void initPreView() {

        if (callConfig == null || callConfig.joinInfo == null || callConfig.otherUserInfo == null) {
            finish();
            return;
        }

        // The notifier is keyed on the peer's account and only exists once a preview has been
        // shown; the notifier helpers do nothing before that.
        notifier = new NimNotification(this);
        notifier.init(callConfig.isIncomingCall ? callConfig.callId : callConfig.calledId);

        flPre.removeAllViews();
        //守护按钮状态
        if (callConfig.joinInfo.guardian != null && callConfig.joinInfo.guardian.isAngel == 1) {
            avPreView = new AvCallGuardPreView(this);
        } else {
            if (!TextUtils.isEmpty(callConfig.joinInfo.avatar_video)) {
                avPreView = new AvCallVideoPreView(this);
            } else {
                avPreView = new AvCallPreView(this);
            }
        }
        avPreView.setCallback(this);
        avPreView.setIncomingCall(callConfig.isIncomingCall);
        flPre.addView(avPreView);
        avPreView.setData(callConfig);
    }

    @Override
    public void initView() {
    }

    /**
     * Only the first join builds the controller; every join, the first included, is then passed on
     * to it.
     */
    @Override
    public void onUserJoin(String uid) {
        if (null == controllerView) {
            onCalling();
        }
        controllerView.onUserJoin(uid);
    }

    /**
     * Swaps the preview for the in-call controller and records when the call started.
     */
    private void onCalling() {
        // Start time is in whole seconds of the monotonic clock, so a wall-clock change does not
        // shift it; 123456 ms becomes 123.
        callConfig.startTime = SystemClock.elapsedRealtime() / 1000L;

        // Only video calls read the face-check and default-beauty settings, and they are read
        // before the controller is built. The beauty default is on only when beauty.defaultSe is
        // "1".
        if (callConfig.callType == AVChatType.VIDEO.getValue()) {
            InitConfig initConfig = UserDataStore.getInstance().getInitConfig();
                if (initConfig != null) {
                    verifyFace = "1".equals(initConfig.face_analyze);
                    //美颜默认值
                    presenter.setOpenBeauty(initConfig.beauty!=null &&"1".equals(initConfig.beauty.defaultSe));
                }
            controllerView = new VideoCallControlView(this);
        } else {
            controllerView = new AudioCallControllerView(this);
        }

        controllerView.setCallConfig(callConfig);
        controllerView.setControlCallback(this);

        flContent.removeAllViews();
        flContent.addView(controllerView);

        // The preview is destroyed only after the controller is attached, so the screen is never
        // empty in between.
        if (null != avPreView) {
            avPreView.destroyView();
            avPreView = null;
        }
        flPre.removeAllViews();
        flPre.setVisibility(View.GONE);
    }

    @Override
    public void onTipMsg(int msgId) {
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }


    /**
     * When the own gender is 1, or the own user id equals callId (this user placed the call), back
     * is ignored. Otherwise back acts like tapping the end-call button, if the layout has one.
     * Without a config or a user it falls back to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (callConfig != null && callConfig.mUserInfo != null) {
            if (callConfig.mUserInfo.gender == 1 ||
                    callConfig.mUserInfo.userid.equals(callConfig.callId)) {
                return;
            }

            View view = findViewById(R.id.btn_endcall);
            if (null != view) {
                view.performClick();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Chooses how the call screen closes. An established call shows an end-of-call summary;
     * anything else just releases and closes.
     */
    @Override
    public void finish() {
        // Once the in-place end view is showing, any later finish goes straight to the platform
        // finish without a second teardown.
        if (CallConstant.destroyFlag) {
            super.finish();
            return;
        }
        isDestroy = true;
        AVChatProfile.getInstance().setAVChatting(false);
        if (callConfig != null && callConfig.isCallEstablish) {
            ActivityStack shared = ActivityStack.getInstance();
            // When the recharge screen is on the activity stack, the summary is drawn inside this
            // activity instead of a new one. The activity then stays open until endCallBack calls
            // the base finish directly.
            boolean existsActivity = shared.contains(ChargeCoinActivity.class);
            if (existsActivity) {
                flEnd.removeAllViews();
                mAvEndCallView = new AvEndCallView(getMContext());
                mAvEndCallView.initData(callConfig);
                mAvEndCallView.setActionListener(new AvEndCallView.ActionListener() {
                    @Override
                    public void endCallBack() {
                        AvCallActivity.super.finish();
                    }
                });
                flEnd.addView(mAvEndCallView);
                flEnd.setVisibility(View.VISIBLE);
                // Set before release so that any finish call made while the summary is up skips
                // this method's logic; onDestroy clears it again.
                CallConstant.destroyFlag = true;
                release();
            }else {
                AvEndCallActivity.start(this, callConfig);
                release();
                super.finish();
            }
        } else {
            release();
            super.finish();
        }
    }

    /**
     * Must send QUIT_SCENE before callConfig is nulled, because sendSceneMsg returns early on a
     * null config.
     */
    private void release() {
        try {
            //挂断通知
            sendSceneMsg(false);

            if (avPreView != null) {
                avPreView.destroyView();
                avPreView = null;
            }
            if (flContent != null) {
                flContent.removeAllViews();
            }

            // Closes the real-time session on the shared controller singleton and clears the
            // active-call mark a second time, in case finish was bypassed.
            AvController.getInstance().closeRtc();
            AVChatProfile.getInstance().setAVChatting(false);
            //删除上次连击记录
            PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);

            cancelCallingNotifier();
            if (presenter != null) {
                // Unregisters with the same direction flag that initTO used to register, then
                // detaches the presenter from this view.
                presenter.registerNetCallObserver(false, callConfig.isIncomingCall);
                presenter.detachView();
            }
        } catch (Exception e) {
            Logger.e("AvCallActivity", "Release failed reason: " + e.getMessage(), e);
        } finally {
            // The finally block clears the config even when a step above throws. chatId is zeroed
            // on the old object in case something still holds a reference to it.
            if (null != callConfig) {
                callConfig.chatId = 0;
            }
            callConfig = null;
        }
    }


    @Override
    public void onDestroy() {
        // Drops any pending no-face countdown messages so they cannot touch the dialog after the
        // activity is gone.
        noFaceHandler.removeCallbacksAndMessages(null);
        FBEffect.shareInstance().releaseBufferRenderer();

        if (null != mAvEndCallView) {
            mAvEndCallView.destroyView();
            mAvEndCallView = null;
        }

        // Reset so that the next call screen's finish runs its full logic.
        CallConstant.destroyFlag = false;
        // Destroyed without finish(): release() has not run, so the observers are still registered.
        if (callConfig != null) {
            release();
        }
        isDestroy = true;
        if (presenter != null) {
            presenter.setDestroyed(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * Incoming calls ask for a session first, and the preview waits for getSessionSuccess.
     * Outgoing calls dial at once and show the preview with the JoinInfo from the intent.
     */
    @Override
    public void getOtherUserSuccess(UserInfo userInfo) {
        callConfig.otherUserInfo = userInfo;
        //接听的话，建立
        if (callConfig.isIncomingCall) {
            presenter.session(callConfig.callId, callConfig.calledId, String.valueOf(callConfig.chatId), callConfig.getStreamType());
        } else {
            //开始呼出
            presenter.startCall(callConfig.calledId, AVChatType.typeOfValue(callConfig.callType));
            //呼出设置预览页面
            initPreView();
        }
    }

    @Override
    public void getOtherUserFailed(String msg) {
        showTipsAndFinish(msg);
    }

    /**
     * The chatId stored here is what incoming notifications are matched against through their
     * channelid.
     */
    @Override
    public void startCallSuccess(AVChatData data) {
        callConfig.chatId = data.getChatId();
        AVChatProfile.getInstance().setChatId(data.getChatId());
        AVChatProfile.getInstance().setCallId(data.getAccount());
    }

    @Override
    public void startCallFailed(String msg) {
        showTipsAndFinish(msg);
    }

    /**
     * Announces entering or leaving the call scene; the scene is VIDEO only when callType equals
     * the video value, and AUDIO otherwise.
     */
    public void sendSceneMsg(boolean isEnter) {
        if (callConfig == null) {
            return;
        }
        SceneMsg sceneMsg = new SceneMsg();
        sceneMsg.scene = (callConfig.callType == AVChatType.VIDEO.getValue() ? SceneEnum.VIDEO : SceneEnum.AUDIO).getValue();
        sceneMsg.cmd = isEnter ? "ENTER_SCENE" : "QUIT_SCENE";
        NimCustomMsgManager.sendSceneMessage(sceneMsg);
    }

    @Override
    public void getDice() {
        presenter.getCallDice();
    }

    @Override
    public void getDiceSuccess(String extStr) {
        controllerView.sendDice(extStr);
    }

    @Override
    public void peerVideoOff() {
        if (controllerView != null) {
            controllerView.peerVideoOff();
        }
    }

    @Override
    public void peerVideoOn() {
        if (controllerView != null) {
            controllerView.peerVideoOn();
        }
    }

    /**
     * isCallEstablish decides in finish whether the end-of-call summary is shown; agreeCall and
     * acceptSuccess also set it.
     */
    @Override
    public void onCallEstablished() {
        callConfig.isCallEstablish = true;
        if (controllerView != null) {
            controllerView.onCallEstablished();
        }
    }

    /**
     * Dispatch order matters. Countdown dialogs, endcall and call_count_down messages return early
     * and never reach the controller. FaceCheckMsg shows its dialog and then also falls through to
     * the forward at the end.
     */
    @Override
    public void onNewNotification(BaseCustomMsg notification) {
        if (notification == null) {
            return;
        }
        //倒计时提醒
        if (notification instanceof AvCountDownMsg) {
            AvCountDownMsg msg = (AvCountDownMsg) notification;
            // Countdown messages for another channel are dropped by comparing channelid with the
            // current chatId.
            if (callConfig.chatId == msg.channelid) {
                AvCountDownDialog.show(this, msg.content, msg.time, msg.button, new BaseDialogFragment.ResultListener() {
                    @Override
                    public void onDialogResult(int i, Intent data) {

                    }
                });
            }
            return;
        }

        if ("endcall".equals(notification.cmd)) {
            EndcallMsg msg = (EndcallMsg) notification;
            //余额不足
            if (msg.code == 501) {
                RechargeHelper.getInstance().showRechargeTips(AppContextHolder.getContext().getString(R.string.gold_not_enough), null, "call");
                closeActivity();
            } else {
                if (!TextUtils.isEmpty(msg.msg)) {
                    ToastUtils2.show(msg.msg);
                }
            }
            return;
        }

        if ("call_count_down".equals(notification.cmd)) {
            EndCallTipsMsg msg = (EndCallTipsMsg) notification;
            if (callConfig.chatId == msg.channelid) {
                showCountDownTips(msg);
            }
            return;
        }

        if (notification instanceof FaceCheckMsg) {
            // Stops a running countdown and dismisses the old dialog first, so only one no-face
            // dialog and one countdown are live at once.
            noFaceHandler.removeCallbacksAndMessages(null);
            if (null != callNoFaceDialog) {
                callNoFaceDialog.dismiss();
            }
            callNoFaceDialog = PopCallDialog1.build(getMContext(), 0, false)
                    .setTitle("温馨提示 (5s)")
                    .setContent(((FaceCheckMsg) notification).msg)
                    .setButton("关闭视频", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callConfig == null || callConfig.mUserInfo == null || callConfig.otherUserInfo == null)
                                return;

                            // The "关闭视频" button reports the face-out with both user ids, the
                            // chatId and the elapsed callTime as strings. Success comes back
                            // through callOutFaceSuccess, which hangs up.
                            presenter.callFaceOut(callConfig.mUserInfo.userid, callConfig.otherUserInfo.userid,
                                    String.valueOf(callConfig.chatId), String.valueOf(callConfig.callTime));

                        }
                    }, "取消", null);
            // Starts the handler countdown at 5 to match the "(5s)" title.
            noFaceHandler.sendEmptyMessageDelayed(5, 1000);
            callNoFaceDialog.show(flContent);
        }
        // Skipped after finish or destroy, so a closing screen does not update the controller.
        if (controllerView != null && !isDestroy) {
            controllerView.onNewNotification(notification);
        }
    }

    /**
     * A message with zero times left means the balance is already out: show the recharge tip and
     * hang up. Otherwise show the countdown panel.
     */
    private void showCountDownTips(EndCallTipsMsg msg) {
        callTipsMsg = msg;
        chargeTipsTime = 3;
        if (msg.times == 0) {//余额不足，充值
            callTipsMsg = null;
            RechargeHelper.getInstance().showRechargeTips(AppContextHolder.getContext().getString(R.string.gold_not_enough), null, "call");
            closeActivity();
        } else {
            tvCountdown.setText(String.valueOf(msg.times));
            tvCountdownTips.setText(String.valueOf(msg.tips));
            rl_countdown_tips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once per countTime tick. Trace with times 3: the ticks show 2, 1, 0. On the next tick,
     * with status "1", three ticks show the recharge icon and tips_two, and the following tick
     * hides the panel. Any other status ends the call instead.
     */
    private void dealCountDownTips() {
        if (callTipsMsg == null) return;
        if (callTipsMsg.times > 0) {
            callTipsMsg.times--;
            tvCountdown.setText(String.valueOf(callTipsMsg.times));
            tvCountdown.setVisibility(View.VISIBLE);
        } else {
            if ("1".equals(callTipsMsg.status)) {
                if (chargeTipsTime > 0) {
                    chargeTipsTime--;
                    tvCountdown.setVisibility(View.GONE);
                    ivCharge.setVisibility(View.VISIBLE);
                    tvCountdownTips.setText(callTipsMsg.tips_two);
                } else {
                    // callTipsMsg stays set after hiding, so later ticks land here and do nothing
                    // while the panel is hidden.
                    if (rl_countdown_tips.getVisibility() == View.VISIBLE) {
                        ivCharge.setVisibility(View.GONE);
                        rl_countdown_tips.setVisibility(View.GONE);
                    }
                }
            } else {
                callTipsMsg = null;
                RechargeHelper.getInstance().showRechargeTips(AppContextHolder.getContext().getString(R.string.gold_not_enough), null, "call");
                closeActivity();
            }
        }
    }

    @Override
    public void focusSuccess() {
        controllerView.focusSuccess();
    }

    /**
     * Each listed code chooses a toast string; unlisted codes show nothing. Every code ends in
     * finish.
     */
    @Override
    public void closeSessions(int code) {
        switch (code) {
            case 0:
            case 2:
                if (otherHangUp) {
                    Toast.makeText(this, R.string.avchat_invalid_channel_id, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, R.string.avchat_call_finish, Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
            case 8:
            case 10:
                Toast.makeText(this, R.string.avchat_net_error_then_quit, Toast.LENGTH_LONG).show();
                break;
            case 6:
                Toast.makeText(this, R.string.avchat_peer_busy, Toast.LENGTH_SHORT).show();
                break;
            case 12:
                Toast.makeText(this, R.string.avchat_local_protocol_low_version, Toast.LENGTH_SHORT)
                        .show();
                break;

            case 13:
                Toast.makeText(this, R.string.avchat_peer_protocol_low_version, Toast.LENGTH_SHORT)
                        .show();
                break;

            case 14:
                Toast.makeText(this, R.string.avchat_invalid_channel_id, Toast.LENGTH_LONG).show();
                break;

            case 21:
                Toast.makeText(this, R.string.avchat_local_call_busy, Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
        finish();
    }

    @Override
    public void refuseInvite() {
        //释放
        if (null != presenter) {
            // Reads chatId before finish, because finish runs release, which nulls callConfig.
            presenter.onHangUp(2, null, "reject", callConfig.chatId);
        }
        finish();
    }

    @Override
    public void acceptInvite() {
        if (null != presenter) {
            // First step of accepting: sessionVerifySuccess then calls the presenter's
            // acceptInvite, and acceptSuccess marks the call established.
            presenter.sessionVerify(callConfig.callId, callConfig.calledId, String.valueOf(callConfig.chatId), callConfig.getStreamType());
        }
    }

    @Override
    public void agreeCall() {
        callConfig.isCallEstablish = true;
    }

    @Override
    public void sessionVerifySuccess(JoinInfo info) {
        presenter.acceptInvite(AVChatType.typeOfValue(callConfig.callType), callConfig.chatId);
    }

    @Override
    public void attention(String userId) {
        presenter.focus(userId);
    }

    /**
     * Incoming counterpart of the outgoing path in getOtherUserSuccess; the session's JoinInfo
     * feeds initPreView.
     */
    @Override
    public void getSessionSuccess(JoinInfo info) {
        callConfig.joinInfo = info;
        initPreView();
    }

    @Override
    public void getSessionFailed(String msg) {
        showTipsAndFinish(msg);
    }

    @Override
    public void acceptInviteFailed(String msg) {
        showTipsAndFinish(msg);
    }

    @Override
    public void acceptSuccess() {
        callConfig.isCallEstablish = true;
    }

    private void showTipsAndFinish(String msg) {
        ToastUtils2.show(msg);
        finish();
    }

    @Override
    public void callTimeout() {
        //主叫离线消息
        if (callConfig.isIncomingCall) {
            // The missed-call notification only appears if a preview was shown, because the
            // notifier is created in initPreView.
            activeMissCallNotifier();
        } else {
            // An outgoing timeout is reported as a hang-up with code 19 and reason "timeout";
            // cancelCall uses code 20 with "caller_hangup".
            presenter.onHangUp(19, null, "timeout", callConfig.chatId);
        }
        AVChatSoundPlayer.instance().stop();
        finish();
    }


    @Override
    public void cancelCall() {
        if (null != presenter) {
            presenter.onHangUp(20, null, "caller_hangup", callConfig.chatId);
        }
        finish();
    }

    @Override
    public void setOtherHangUp(boolean otherHangUp) {
        this.otherHangUp = otherHangUp;
    }

    /**
     * Each call adds one to callTime, then runs the face check, the balance countdown and a
     * snapshot.
     */
    @Override
    public void countTime() {
        //定个视频倒计时
        callConfig.callTime++;

        // Face checks run at tick 1 and at ticks 10, 20, 30, 40 and 50: six checks in all, none
        // from tick 60 on.
        if(callConfig.callTime == 1 || (callConfig.callTime%10 == 0 && callConfig.callTime < 60)) {
            //face 验证
            if (verifyFace &&
                    callConfig.mUserInfo.gender == 2 &&
                    !callConfig.callId.equals(callConfig.mUserInfo.userid)) {
                if (controllerView.isOpenVideo()) {
                    //打开状态稍后再次提示
                    presenter.isNeedFaceVerify = true;
                } else {
                    //关闭状态通知
                    if (presenter.outTimes >= 0) {
                        // Counts checks made while video is off, as long as outTimes is not
                        // negative. Starting from 0 with video always off, ticks 1, 10 and 20
                        // reach 3 and show the local tip; ticks 30, 40 and 50 reach 6 and notify
                        // the peer.
                        if (++presenter.outTimes == 3) {
                            showTipForNoFace();
                        }
                        if (presenter.outTimes == 6) {
                            sendTipToMan();
                        }
                    }
                }
            }
        }
        //处理倒计时
        dealCountDownTips();
        if (presenter != null) {
            presenter.takeSnapShot();
        }
    }

    /**
     * Sends the peer's id, the chatId and the current callTime as strings.
     */
    @Override
    public void sendTipToMan() {
        presenter.faceTipMan(callConfig.otherUserInfo.userid,
                String.valueOf(callConfig.chatId),
                String.valueOf(callConfig.callTime));
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Never returns null, so views can read the config even after release.
     */
    @Override
    public AvCallConfig getCallConfig() {
        return callConfig == null ? new AvCallConfig() : callConfig;
    }

    /**
     * Does not finish the activity itself; it asks the presenter to hang up with code 2 and
     * "success", and skips this when the config or the own user is missing.
     */
    @Override
    public void closeActivity() {
        if (null != callConfig && null != callConfig.mUserInfo) {
            presenter.onHangUpDo(2, callConfig.mUserInfo.userid, "success", callConfig.chatId);
        }
    }

    /**
     * The caller is the AVChatData account and the callee is this device's own account. A missing
     * extra leaves the config at its defaults.
     */
    private void parseIncomingIntent() {
        AVChatData data = (AVChatData) getIntent().getSerializableExtra("KEY_CALL_CONFIG");
        if (data == null) {
            return;
        }
        callConfig.callType = data.getChatType().getValue();
        callConfig.callId = data.getAccount();
        callConfig.calledId = DemoCache.getAccount();
        callConfig.chatId = data.getChatId();

        AVChatProfile.getInstance().setChatId(data.getChatId());
        AVChatProfile.getInstance().setCallId(data.getAccount());

        // Only AUDIO maps to the incoming audio state; every other chat type is treated as
        // incoming video.
        if (data.getChatType() == AVChatType.AUDIO) {
            AvController.getInstance().onCallStateChange(CallStateEnum.INCOMING_AUDIO_CALLING);
        } else {
            AvController.getInstance().onCallStateChange(CallStateEnum.INCOMING_VIDEO_CALLING);
        }
    }

    private void parseOutgoingIntent() {
        callConfig.calledId = getIntent().getStringExtra("KEY_ACCOUNT");
        callConfig.callId = DemoCache.getAccount();
        // callType falls back to -1 when the extra is absent.
        callConfig.callType = getIntent().getIntExtra("KEY_CALL_TYPE", -1);
    }

    /**
     * Shown in onStop while the call is still alive, and cancelled again in onResume and in
     * release.
     */
    private void activeCallingNotifier() {
        if (notifier != null && !isDestroy) {
            notifier.activeCallingNotification(true, null);
        }
    }

    private void activeMissCallNotifier() {
        if (notifier != null) {
            notifier.activeMissCallNotification(true);
        }
    }

    private void cancelCallingNotifier() {
        if (notifier != null) {
            notifier.activeCallingNotification(false, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controllerView != null) {
            controllerView.onActivityResume();
        }
        // The status is "av_team" while the screen is in the foreground; onStop sets it back to
        // "none".
        StatusManager.getInstance().setStatus("av_team", null);
        cancelCallingNotifier();
        // FLAG_SECURE keeps the call window out of screenshots and off non-secure displays while
        // it is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (controllerView != null) {
            controllerView.onActivityStop();
        }
        StatusManager.getInstance().setStatus("none", null);
        activeCallingNotifier();

    }


    private void dismissKeyguard() {
        // Lets the call screen show over the lock screen, turn the display on and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//显示这个界面的时候不能锁屏
    }

    @Override
    public void showTipForNoFace() {
        // Shown only after getFacePop has delivered the text through facePopCall; before that, the
        // third no-face check does nothing here.
        if (null != callPop) {
            PopCallDialog1.build(getMContext(), 0, false)
                    .setTitle(callPop.title)
                    .setContent(callPop.copywriting)
                    .setButton("知道了", null)
                    .show(flContent);
        }
    }

    /**
     * Created in finish only when the recharge screen is on the stack; onDestroy destroys it.
     */
    private AvEndCallView mAvEndCallView;
    private CallFacePop callPop;

    @Override
    public void facePopCall(CallFacePop info) {
        callPop = info;
    }

    @Override
    public void callOutFaceSuccess() {
        // A successful face-out report ends the call through the same hang-up as a depleted
        // balance.
        closeActivity();
    }
}
