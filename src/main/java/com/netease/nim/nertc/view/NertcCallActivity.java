/*
 * Runs a single audio or video call screen, for both outgoing and incoming calls, on top of a
 * shared RTC call object. initTO reads the intent into an AvCallConfig, starts a ringtone and asks
 * the presenter for the peer's profile. The presenter's callbacks then fetch a session where
 * needed and show the pre-call view. onUserEnter swaps in the in-call controller once the peer
 * joins. RTC delegate events, NIM custom notifications and a per-frame video callback all feed
 * back into this activity, while finish chooses between a plain close and an end-of-call summary.
 */
package com.netease.nim.nertc.view;

import logging.Logger;

import AppContext.AppContextHolder;

import events.EventBusHolder;

import stack.ActivityStack;

import pay.RechargeHelper;

import app.bridge.ExpressionParser;
import router.ServiceProvider;

import storage.UserDataStore;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.notification.NimNotification;
import com.netease.nim.nertc.mvp.AvNertcCallPresenter;
import com.netease.nim.nertc.mvp.AvNertcView;
import com.netease.nim.nertc.utils.YuvCodeUtil;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nim.rabbit.callback.AvCallControlCallback;
import com.netease.nim.rabbit.callback.AvPreCallback;
import com.netease.nim.rabbit.pop.PopCallDialog1;
import com.netease.nim.rabbit.view.AvEndCallView;
import com.netease.nim.rabbit.view.BaseControllerView;
import com.netease.nim.uikit.rabbit.CallConstant;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.AvCountDownMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndCallTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndcallMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FaceCheckMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneEnum;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.yunxin.nertc.nertcvideocall.model.JoinChannelCallBack;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCCallingDelegate;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERTCVideoCallImpl;
import com.calnorel.facebeauty.FBEffect;
import com.calnorel.facebeauty.model.FBRotationEnum;
import com.calnorel.fb_effect.FBPanelLayout;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.apppublicmodule.AvCountDownDialog;
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Beauty;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.Arrays;

import utils.StatusBarUtil;
import utils.ToastUtils2;

import app.user.UserRepository;

/**
 * 通话过程界面
 */
public class NertcCallActivity extends BaseActivity implements AvNertcView, AvPreCallback, AvCallControlCallback {

    /**
     * flPre holds the pre-call view, flContent holds the in-call controller, and flEnd holds the
     * end-of-call view that is shown inside this activity.
     */
    @BindView(R.id.fl_content)
    public FrameLayout flContent;
    @BindView(R.id.fl_end)
    public FrameLayout flEnd;
    @BindView(R.id.fl_pre)
    public FrameLayout flPre;
    /**
     * Countdown banner views, filled by showCountDownTips and updated on each tick by
     * dealCountDownTips.
     */
    @BindView(R.id.rl_countdown_tips)
    public RelativeLayout rl_countdown_tips;
    @BindView(R.id.tv_countdown)
    public TextView tvCountdown;
    @BindView(R.id.tv_countdown_tips)
    public TextView tvCountdownTips;
    @BindView(R.id.iv_charge)
    public ImageView ivCharge;

    /**
     * Shared call instance taken in initTO. release removes the delegate, leaves the channel and
     * sets this to null.
     */
    private NERTCVideoCall nertcVideoCall;


    private NertcVideoPreView avPreView;
    /**
     * Created on the first onUserEnter, so it is null before the peer joins; most uses check for
     * that.
     */
    private BaseControllerView controllerView;

    /**
     * Read from invent_call_received. The delegate handles peer cancel only when this is true, and
     * handles busy or reject only when it is false.
     */
    private boolean callReceived;
    /**
     * Invite identifiers, set only for incoming calls, which acceptInvite and refuseInvite turn
     * into an InviteParamBuilder.
     */
    private String inventRequestId;
    private String inventChannelId;
    private String inventFromAccountId;
    /**
     * Channel that sendSessionAction hangs up; it is set from the incoming intent or from
     * callOutSuccess.
     */
    private String currentChannelId;
    private AvCallConfig callConfig;
    private AvNertcCallPresenter presenter;
    private NimNotification notifier;
    /**
     * A zero delay still defers the posted finish to a later pass of the main loop instead of
     * running it inside the current callback.
     */
    private static final int DELAY_TIME = 0;
    private AvEndCallView mAvEndCallView;
    /**
     * Volatile because the video frame callback reads it; once it is true, every frame passes
     * through unprocessed.
     */
    private volatile boolean isDestroy = false;
    /**
     * Set only when onPause forwarded a stop to controllerView, so onResume forwards a resume only
     * after a matching stop.
     */
    private boolean hasPause;
    private FBPanelLayout fbPanelLayout;//美颜控件
    private boolean isOpenBeauty = false;//是否开启美颜
    /**
     * Taken from the init config's face_analyze value ("1" turns it on) and gates the periodic
     * face checks in countTime.
     */
    private boolean verifyFace = true;//face开关
    /**
     * Raised by countTime and cleared by getFaceDataVerify as soon as one frame has been captured,
     * so each check sends at most one frame.
     */
    private boolean isNeedFaceVerify = false;//face开关
    private NERtcVideoFrame mframe;
    /**
     * Counts frames handed over before the beauty renderer is first used.
     */
    private int mCont;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Makes release idempotent, because finish, onDestroy and the charge path can each reach it.
     */
    private boolean isReleased = false;
    /**
     * True once the beauty OES renderer initialised for the current frame size; onDestroy resets
     * it.
     */
    private boolean isRenderInit = false;
    private PopCallDialog1 callNoFaceDialog;
    /**
     * Active countdown message; null means there is no countdown banner to tick.
     */
    private EndCallTipsMsg callTipsMsg;
    // 免费通话未接通时，重试事件只发送一次
    private boolean freeCallRetrySent = false;
    /**
     * Number of ticks the charge prompt stays visible after the countdown reaches zero;
     * showCountDownTips resets it to 3.
     */
    private int chargeTipsTime;

