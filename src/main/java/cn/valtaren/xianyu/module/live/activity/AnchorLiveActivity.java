/*
 * Runs the anchor's side of a video live broadcast on top of LiveBaseActivity. init reads the
 * room, share choice and share data from the intent, binds the camera to the anchor render view
 * and asks the presenter to start the live. Results then arrive through the LiveView callbacks
 * (start success, room created, room joined, close result), and each one moves the session a step
 * further. While live, each captured frame passes through onVideoFrameFilter for beauty filtering,
 * snapshots are uploaded as the cover, and a linked viewer's video is shown in a second render
 * view. Leaving, closing or destroying the page ends the channel and releases the filter and local
 * video.
 */
package cn.valtaren.xianyu.module.live.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.thirdparty.wx.ShareInfo;

import com.netease.nim.demo.teamavchat.module.SimpleAVChatStateObserver;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveBackMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLeaveMsg;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.modellib.data.model.live.StartLiveResult;

import app.ui.main.AppNavigator;
import app.ui.main.live.contract.LiveView;
import app.ui.main.live.presenter.LivePresenter;
import app.ui.main.router.UrlNavigator;

import lib.base.common.utils.JsonUtil;
import lib.base.common.utils.ToastUtil;
import lib.module.ui.widget.LoadingDialog2;
import lib.module.data.manager.UserManager;
import lib.module.data.entity.model.UserInfo;
import lib.module.data.entity.model.live.CreateLiveResult;

import java.io.File;

public class AnchorLiveActivity extends LiveBaseActivity implements View.OnClickListener, LiveView {

    public static final String TAG = "AnchorLiveActivity";

    /**
     * Set by presenter.initCapturer in init; switchCamera does nothing while it is null.
     */
    public AVChatCameraCapturer cameraCapturer;

    public LoadingDialog2 loadingDialog;

    public LivePresenter presenter;

    /**
     * Beauty filter, created lazily on the first filtered frame and released through handler in
     * releaseRtc.
     */
    public VideoEffect videoEffect;
    /**
     * Created with the no-argument constructor on the thread that first runs onVideoFrameFilter,
     * so anything posted to it runs on that thread's looper.
     */
    public Handler handler;
    /**
     * Set at the end of releaseRtc; onStartLiveSuccess then rejects a late start result.
     */
    public boolean released = false;
    /**
     * Lets the first frame on the RGBA path set the filter type and return early; reset to false
     * in releaseRtc.
     */
    public boolean filterTypeSet = false;
    /**
     * Once true, onVideoFrameFilter never builds a new effect, so frames arriving after release
     * pass through untouched.
     */
    public boolean effectReleased = false;
    /**
     * Frames still to reject after a frame size change; set under the activity lock by
     * notifyCapturerConfigChange and decremented under the same lock in onVideoFrameFilter.
     */
    public int pendingConfigChanges = 0;
    /**
     * False sends frames through filterBufferToRGBA first; true hands the raw frame data straight
     * to TOYUV420.
     */
    public boolean useRgbaFilter = false;
    /**
     * Last seen frame size. A change from it triggers notifyCapturerConfigChange, and since both
     * start at 0 the first frame with a non-zero size counts as a change.
     */
    public int frameWidth;
    public int frameHeight;

    /**
     * True only after pauseVideo actually muted local video; resumeVideo acts and sends the back
     * notice only while it is set.
     */
    public boolean videoPaused;
    public LiveShareInfo shareInfo;

    public static final String EXTRA_DATA = "data";

    public static final String EXTRA_SHARE_TYPE = "share_type";
    public static final String EXTRA_SHARE_DATA = "share_data";
    /**
     * -1, the intent default, means no share after start; 0 and 1 share a cached local image,
     * while 2 and 3 share directly.
     */
    public int shareType = -1;

    public int networkQuality = -1;

    /**
     * Account of the linked user recorded in onUserJoined and passed to cancelLink and finishLink.
     */
    public String remoteAccount;

    /**
     * Registered alongside this activity in init and unregistered in onDestroy.
     */
    private SimpleAVChatStateObserver simpleStateObserver;