    private void cancelCallingNotifier() {
        // notifier exists only after initPreView has run, so calls that fail earlier have nothing
        // to cancel.
        if (notifier != null) {
            notifier.activeCallingNotification(false, null);
        }
    }

    /**
     * Called once per countTime tick. With times = 2, the display goes to "1", then "0". On the
     * next tick, status "1" shows the charge icon and tips_two for three more ticks and then hides
     * the banner. Any other status clears the message, shows the recharge tip and reports the call
     * through closeActivity.
     */
    private void dealCountDownTips() {
        if (callTipsMsg == null) return ;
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
                } else if(rl_countdown_tips.getVisibility() == View.VISIBLE){
                    ivCharge.setVisibility(View.GONE);
                    rl_countdown_tips.setVisibility(View.GONE);
                }
            } else {
                callTipsMsg = null;
                RechargeHelper.getInstance().showRechargeTips(AppContextHolder.getContext().getString(R.string.gold_not_enough), null, "call");
                closeActivity();
            }
        }
    }

    /**
     * These flags let the call screen appear over the lock screen, wake the display and keep it on
     * for the whole call.
     */
    private void dismissKeyguard() {
        final Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
    }

    /**
     * Needs both joinInfo and the peer's profile, otherwise the screen closes. Incoming calls get
     * joinInfo from getSessionSuccess, and outgoing calls get it from the intent. The notifier is
     * keyed by the peer account: callId for incoming calls, calledId for outgoing ones.
     */
    private void initPreView() {
        if (callConfig != null && callConfig.joinInfo != null && callConfig.otherUserInfo != null) {
            notifier = new NimNotification(this);
            notifier.init((callConfig.isIncomingCall) ? callConfig.callId : callConfig.calledId);
            flPre.removeAllViews();
            avPreView = new NertcVideoPreView(this);
            avPreView.setCallback(this);
            avPreView.setIncomingCall(callConfig.isIncomingCall);
            flPre.addView(avPreView);
            avPreView.setData(callConfig);
        } else {
            finish();
        }
    }

    private void parseIncomingIntent() {

        // An incoming invite defaults to video when no channel type is given; the caller becomes
        // callId and the local account becomes calledId.
        callConfig.callType = getIntent().getIntExtra("invent_channel_type", ChannelType.VIDEO.getValue());
        callConfig.callId = getIntent().getStringExtra("invent_fromAccountId");
        callConfig.calledId = DemoCache.getAccount();
        callConfig.channelId = getIntent().getStringExtra("invent_channelId");
        inventRequestId = getIntent().getStringExtra("invent_requestId");
        inventChannelId = getIntent().getStringExtra("invent_channelId");
        inventFromAccountId = getIntent().getStringExtra("invent_fromAccountId");
        callReceived = getIntent().getBooleanExtra("invent_call_received", false);
        // Kept so a later hangup in sendSessionAction targets the invited channel.
        currentChannelId = inventChannelId;
        AVChatProfile.getInstance().setChatId(1L);
    }

    /**
     * Here the local account is the caller; a missing call type becomes -1, and a missing
     * free-call flag means false.
     */
    private void parseOutgoingIntent() {
        callConfig.calledId = getIntent().getStringExtra("KEY_ACCOUNT");
        callConfig.callId = DemoCache.getAccount();
        callConfig.callType = getIntent().getIntExtra("KEY_CALL_TYPE", -1);
        callConfig.isFreeCall = getIntent().getBooleanExtra("is_free_call", false);
    }

    /**
     * The order matters: views are destroyed, QUIT_SCENE is sent, the chatting flag and stored
     * combo gift are cleared, and the notification is cancelled. The delegate is then removed
     * before leave so this activity stops reacting to call events, and the notification observer
     * is unregistered last.
     */
    private void release() {
        if (isReleased) {
            return;
        }
        isReleased = true;
        if (avPreView != null) {
            avPreView.destroyView();
            avPreView = null;
        }
        if (flContent != null) {
            flContent.removeAllViews();
        }
        sendSceneMsg(false);
        AVChatProfile.getInstance().setAVChatting(false);
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        cancelCallingNotifier();
        if (nertcVideoCall != null) {
            nertcVideoCall.removeDelegate(nertcCallingDelegate);
            nertcVideoCall.leave(null);
            nertcVideoCall = null;
        }
        registerNetCallObserver(false);
    }

    /**
     * Receiving a message with times 0 ends the call at once with a recharge tip. Otherwise the
     * first number and tips text are shown, and dealCountDownTips counts down from there.
     */
    private void showCountDownTips(EndCallTipsMsg msg) {
        callTipsMsg = msg;
        chargeTipsTime = 3;
        if (msg.times == 0) {
            callTipsMsg = null;
            RechargeHelper.getInstance().showRechargeTips(AppContextHolder.getContext().getString(R.string.gold_not_enough), null, "call");
            closeActivity();
            return;
        }
        tvCountdown.setText(String.valueOf(msg.times));
        tvCountdownTips.setText(String.valueOf(msg.tips));
        rl_countdown_tips.setVisibility(View.VISIBLE);
    }

    private void showTipsAndFinish(String msg) {
        ToastUtils2.show(msg);
        finish();
    }


    /**
     * 拨打
     */
    public static void startCallOther(Context context, JoinInfo info, String account, int type) {
        // KEY_IN_CALLING false marks the call as outgoing in initTO; without is_free_call,
        // parseOutgoingIntent treats it as a paid call.
        Intent intent = new Intent(context, NertcCallActivity.class);
        intent.putExtra("KEY_JOIN_INFO", info);
        intent.putExtra("invent_call_received", false);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_IN_CALLING", false);
        intent.putExtra("KEY_CALL_TYPE", type);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but also carries the free-call flag that decides whether busy,
     * reject or timeout posts a FreeCallRetryEvent.
     */
    public static void startCallOther(Context context, JoinInfo info, String account, int type, boolean isFreeCall) {
        Intent intent = new Intent(context, NertcCallActivity.class);
        intent.putExtra("KEY_JOIN_INFO", info);
        intent.putExtra("invent_call_received", false);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_IN_CALLING", false);
        intent.putExtra("KEY_CALL_TYPE", type);
        intent.putExtra("is_free_call", isFreeCall);
        context.startActivity(intent);
    }

    @Override
    public void acceptInvite() {
        // The invite is accepted with the stored channel, caller and request ids. After a
        // successful join, the presenter verifies the session with the channel's cid as a string.
        InviteParamBuilder builder = new InviteParamBuilder(inventChannelId, inventFromAccountId, inventRequestId);
        nertcVideoCall.accept(builder, callConfig.mUserInfo.userid, new JoinChannelCallBack() {

            @Override
            public void onJoinChannel(ChannelFullInfo channelFullInfo, Long cid) {
                if(presenter != null) {
                    presenter.sessionVerify(callConfig.callId, callConfig.calledId, callConfig.channelId, callConfig.getStreamType(), String.valueOf(cid));
                }
            }

            @Override
            public void onJoinFail(String msg, int code) {
                // A reject record is sent for every join failure, but only the codes listed below
                // close the screen. Any other code leaves it open.
                cdrSession("reject");
                if (code == 408) {
                    handler.post(()->finish());
                } else if (code == 10404 || code == 10408 || code == 10409 || code == 10201 || code == 10202) {
                    // Of the closing codes, only these two also show the peer-offline toast.
                    if (code == 10201 || code == 10202) {
                        ToastUtils2.show("对方已经掉线");
                    }
                    handler.postDelayed(()->finish(), DELAY_TIME);
                }
            }
        });
    }

    @Override
    public void attention(String id) {
        presenter.focus(id);
    }

    @Override
    public void callOutFaceSuccess() {
        closeActivity();
    }


    @Override
    public void callOutSuccess(String channelId) {
        callConfig.channelId = channelId;
        currentChannelId = channelId;
    }

    /**
     * A caller_hangup record is sent before the cancel request. Success, exception and most
     * failures stop the ringtone and close.
     */
    @Override
    public void cancelCall() {
        cdrSession("caller_hangup");
        nertcVideoCall.cancel(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AVChatSoundPlayer.instance().stop();

                finish();
            }

            @Override
            public void onFailed(int code) {
                // On this code the ringtone keeps playing and the screen stays open.
                if (code == 10410) {
                    return;
                }
                AVChatSoundPlayer.instance().stop();

                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                AVChatSoundPlayer.instance().stop();

                finish();
            }
        });
    }

    /**
     * Same record as cdrSession(String), with the presenter's showTips flag passed through.
     */
    public void cdrSession(String cdr, boolean showTips) {
        presenter.cdrSession(callConfig.calledId, callConfig.callId, String.valueOf(nertcVideoCall.getCid()),cdr,callConfig.getCdrType(), callConfig.mUserInfo.userid, String.valueOf(callConfig.callTime),showTips);
    }

    @Override
    public void closeActivity() {
        cdrSession("success", true);
    }

    @Override
    public void countTime() {
        // callTime counts ticks and is later sent as the call duration string.
        callConfig.callTime++;
        // && binds tighter than ||, so checks fire at callTime 1, 10, 20, 30, 40 and 50. At 60,
        // callTime < 60 fails, so there are six checks at most.
        if ((callConfig.callTime == 1 || callConfig.callTime % 10 == 0 && callConfig.callTime < 60)) {
            // Runs only when face analysis is on, the local user's gender is 2 and the local user
            // is not the caller.
            if (verifyFace && callConfig.mUserInfo.gender == 2 && !callConfig.callId.equals(callConfig.mUserInfo.userid)) {
                if (controllerView != null && controllerView.isOpenVideo()) {
                    // With video on, this only sets a flag. The next frame passed to
                    // getFaceDataVerify is captured and sent, and the flag is cleared as soon as
                    // that frame has been captured.
                    isNeedFaceVerify = true;
                } else if (presenter.outTimes >= 0) {
                    presenter.outTimes += 1;
                    if (presenter.outTimes == 3) {
                        showTipForNoFace();
                    }
                    if (presenter.outTimes == 6) {
                        sendTipToMan();
                    }
                }
            }
        }
        // The countdown banner and snapshot run on every tick, whether or not a face check fired.
        dealCountDownTips();
        if (presenter != null) {
            presenter.takeSnapShot();
        }
    }

    @Override
    public void finish() {
        // destroyFlag is set by the charge path below, so the second finish from there closes at
        // once without building another summary.
        try {
            if (CallConstant.destroyFlag) {
                super.finish();
                return;
            }
            isDestroy = true;
            // A call that never reached onUserEnter has no summary, so it is released and closed
            // directly.
            if (callConfig == null || !callConfig.isCallEstablish) {
                release();
                super.finish();
                return;
            }
            // The cid is stored before the finally block clears it on the shared instance.
            callConfig.chatId = nertcVideoCall.getCid();

            // If a charge screen is on the activity stack, the summary is shown inside this
            // activity instead of a new AvEndCallActivity, and the activity stays alive until the
            // summary calls back.
            boolean isCharge = ActivityStack.getInstance().contains(ChargeCoinActivity.class);
            if (!isCharge) {
                AvEndCallActivity.start(this, callConfig);
                release();
                super.finish();
            } else {
                flEnd.removeAllViews();
                mAvEndCallView = new AvEndCallView(getMContext());
                mAvEndCallView.initData(callConfig);
                mAvEndCallView.setActionListener(new AvEndCallView.ActionListener() {
                    @Override
                    public void endCallBack() {
                        // Calls the base finish directly so this override's summary logic does not
                        // run a second time.
                        NertcCallActivity.super.finish();
                    }
                });
                flEnd.addView(mAvEndCallView);
                flEnd.setVisibility(View.VISIBLE);
                CallConstant.destroyFlag = true;
                release();
            }
        }catch (Exception e) {
            Logger.e("NertcCallActivity", "Failed to release beauty resources", e);
        } finally {
            // Runs on every path, including the early return, so the shared instance never keeps
            // this call's cid.
            NERTCVideoCallImpl.sharedInstance().clearCid();
        }
    }

    @Override
    public void finishOnCallFailed() {
        ToastUtils2.show("拨打失败");
        finish();
    }

    @Override
    public void focusSuccess() {
        if (controllerView != null) {
            controllerView.focusSuccess();
        }
    }

    @Override
    public AvCallConfig getCallConfig() {
        return callConfig;
    }

    @Override
    public int getContentViewId() {
        // Runs before the layout is inflated: it sets the status bar to transparent with light
        // text and lets the window show over the lock screen.
        isStatusBarTextBlack = false;
        StatusBarUtil.setTransparent(this);
        dismissKeyguard();
        return R.layout.activity_av_call;
    }

    @Override
    public void getDice() {
        presenter.getCallDice();
    }

    @Override
    public void getDiceSuccess(String url) {
        if (controllerView == null) {
            return;
        }
        controllerView.sendDice(url);
    }

    /**
     * Acts only on the first frame after countTime sets isNeedFaceVerify, and only while outTimes
     * is not negative and the frame has data. The flag is cleared first so later frames are
     * skipped, and the bytes are copied so the background encoding does not use the callback's
     * buffer.
     */
    public void getFaceDataVerify(NERtcVideoFrame frame) {
        try {
            if (isNeedFaceVerify && presenter.outTimes >= 0 && frame != null && frame.data != null) {
                isNeedFaceVerify = false;
                mframe = new NERtcVideoFrame();
                mframe.data = Arrays.copyOf(frame.data, frame.data.length);
                mframe.width = frame.width;
                mframe.height = frame.height;
                final NERtcVideoFrame captured = mframe;
                // JPEG encoding and the Base64 upload run off the frame callback so frame delivery
                // is not held up.
                new Thread() {
                    @Override
                    public void run() {
                        byte[] filePic = YuvCodeUtil.i420ToJPG(Arrays.copyOf(captured.data, captured.data.length), captured.width, captured.height, true);
                        presenter.faceCallVerify(Base64.encodeToString(filePic, Base64.NO_CLOSE));
                    }
                }.start();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getOtherUserFailed(String error) {
        showTipsAndFinish(error);
    }

    @Override
    public void getOtherUserSuccess(UserInfo userInfo) {
        // Incoming calls still need a session before the preview can show, which comes back
        // through getSessionSuccess. Outgoing calls already hold joinInfo from the intent, so the
        // preview opens while callOut starts.
        callConfig.otherUserInfo = userInfo;

        if (callConfig.isIncomingCall) {
            presenter.session(callConfig.callId, callConfig.calledId, callConfig.channelId, callConfig.getStreamType());
        } else {
            presenter.callOut(userInfo.userid, callConfig.mUserInfo.userid, callConfig.callType);
            initPreView();
        }
    }

    @Override
    public void getSessionFailed(String error) {
        showTipsAndFinish(error);
    }

    @Override
    public void getSessionSuccess(JoinInfo joinInfo) {
        callConfig.joinInfo = joinInfo;
        initPreView();
    }

    @Override
    public NERTCVideoCall getVideoCall() {
        return nertcVideoCall;
    }

    @Override
    public void initTO() {
        // The observer and delegate are registered before the config is parsed, so release has
        // both to undo even if parsing throws.
        registerNetCallObserver(true);
        nertcVideoCall = NERTCVideoCall.sharedInstance();
        nertcVideoCall.addDelegate(nertcCallingDelegate);
        try {
            callConfig = new AvCallConfig();
            // An intent without this extra is treated as an incoming call; startCallOther always
            // sets it to false.
            callConfig.isIncomingCall = getIntent().getBooleanExtra("KEY_IN_CALLING", true);
            AVChatProfile.getInstance().setAVChatting(true);
            if (callConfig.isIncomingCall) {
                parseIncomingIntent();
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            } else {
                callConfig.joinInfo = (JoinInfo) getIntent().getSerializableExtra("KEY_JOIN_INFO");
                parseOutgoingIntent();
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.OUT_CALL);
            }
            // ENTER_SCENE is sent here, and release sends the matching QUIT_SCENE.
            sendSceneMsg(true);
            callConfig.mUserInfo = UserRepository.getCurrentUser();
            presenter = new AvNertcCallPresenter(this);
            presenter.getOtherUserInfo(callConfig.isIncomingCall ? callConfig.callId : callConfig.calledId);

        } catch (Exception e) {
            Logger.e("NertcCallActivity", "Failed reason：", e);
        }

        // Beauty is turned on only when the config has a beauty block whose defaultSe is not "-1".
        // Face analysis follows face_analyze either way.
        InitConfig initConfig = UserDataStore.getInstance().getInitConfig();
        if (initConfig != null) {
            verifyFace = "1".equals(initConfig.face_analyze);
            isOpenBeauty = false;
            InitConfig_Beauty beauty = initConfig.beauty;
            if(beauty != null && !"-1".equals(beauty.defaultSe)) {
                isOpenBeauty = true;
                fbPanelLayout = new FBPanelLayout(this).init(getSupportFragmentManager());
            }
        }
        // Per-frame hook. It returns true only when the beauty renderer replaced the frame's
        // texture; every path still gives the frame to getFaceDataVerify.
        NERtcEx.getInstance().setVideoCallback(frame -> {
            if(isDestroy) {
                return false;
            }

            if(!isOpenBeauty) {
                getFaceDataVerify(frame);
                return false;
            }

            // With mCont starting at 0, frames 0 to 3 (four frames) pass unprocessed, and the
            // fifth frame is the first to reach the renderer.
            if (mCont <= 3) {
                getFaceDataVerify(frame);
                mCont++;
                return false;
            }
            if (!isRenderInit) {
                // Leftover renderer state is released before a fresh OES renderer is created at
                // this frame's size and rotation. If initialisation fails, the next frame tries
                // again.
                try {
                    FBEffect.shareInstance().releaseBufferRenderer();//释放记录的buffer信息
                    FBEffect.shareInstance().releaseTextureOESRenderer();
                } catch (Exception e) {
                    Logger.e("NertcCallActivity", "Face Beauty release failed reason：", e);
                }
                isRenderInit = FBEffect.shareInstance().initTextureOESRenderer(frame.width, frame.height, FBRotationEnum.fromValue(frame.rotation), true, 1);
            }

            if (isRenderInit) {
                frame.textureId = FBEffect.shareInstance().processTextureOES(frame.textureId);
                // After processing, the frame carries an RGB texture in place of the camera's OES
                // texture.
                frame.format = NERtcVideoFrame.Format.TEXTURE_RGB;
            }
            getFaceDataVerify(frame);
            return isRenderInit;

        }, false);
    }

    @Override
    public void onBackPressed() {
        // Until the local profile is loaded, back behaves normally. After that, back is ignored
        // for gender 1 or for the caller, and any other user ends the call through the end-call
        // button.
        if (callConfig == null || callConfig.mUserInfo == null) {
            super.onBackPressed();
        } else {
            if (callConfig.mUserInfo.gender == 1 || callConfig.mUserInfo.userid.equals(callConfig.callId)) {
                return;
            }
            View btnEndCall = findViewById(R.id.btn_endcall);
            if (null != btnEndCall) {
                btnEndCall.performClick();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The frame callback is removed first so no frame reaches the beauty renderer while it is
        // being released.
        NERtcEx.getInstance().setVideoCallback(null,false);
        ExpressionParser parser = ServiceProvider.getParser();
        if (parser != null) {
            parser.initVideoCall(AppContextHolder.getContext());
        }
        FBEffect.shareInstance().releaseTextureOESRenderer();
        isRenderInit = false;
        handler.removeCallbacksAndMessages(null);
        noFaceHandler.removeCallbacksAndMessages(null);
        if (mAvEndCallView != null) {
            mAvEndCallView.destroyView();
            mAvEndCallView = null;
        }
        // Resetting the static flag means the next call screen's finish starts with the normal
        // path.
        CallConstant.destroyFlag = false;
        release();
        super.onDestroy();
    }


    public void onNewNotification(BaseCustomMsg baseCustomMsg) {
        // Countdown messages are matched to this call by comparing the current cid with the
        // message's channel id, so messages for another channel are ignored.
        if(baseCustomMsg == null) return;
        if (baseCustomMsg instanceof AvCountDownMsg) {
            AvCountDownMsg countDownMsg = (AvCountDownMsg) baseCustomMsg;
            if(nertcVideoCall != null && nertcVideoCall.getCid() == countDownMsg.channelid) {
                AvCountDownDialog.show(this, countDownMsg.content, countDownMsg.time, countDownMsg.button, new BaseDialogFragment.ResultListener() {
                    @Override
                    public void onDialogResult(int dialogResult, Intent data) {
                    }
                });
            }
            return;
        }
        // The cast relies on the parser returning an EndcallMsg for this command. Code 501 ends
        // the call with a recharge tip; any other code only shows the message text, if there is
        // one.
        if ("endcall".equals(baseCustomMsg.cmd)) {
            EndcallMsg endcallMsg = (EndcallMsg) baseCustomMsg;
            if(endcallMsg.code == 501) {
                RechargeHelper.getInstance().showRechargeTips(AppContextHolder.getContext().getString(R.string.gold_not_enough), null, "call");
                closeActivity();
            } else if(!TextUtils.isEmpty(endcallMsg.msg)) {
                ToastUtils2.show(endcallMsg.msg);
            }
            return;
        }
        if ("call_count_down".equals(baseCustomMsg.cmd)) {
            EndCallTipsMsg tipsMsg = (EndCallTipsMsg) baseCustomMsg;
            if(nertcVideoCall != null && nertcVideoCall.getCid() == tipsMsg.channelid) {
                showCountDownTips(tipsMsg);
            }
            return;
        }
        if (baseCustomMsg instanceof FaceCheckMsg) {
            // Any earlier no-face dialog and its countdown are cancelled before a new one replaces
            // it.
            noFaceHandler.removeCallbacksAndMessages(null);
            if(callNoFaceDialog != null) {
                callNoFaceDialog.dismiss();
            }
            callNoFaceDialog = PopCallDialog1.build(getMContext(), 0, false)
                    .setTitle("温馨提示 (5s)")
                    .setContent(((FaceCheckMsg) baseCustomMsg).msg)
                    .setButton("关闭视频", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing to close video reports the face-out with both user ids, the
                            // cid and the elapsed callTime.
                            presenter.callFaceOut(callConfig.mUserInfo.userid, callConfig.otherUserInfo.userid, String.valueOf(nertcVideoCall.getCid()), String.valueOf(callConfig.callTime));
                        }
                    }, "取消", null);
            // Starts the five-step title countdown in noFaceHandler, one step per second.
            noFaceHandler.sendEmptyMessageDelayed(5, 1000);

            callNoFaceDialog.show(flContent);
        }
        // Face-check messages also reach this point, so the controller sees every notification
        // except countdown and endcall ones, and only while the activity is not finishing.
        if(controllerView != null && !isDestroy) {
            controllerView.onNewNotification(baseCustomMsg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only forwarded after the peer has joined, because the controller does not exist before
        // that.
        if (controllerView != null) {
            controllerView.onActivityStop();
            hasPause = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controllerView != null && hasPause) {
            controllerView.onActivityResume();
            hasPause = false;
        }
        // FLAG_SECURE is added on every resume, so screenshots and screen recording of the call
        // screen are blocked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onTipMsg(int resId) {
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void refuseInvite() {

        // The reject record is sent before the reject request, and the ringtone stops without
        // waiting for the result. Every outcome closes the screen.
        InviteParamBuilder builder = new InviteParamBuilder(inventChannelId, inventFromAccountId, inventRequestId);
        cdrSession("reject");
        nertcVideoCall.reject(builder, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                finish();
            }

            @Override
            public void onFailed(int i) {
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                finish();
            }
        });
        AVChatSoundPlayer.instance().stop();
    }

    /**
     * Registration and removal share the same observer instance; initTO passes true and release
     * passes false.
     */
    public void registerNetCallObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
    }


    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * Receives call events from the shared call object. It is added in initTO and removed in
     * release.
     */
    private final NERTCCallingDelegate nertcCallingDelegate = new NERTCCallingDelegate() {
        @Override
        public void onError(int code, String errorMsg, boolean needFinish) {
            if (needFinish) {
                AVChatSoundPlayer.instance().stop();
                finish();
            }
        }

        @Override
        public void onInvited(InvitedEvent invitedEvent) {

        }

        @Override
        public void onAudioAvailable(String userId, boolean audioAvailable) {

        }

        @Override
        public void onCallTypeChange(ChannelType channelType) {

        }

        @Override
        public void onUserEnter(String userId) {
            // startTime is recorded in whole seconds since boot.
            AVChatSoundPlayer.instance().stop();
            callConfig.startTime = SystemClock.elapsedRealtime() / 1000;
            // Builds the controller only once. It is a video or voice view depending on callType,
            // and it replaces the pre-call view, whose container is then hidden. The beauty panel,
            // if any, is laid over the controller.
            if (controllerView == null) {
                if (callConfig.callType == AVChatType.VIDEO.getValue()) {
                    controllerView = new NertcVideoView(getMContext());
                } else {
                    controllerView = new NertcVoiceView(getMContext());
                }
                controllerView.setCallConfig(callConfig);
                controllerView.setControlCallback(NertcCallActivity.this);
                flContent.removeAllViews();
                flContent.addView(controllerView);
                flPre.removeAllViews();
                flPre.setVisibility(View.GONE);
                if(fbPanelLayout != null) {
                    controllerView.addView(fbPanelLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            controllerView.onUserJoin(null);
            // From here on, finish shows the end-of-call summary instead of closing directly.
            callConfig.isCallEstablish = true;
        }

        @Override
        public void onCallEnd(String accountId) {
            onCallEnd(accountId, "对方已经挂断");
        }

        @Override
        public void onUserLeave(String accountId) {
            onCallEnd(accountId, "对方已经离开");
        }

        @Override
        public void onUserDisconnect(String accountId) {
            onCallEnd(accountId, "对方已经离开");
        }

        private void onCallEnd(String accountId, String ways) {
            // Uses the activity's own destroyed state. Events about the local account are ignored;
            // for any other account, the toast text passed in is shown, a success record is sent
            // for that account, and the screen closes.
            if (isDestroyed()) {
                return;
            }
            if (callConfig.mUserInfo.userid.equals(accountId)) {
                return;
            }
            ToastUtils2.show(ways);
            cdrSession("success", accountId);
            handler.postDelayed(()-> finish(), DELAY_TIME);
            AVChatSoundPlayer.instance().stop();
        }

        @Override
        public void onUserBusy(String accountId) {
            if (isDestroyed()) {
                return;
            }
            // Handled only when callReceived is false. A free call posts its retry event once,
            // shared with reject, cancel and timeout through freeCallRetrySent.
            if (!callReceived) {
                if (callConfig.isFreeCall && !freeCallRetrySent) {
                    freeCallRetrySent = true;
                    EventBusHolder.getDefault().post(new FreeCallRetryEvent());
                }
                cdrSession("reject", accountId);
                ToastUtils2.show("对方占线");
                handler.postDelayed(()-> finish(), DELAY_TIME);
                // The busy tone starts after the finish is posted, so it begins before the screen
                // closes.
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_BUSY);
            }
        }

        @Override
        public void onRejectByUserId(String accountId) {
            if (isDestroyed()) {
                return;
            }
            if (!callReceived) {
                ToastUtils2.show("对方已经拒绝");
                // 免费通话被对方拒接 → 触发重试
                if (callConfig.isFreeCall && !freeCallRetrySent) {
                    freeCallRetrySent = true;
                    EventBusHolder.getDefault().post(new FreeCallRetryEvent());
                }
                cdrSession("reject", accountId);
                handler.postDelayed(()-> finish(), DELAY_TIME);
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_REJECT);
            }
        }

        @Override
        public void onCancelByUserId(String accountId) {
            if (isDestroyed()) {
                return;
            }
            // Unlike busy and reject, a peer cancel is handled only when callReceived is true.
            if (callReceived) {
                ToastUtils2.show("对方取消");
                if (callConfig.isFreeCall && !freeCallRetrySent) {
                    freeCallRetrySent = true;
                    EventBusHolder.getDefault().post(new FreeCallRetryEvent());
                }
                cdrSession("caller_hangup", accountId);
                handler.postDelayed(() -> finish(), DELAY_TIME);
                AVChatSoundPlayer.instance().stop();
            }
        }

        @Override
        public void timeOut() {
            // callReceived only picks which toast appears. The timeout record, tone and retry
            // event are the same either way, and the posted task stops the tone before closing.
            if (callReceived) {
                ToastUtils2.show("对方无响应");
            } else {
                ToastUtils2.show("呼叫超时");
            }
            // 免费通话超时未接 → 触发重试
            if (callConfig.isFreeCall && !freeCallRetrySent) {
                freeCallRetrySent = true;
                EventBusHolder.getDefault().post(new FreeCallRetryEvent());
            }
            cdrSession("timeout");
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NO_RESPONSE);
            handler.postDelayed(()-> {
                AVChatSoundPlayer.instance().stop();
                finish();
            }, DELAY_TIME);
        }

        @Override
        public void onDisconnect(int reason) {
            // A disconnect always records caller_hangup and closes at once, without a posted
            // delay.
            AVChatSoundPlayer.instance().stop();
            cdrSession("caller_hangup");
            finish();
        }

        @Override
        public void onCameraAvailable(String accountId, boolean isVideoAvailable) {
            // Only the peer's camera state is forwarded to the controller; the local account's
            // changes are ignored.
            if (!callConfig.mUserInfo.userid.equals(accountId)) {
                if (isVideoAvailable) {
                    if (controllerView != null) {
                        controllerView.peerVideoOn();
                    }
                } else {
                    if (controllerView != null) {
                        controllerView.peerVideoOff();
                    }
                }
            }
        }

        @Override
        public void onFirstVideoFrameDecoded(String userId, int width, int height) {

        }

        @Override
        public void onUserNetworkQuality(Entry<String, Integer>[] stats) {
            if(stats == null) {
                return ;
            }
            // One toast is shown for each entry whose quality value is 4 or more, so several
            // entries can show several toasts.
            for (Entry<String, Integer> statEntry : stats) {
                if (statEntry.value >= 4) {
                    Toast.makeText(getMContext(), "对方网络质量差", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Records the call against the local user id. The overload below uses the given account
     * instead, which the delegate uses for peer-triggered endings.
     */
    public void cdrSession(String cdr) {
        presenter.cdrSession(callConfig.calledId, callConfig.callId, String.valueOf(nertcVideoCall.getCid()),cdr, callConfig.getCdrType(), callConfig.mUserInfo.userid, String.valueOf(callConfig.callTime));
    }
    public void cdrSession(String cdr, String accountId) {
        presenter.cdrSession(callConfig.calledId, callConfig.callId, String.valueOf(nertcVideoCall.getCid()),cdr, callConfig.getCdrType(), accountId, String.valueOf(callConfig.callTime));
    }


    /**
     * The message's what field is the number of seconds left. Starting from 5, each message shows
     * one second less and sends the next. When what is 1, the title shows 0 and the dialog is
     * dismissed in the same pass, about five seconds after it opened. The trailing zero message
     * then finds no dialog and stops.
     */
    public final Handler noFaceHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int sms = msg.what;
            if (sms > 0) {
                sms--;
                if (callNoFaceDialog != null) {
                    callNoFaceDialog.setTitle("温馨提示 (" + sms + ")s");
                }
                noFaceHandler.sendEmptyMessageDelayed(sms, 1000);
            }
            if (sms == 0) {
                if (callNoFaceDialog != null) {
                    callNoFaceDialog.dismiss();
                    callNoFaceDialog = null;
                }
            }
        }
    };


    @Override
    public void sendSessionAction(boolean waitAccept) {
        // The hangup targets currentChannelId, and finish is called right away without waiting for
        // the result.
        nertcVideoCall.hangup(currentChannelId, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("TAG", "onSuccess: ");
            }

            @Override
            public void onFailed(int i) {
                Log.d("TAG", "onSuccess: ");
            }

            @Override
            public void onException(Throwable throwable) {
                Log.d("TAG", "onSuccess: ");
            }
        });
        finish();
    }

    @Override
    public void sendTipToMan() {
        // Reports to the presenter with the peer id, cid and elapsed callTime; countTime calls it
        // on the sixth missed face check.
        presenter.faceTipMan(callConfig.otherUserInfo.userid, String.valueOf(nertcVideoCall.getCid()), String.valueOf(callConfig.callTime));
    }

    @Override
    public void showTipForNoFace() {
        // Local warning shown on the third missed face check, drawn over the call content.
        PopCallDialog1.build(getMContext(), 0, false)
                .setTitle("违规提示")
                .setContent("系统识别您在视频通话中未露脸\n请注意交友礼仪，否则会受到处罚")
                .setButton("确定", null).show(flContent);
    }

    public void sendSceneMsg(boolean isEnter) {
        // Does nothing before callConfig exists. The scene is video when callType equals the video
        // type value, otherwise audio.
        if (callConfig == null) {
            return;
        }
        SceneMsg sceneMsg = new SceneMsg();
        SceneEnum sceneEnum = (callConfig.callType == AVChatType.VIDEO.getValue()) ? SceneEnum.VIDEO : SceneEnum.AUDIO;
        sceneMsg.scene = sceneEnum.getValue();
        sceneMsg.cmd = isEnter ? "ENTER_SCENE" : "QUIT_SCENE";
        NimCustomMsgManager.sendSceneMessage(sceneMsg);
    }

    @Override
    public void initView() {

    }

    @Override
    public void sessionVerifySuccess(JoinInfo info) {

    }

    /**
     * observe call system messages
     */
    private Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Empty notification content is skipped; any other content is parsed and handed to
            // onNewNotification, which handles a null parse result.
            String content = message.getContent();
            if (!TextUtils.isEmpty(content)) {
                BaseCustomMsg baseCustomMsg = CustomMsgParser.parseMsg(content);
                onNewNotification(baseCustomMsg);
            }
        }
    };

}