    /**
     * Returns the absolute path of the app's external snapshot files directory, or null when
     * getting it throws, for example when getExternalFilesDir returns null and getAbsolutePath
     * fails.
     */
    public static String getBasePath(Context context) {
        String path = null;
        try {
            File file = context.getExternalFilesDir("snapshot");
            path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Called from init with the room from the intent and again from onStartLiveSuccess with the
     * room from the start result.
     */
    private void requestLiveInfo() {
        presenter.startLive(liveInfo.roomId);
    }

    /**
     * Without liveInfo there is no room to leave, so the page finishes at once with no result
     * data. Otherwise it leaves the video channel and asks to close the live, and the page
     * finishes later in onCloseLiveResult.
     */
    private void leaveRoom() {
        if (liveInfo == null) {
            finishLiveRoom(null);
            return;
        }
        presenter.leaveChannel("video", liveInfo.roomId);
        presenter.closeLive(liveInfo.roomNo, liveInfo.liveId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_live;
    }

    @Override
    public boolean isAnchor() {
        return true;
    }

    @Override
    public void init() {
        presenter = new LivePresenter();
        presenter.attachView(this);

        // liveInfo must come from the intent before requestLiveInfo reads its roomId at the end of
        // init.
        liveInfo = (LiveCommonInfo) getIntent().getSerializableExtra(EXTRA_DATA);
        shareType = getIntent().getIntExtra(EXTRA_SHARE_TYPE, -1);
        shareInfo = (LiveShareInfo) getIntent().getSerializableExtra(EXTRA_SHARE_DATA);
        videoAnchorRender.setVisibility(View.VISIBLE);

        videoAnchorRender.setZOrderMediaOverlay(false);
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoAnchorRender.setLayoutParams(Params);
        videoAnchorRender.setZOrderMediaOverlay(false);

        // Both this activity and a separate state observer are registered; onDestroy removes both
        // with the same calls and false.
        AVChatManager.getInstance().observeAVChatState(this, true);
        simpleStateObserver = new SimpleAVChatStateObserver();
        AVChatManager.getInstance().observeAVChatState(simpleStateObserver, true);

        // Portrait passes quality 0 to the capturer; landscape or any other orientation passes 1.
        int quality = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
        cameraCapturer = presenter.initCapturer(cameraCapturer, videoAnchorRender, quality, false);
        loadingDialog = new LoadingDialog2(this);

        requestLiveInfo();
    }

    @Override
    public void onLinkStateReset() {
        // liveInfoView may be null, and the reset is then skipped.
        if (liveInfoView != null) liveInfoView.setLinkState(false);
    }

    /**
     * Ends the live, asking first when a confirmation is wanted.
     */
    private void finishWithConfirm(boolean isAnchor) {
        // isPaused is set true once the room is joined and false in onDestroy; before the join
        // nothing is live, so the page just finishes with no result. With isAnchor false it leaves
        // at once without asking.
        if (isPaused) {
            if (isAnchor) {
                EasyAlertDialogHelper.createOkCancelDiolag(this, null,
                        getString(R.string.finish_confirm),
                        getString(R.string.ok),
                        getString(R.string.cancel),
                        true, new EasyAlertDialogHelper.OnDialogActionListener() {

                            @Override
                            public void doCancelAction() {
                            }

                            @Override
                            public void doOkAction() {
                                // OK goes through finishLive, which leaves the room and closes the
                                // live; cancel keeps broadcasting.
                                finishLive(AnchorLiveActivity.this);
                            }
                        }).show();
            } else {
                leaveRoom();
            }
        } else {
            finishLiveRoom(null);
        }
    }

    @Override
    public void backAndFinish() {
        // Always asks for confirmation while live, since the anchor flag is passed as true.
        finishWithConfirm(true);
    }

    @Override
    public void handleCustomMsg(BaseCustomMsg msg) {
        if (msg == null) return;
        // Only the Living_PushVideo command reloads room info; any other custom command is ignored
        // here.
        if ("Living_PushVideo".equals(msg.cmd)) {
            loadLiveRoomInfo();
        }
    }

    @Override
    public void onJoinTeamFailed(int errorCode) {
        // Codes 808 and 806 show string resources, 408 offers a retry for the same room, 803 shows
        // a fixed message and any other code shows the number itself.
        if (errorCode == 808) {
            ToastUtil.showRes(R.string.team_apply_to_join_send_success);
        } else if (errorCode == 806) {
            ToastUtil.showRes(R.string.team_num_limit);
        } else if (errorCode == 408) {
            showRetryDialog(liveInfo.roomId, "\u8fdb\u5165\u76f4\u64ad\u804a\u5929\u5ba4\u8d85\u65f6,\u662f\u5426\u91cd\u8bd5\uff1f");
        } else if (errorCode == 803) {
            ToastUtil.show("\u52a0\u5165\u7684\u76f4\u64ad\u7fa4\u4e0d\u5b58\u5728\uff01");
        } else {
            ToastUtil.show("failed, error code =" + errorCode);
        }
    }

    @Override
    public void joinImRoomSuccess() {
    }

    @Override
    public void onLiveStateChanged(boolean forward) {
        super.onLiveStateChanged(forward);
        // The forward flag picks between confirming with a dialog and leaving straight away, as
        // described in finishWithConfirm.
        finishWithConfirm(forward);
    }

    @Override
    public void onCoverUploaded() {
    }

    @Override
    public void onLinkFinished() {
    }

    /**
     * Points the share at the local image path and opens the local-image share; used when the
     * cached image already exists.
     */
    private void shareFile(final ShareInfo shareInfo, String path) {
        shareInfo.image = path;
        AppNavigator.shareLocalImage(this, shareInfo, 0);
    }


    @Override
    public void onTipMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onStartLiveFailed(int errorCode) {
        // Both branches dismiss the loading dialog; 408 gets its own message, and other codes are
        // formatted into the toast.
        if (errorCode == 408) {
            loadingDialog.dismiss();
            ToastUtil.show(String.format("\u5f00\u542f\u76f4\u64ad\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\u518d\u8bd5!"));
        } else {
            loadingDialog.dismiss();
            ToastUtil.show(String.format("\u5f00\u59cb\u76f4\u64ad\u51fa\u9519\uff0cerror\uff1a%s", errorCode));
        }
    }

    @Override
    public void onIncomingCall(String account) {
        super.onIncomingCall(account);
        ToastUtil.show(getString(R.string.str_live_incoming_tips));
    }

    @Override
    public void onStartLiveSuccess(StartLiveResult startLiveResult) {
        // A missing result or info returns without dismissing the loading dialog.
        if (startLiveResult == null || startLiveResult.info == null) {
            return;
        }
        // A result arriving after releaseRtc, or one without roomId or pushUrl, is rejected.
        if (released || TextUtils.isEmpty(startLiveResult.info.roomId) || TextUtils.isEmpty(startLiveResult.info.pushUrl)) {
            ToastUtil.show("\u5f00\u542f\u76f4\u64ad\u5931\u8d25");
            loadingDialog.dismiss();
            return;
        }
        // Sharing runs before liveInfo is replaced, and only when the intent chose a platform.
        if (shareType >= 0) {
            shareLiveInfo(startLiveResult.info.shareInfo);
        }

        // liveInfo is rebuilt from the result, the current user's profile is copied in, status is
        // set to 1 and pushUrl is set; onCreateRoomSuccess later passes pushUrl as the live URL.
        liveInfo = StartLiveResult.StartLiveInfo.toLiveCommonInfo(startLiveResult.info);

        UserInfo userInfo = UserManager.getCurrentUser();
        liveInfo.nickname = userInfo.getNickname();
        liveInfo.avatar = userInfo.getAvatar();
        liveInfo.userId = userInfo.getUserId();
        liveInfo.account = userInfo.getAccount();
        liveInfo.status = 1;
        liveInfo.pushUrl = startLiveResult.info.pushUrl;

        requestLiveInfo();
    }

    @Override
    public void onCreateRoomSuccess(int code, AVChatChannelInfo channelInfo) {
        try {
            // Mirror, default rotation 0 and the push URL are set before joining; an exception
            // from any of these calls is caught, and joinRoom is then skipped.
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_TRANSPORT_MIRROR, true);
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, 0);
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_URL, liveInfo.pushUrl);
            presenter.joinRoom(liveInfo.roomId, true);
        } catch (Exception e) {

        }
    }

    @Override
    public void onJoinRoomSuccess(AVChatData avChatData) {
        if (avChatData != null) {
            // chatId is kept as a string for later cancelLink and finishLink calls; a null
            // avChatData leaves it unchanged.
            liveInfo.chatId = String.valueOf(avChatData.getChatId());
        }
        // Marks the session as live, so closing now goes through the confirmation branch of
        // finishWithConfirm.
        isPaused = true;

        updateViewState(false, true);
        liveInfoView.setSessionId(liveInfo.roomId);
        onLiveInfoLoaded();
        presenter.joinTeam(liveInfo.roomId);
        startView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        loadingDialog.dismiss();
    }

    @Override
    public void onJoinRoomFailed(int errorCode) {
        loadingDialog.dismiss();
        ToastUtil.show(String.format("\u8fdb\u5165\u76f4\u64ad\u95f4\u5931\u8d25\uff0cerror:%s", errorCode));
    }

    @Override
    public void onCloseLiveResult(CreateLiveResult createLiveResult) {
        // A missing result or data still finishes the page, only without result JSON; otherwise
        // the data is serialized and handed to finishLiveRoom.
        if (createLiveResult == null || createLiveResult.data == null) {
            finishLiveRoom(null);
            return;
        }
        String createJson = JsonUtil.toJson(createLiveResult.data);
        finishLiveRoom(createJson);
    }

    @Override
    public void onStartLiveError(String tips) {
        ToastUtil.show(tips);
        loadingDialog.dismiss();
    }

    @Override
    public void hideLinkView() {
        // Hides the linked viewer's video and its cancel button, the same views onUserJoined
        // shows.
        ivLinkCancel.setVisibility(View.GONE);
        videoLinkRender.setVisibility(View.GONE);
    }

    @OnClick({R.id.im_video_player_back,
            R.id.btn_close, R.id.iv_link_cancel, R.id.line_pk, R.id.line_rank, R.id.icon_tp, R.id.im_text_type, R.id.price, R.id.start_recharge, R.id.to_rank, R.id.start_game})
    @Override
    public void onClick(View view) {
        // Only close, link cancel and the rank, tp and pk entries act here; the other bound ids do
        // nothing in this override.
        int i = view.getId();
        if (i == R.id.btn_close) {
            backAndFinish();
        } else if (i == R.id.iv_link_cancel) {
            EasyAlertDialogHelper.createOkCancelDiolag(this, null,
                    "\u786e\u5b9a\u65ad\u5f00\u4e0e\u5f53\u524d\u7528\u6237\u7684\u8fde\u9ea6\u5417\uff1f", true,
                    new EasyAlertDialogHelper.OnDialogActionListener() {
                        @Override
                        public void doOkAction() {
                            // Static accessors reach the presenter and remote account from inside
                            // the anonymous listener; sessionId is the value onUserJoined read
                            // from preferences.
                            AnchorLiveActivity.getPresenter(AnchorLiveActivity.this).cancelLink(liveInfo.roomNo, sessionId,
                                    liveInfo.chatId, liveInfo.liveId, getRemoteAccount(AnchorLiveActivity.this));
                        }

                        @Override
                        public void doCancelAction() {

                        }
                    }).show();
        } else if (i == R.id.line_rank || i == R.id.icon_tp || i == R.id.line_pk) {
            // These three entries open adLink and do nothing while it is empty.
            if (!TextUtils.isEmpty(adLink))
                UrlNavigator.open(this, adLink);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the live flag, removes both observers registered in init, then releases the
        // filter and RTC.
        isPaused = false;
        AVChatManager.getInstance().observeAVChatState(this, false);
        if (simpleStateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(simpleStateObserver, false);
        }
        releaseRtc();
    }

    @Override
    public void onDisconnectServer(int i) {
        try {
            // A server disconnect ends the live the same way as leaving; any exception is caught
            // and logged.
            leaveRoom();
        } catch (Exception ignored) {
            Log.e("onDisconnectServer", ignored.getMessage());
        }
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
        networkQuality = quality;
        // Any quality other than 2 is only logged; 2 also shows a toast.
        if (networkQuality == 2) {
            ToastUtil.show("\u60a8\u5f53\u524d\u7684\u7f51\u7edc\u4e0d\u6d41\u7545");
        }
        Log.e("anchor network", String.format("s=%s,i=%s,videoLostRate=%s,rtt=%s,audioLostRate=%s",
                account, quality, stats.videoLostRate, stats.rtt, stats.audioLostRate));
    }

    @Override
    public void onCallEstablished() {
        super.onCallEstablished();
        // Give the preview time to start before taking the cover snapshot
        videoAnchorRender.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A snapshot needs the anchor account; its result comes back in
                // onTakeSnapshotResult.
                if (liveInfo != null && !TextUtils.isEmpty(liveInfo.account)) {
                    Log.e("onCallEstablished", "takeSnapshot :" + liveInfo.account);
                    AVChatManager.getInstance().takeSnapshot(liveInfo.account);
                }
            }
        }, 3000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores video and audio and tells the room the anchor is back, but only if pauseVideo
        // had muted them.
        resumeVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tell the audience the anchor has left while the app is in the background
        if (!isActive) {
            // The leave notice is sent whenever the page stops while inactive with liveInfo set,
            // even if pauseVideo found video already muted.
            pauseVideo();
            BaseCustomMsg msg = new LiveLeaveMsg();
            if (liveInfo != null) {
                NimCustomMsgManager.sendCustomNotification(liveInfo.roomId, msg.toJson(true), SessionTypeEnum.Team);
            }
        }
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        // Only uploads a successful snapshot while chat info exists and the activity is not
        // finishing.
        if (success && chatInfo != null && !isFinishing()) {
            // The cover upload uses chatInfo's user id and the current liveId.
            presenter.uploadCover(chatInfo.getUserId(), file, liveInfo.liveId, true);
        }
    }

    @Override
    public void onTipMsg(int resId) {
        ToastUtil.showRes(resId);
    }

    @Override
    public void onUserJoined(String account) {
        remoteAccount = account;
        // sessionId is read from preferences, null when absent, and is later passed to cancelLink.
        sessionId = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.LIVING_VOICE_ID, null);
        // In pendingMode 1 the linked video is not shown. Otherwise the remote render is first
        // cleared with null and then bound to videoLinkRender, and the link views appear.
        if (pendingMode != 1) {
            AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 0);
            AVChatManager.getInstance().setupRemoteVideoRender(account, videoLinkRender, false, 2);
            videoLinkRender.setVisibility(View.VISIBLE);
            ivLinkCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserLeave(String account, int event) {
        if (pendingMode != 1) {
            videoLinkRender.setVisibility(View.GONE);
            ivLinkCancel.setVisibility(View.GONE);
        }
        // finishLink runs on every leave regardless of pendingMode, with the account recorded in
        // onUserJoined.
        presenter.finishLink(liveInfo.chatId, liveInfo.account, remoteAccount, "video", pendingMode);
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
        Log.e("anchor fps", String.format("s=%s,i=%s,", account, fps));
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // Frames pass through unchanged when null or on API level 18 and below.
        if (frame == null || Build.VERSION.SDK_INT <= 18) {
            return true;
        }
        // The effect is built on the first frame that reaches this point, and never again after
        // releaseRtc has set effectReleased.
        if (videoEffect == null && !effectReleased) {
            AbsNimLog.d(TAG, "create Video Effect");
            handler = new Handler();
            videoEffect = VideoEffectFactory.getVCloudEffect();
            videoEffect.init(this, true, false);
            videoEffect.setBeautyLevel(5);
            videoEffect.setFilterLevel(0.1f);
        }
        // Example: frames of 640x480 followed by one of 480x640 record the new size and set two
        // pending rejections.
        if (frameWidth != frame.width || frameHeight != frame.height) {
            frameWidth = frame.width;
            frameHeight = frame.height;
            notifyCapturerConfigChange();
        }
        // Without an effect, for example after release, the frame is returned untouched.
        if (videoEffect == null) return true;
        // Format 1 is read as YUV420 and any other value as NV21; the output written back below is
        // always marked format 1.
        VideoEffect.DataFormat fmt = frame.format == 1 ? VideoEffect.DataFormat.YUV420 : VideoEffect.DataFormat.NV21;
        VideoEffect.YUVData datas[];

        // Default path: convert to RGBA with the filter applied, then back to YUV420 through
        // TOYUV420.
        if (!useRgbaFilter) {
            byte[] rgb = videoEffect.filterBufferToRGBA(fmt, frame.data, frame.width, frame.height);
            // The very first frame on this path only sets the nature filter type and passes on
            // unfiltered, before the pending-change check.
            if (!filterTypeSet) {
                filterTypeSet = true;
                videoEffect.setFilterType(VideoEffect.FilterType.nature);
                return true;
            }
            datas = videoEffect.TOYUV420(rgb, VideoEffect.DataFormat.RGBA,
                    frame.width, frame.height, frame.rotation, 90, frame.width, frame.height, maybeDualInput, true
            );
        } else {
            datas = videoEffect.TOYUV420(frame.data, fmt, frame.width, frame.height, frame.rotation, 90, frame.width, frame.height, maybeDualInput, true);
        }
        // The test and decrement share the activity lock with notifyCapturerConfigChange. Starting
        // from 2, the next two frames return false (2 and then 1 pass the test), and the third
        // sees 0 and goes on.
        synchronized (this) {
            if (pendingConfigChanges-- > 0) {
                // drop frame for config change
                return false;
            }
        }
        // The converted data overwrites the frame buffer in place, and width, height, length and
        // rotation are updated to match it.
        System.arraycopy(datas[0].data, 0, frame.data, 0, datas[0].data.length);
        frame.width = datas[0].width;
        frame.height = datas[0].height;
        frame.dataLen = datas[0].data.length;
        frame.rotation = 0;
        // The mirror buffer is filled from the second result entry, and only when dual input was
        // requested.
        if (maybeDualInput) {
            System.arraycopy(datas[1].data, 0, frame.dataMirror, 0, datas[1].data.length);
        }
        frame.dualInput = maybeDualInput;
        frame.format = 1;

        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }


    /**
     * Releases the beauty filter and stops local video.
     */
    private void releaseRtc() {
        // effectReleased is set before posting, so frames arriving meanwhile cannot build a new
        // effect; unInit runs later on the handler's thread, and the field is then nulled.
        if (videoEffect != null) {
            effectReleased = true;
            filterTypeSet = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getVideoEffect(AnchorLiveActivity.this).unInit();
                    setVideoEffect(AnchorLiveActivity.this, null);
                }
            });
        }
        // Local video is disabled, its render detached, preview stopped and RTC disabled; released
        // then blocks any late start result.
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableRtc();
        released = true;
    }

    public void pauseVideo() {
        // Acts only when local video is not already muted, so a second call changes nothing; audio
        // is muted together with video.
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().muteLocalAudio(true);
            videoPaused = true;
        }
    }

    @Override
    public void uploadSnapshot() {
        super.uploadSnapshot();
        // Without an anchor account no snapshot is taken and nothing is uploaded.
        if (liveInfo != null && !TextUtils.isEmpty(liveInfo.account)) {
            Log.e("anchor takeSnapshot", "takeSnapshot :" + liveInfo.account);
            AVChatManager.getInstance().takeSnapshot(liveInfo.account);
            // Upload the newest file in the snapshot folder once it has been written
            videoAnchorRender.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String basePath = getBasePath(AnchorLiveActivity.this);
                    if (!TextUtils.isEmpty(basePath)) {
                        File file = new File(basePath);
                        if (file.exists()) {
                            File[] files = file.listFiles();
                            if (files != null && files.length > 0) {
                                // Takes the most recently modified entry and uploads it only
                                // while chat info exists and the page is not finishing.
                                File f = files[0];
                                // Example: entries modified at 100, 300 and 300 pick the second,
                                // because only a strictly newer time replaces the current choice.
                                for (File candidate : files) {
                                    if (candidate != null && (f == null || candidate.lastModified() > f.lastModified())) {
                                        f = candidate;
                                    }
                                }
                                if (f != null && !TextUtils.isEmpty(f.getAbsolutePath())) {
                                    if (chatInfo != null && !isFinishing()) {
                                        getPresenter(AnchorLiveActivity.this).uploadCover(chatInfo.getUserId(), f.getAbsolutePath(), liveInfo.liveId, true);
                                    }
                                }
                            }
                        }
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void switchCamera() {
        if (cameraCapturer != null) {
            cameraCapturer.switchCamera();
        }
    }

    public void resumeVideo() {
        if (videoPaused) {
            AVChatManager.getInstance().startVideoPreview();
            AVChatManager.getInstance().muteLocalVideo(false);
            AVChatManager.getInstance().muteLocalAudio(false);
            if (liveInfo != null) {
                BaseCustomMsg msg = new LiveBackMsg();
                // The back notice goes to the team session for roomId, matching the leave notice
                // sent in onStop.
                NimCustomMsgManager.sendCustomNotification(liveInfo.roomId, msg.toJson(true), SessionTypeEnum.Team);
            }
            videoPaused = false;
        }
    }

    /**
     * Static entry used by the confirm dialog to reach the private leaveRoom.
     */
    public static void finishLive(AnchorLiveActivity activity) {
        activity.leaveRoom();
    }

    /**
     * Each size change asks for two frames to be rejected; synchronized with the check in
     * onVideoFrameFilter.
     */
    public synchronized void notifyCapturerConfigChange() {
        pendingConfigChanges = 2;
    }

    /**
     * These static accessors let anonymous runnables and listeners read or replace fields;
     * setVideoEffect returns the value it stored.
     */
    public static VideoEffect setVideoEffect(AnchorLiveActivity activity, VideoEffect effect) {
        activity.videoEffect = effect;
        return effect;
    }

    public static String getRemoteAccount(AnchorLiveActivity activity) {
        return activity.remoteAccount;
    }

    public static LivePresenter getPresenter(AnchorLiveActivity activity) {
        return activity.presenter;
    }

    public static VideoEffect getVideoEffect(AnchorLiveActivity activity) {
        return activity.videoEffect;
    }

    @Override
    public void onShareImageDownloaded(ShareInfo shareInfo, String file) {
    }

    /**
     * Shares the live room to the platform chosen in shareType.
     */
    private void shareLiveInfo(LiveShareInfo data) {
        // The platform comes from shareType; a null share payload does nothing.
        if (data == null) return;
        ShareInfo info = new ShareInfo();
        info.type = 2;
        info.platform = shareType;
        info.image = data.imageUrl;
        info.content = data.content;
        info.url = data.url;
        info.title = data.title;
        if (shareType == 0) {
            // The image URL is Base64-encoded, URL-safe and without line wraps, and used as the
            // file name under the app's external Pictures directory, so the same URL always maps
            // to the same cached file. An existing file is shared at once; otherwise the presenter
            // downloads the image to that path.
            String encode = Base64.encodeToString(info.image.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
            File imgFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), encode);
            String localPath =  imgFile.getAbsolutePath();
            if (imgFile.exists()) {
                shareFile(info, localPath);
            } else {
                presenter.downloadShareImage(info, localPath);
            }
        } else if (shareType == 1) {
            // Platform 1 follows the same cache-or-download steps as platform 0.
            String encode = Base64.encodeToString(info.image.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
            File imgFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), encode);
            String localPath =  imgFile.getAbsolutePath();
            if (imgFile.exists()) {
                shareFile(info, localPath);
            } else {
                presenter.downloadShareImage(info, localPath);
            }
        } else if (shareType == 2 || shareType == 3) {
            // Platforms 2 and 3 share the info directly with the remote image URL; any other value
            // shares nothing.
            AppNavigator.share(this, info, 0);
        }
    }

}
