/*
 * Plays an anchor's live stream for a viewer and manages the viewer's optional video link with the
 * anchor. init reads the room info from the intent, joins the rooms and starts the pull-stream
 * player, keeping the cover visible until onPrepared. Link progress lives in linkState:
 * onLinkStateChanged(true) opens a camera preview with a countdown (PREVIEW), the anchor's agree
 * message joins the RTC channel (LINKED), and onKickedOut undoes either state, called from user
 * leave, countdown end, confirmed exit and link-off events. Player callbacks toggle the loading
 * spinner and error tip, while anchor leave and back messages schedule the away tip.
 */
package com.dalretec.rabbitapp.module.live.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ksyun.media.player.IMediaPlayer;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveBackMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLeaveMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.team.TeamService;
import com.pingan.baselibs.utils.CountDownTimerHelper;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.ImageLoader;
import com.dalretec.modellib.api.LiveApi;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.AudienceResult;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.module.live.LiveManager;

import app.net.response.ResultCallback;
import app.net.response.SingletonHolder;

import java.util.Map;

/**
 * 直播
 */
public class AudienceActivity extends LiveBaseActivity
        implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, CountDownTimerHelper.OnCountDownListener {

    /**
     * Intent key for a serializable LiveRoomResult.LiveRoomInfo; without it init sets the player
     * listeners and loads nothing.
     */
    public static final String EXTRA_ROOM_INFO = "room_info";
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.rl_preview)
    RelativeLayout rlPreview;
    @BindView(R.id.tv_error_tips)
    TextView errorTips;
    @BindView(R.id.video_loading)
    ProgressBar videoLoading;

    /**
     * Created lazily in startPreview and dropped in onKickedOut and onCountDownFinish, so each new
     * preview builds a fresh capturer; camera switching does nothing while it is null.
     */
    private AVChatCameraCapturer mVideoCapturer;
    /**
     * Kept so onError and onKickedOut can reload the same stream.
     */
    private String playUrl;
    /**
     * 当前连麦状态
     */
    private int linkState = LinkState.none;
    /**
     * -1 means no network quality report has arrived yet.
     */
    private int networkQuality = -1;
    /**
     * Set by leave and back messages; the delayed runnable reads it so a return before the delay
     * keeps the tip hidden.
     */
    private boolean anchorAway;

    /**
     * Values for linkState: PREVIEW is set in startPreview, LINKED when the channel join succeeds,
     * and none again through onKickedOut.
     */
    private interface LinkState {
        int none = 0;//没有连麦
        int PREVIEW = 1; //连麦预览
        int LINKED = 2; //正在连麦
    }

    @Override
    protected void init() {
        // Registers for the shared countdown so its ticks drive the chronometer and its end
        // cancels a link preview; the listener is removed in onDestroy.
        CountDownTimerHelper.getInstance().setListener(this);

        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoScalingMode(2);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        // The room info arrives through the intent; when it is missing no room is joined and no
        // stream is loaded.
        LiveRoomResult.LiveRoomInfo roomInfo = (LiveRoomResult.LiveRoomInfo) getIntent().getSerializableExtra(EXTRA_ROOM_INFO);
        if (roomInfo != null) {
            ImageLoader.load(roomInfo.cover, ivPreview);
            rlPreview.setVisibility(View.VISIBLE);
            // liveInfo is built first because the next lines and later callbacks read it, such as
            // msgroomId for setSessionId.
            liveInfo = LiveRoomResult.toLiveInfo(roomInfo);
            registerTeamUpdateObserver(true);
            liveInfoView.setSessionId(liveInfo.msgroomId);
            joinRoom();//加入群，聊天室。
            // playUrl is saved before preparing, so onError has a URL to reload even when this
            // first prepare fails.
            this.playUrl = roomInfo.pullUrl;
            // A failure here shows the error tip. onPrepared never fires, so the cover preview
            // stays visible.
            try {
                videoView.setDataSource(roomInfo.pullUrl);
                videoView.prepareAsync();
            } catch (Exception e) {
                Log.e("live init", "video prepare Exception", e);
                errorTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Quits the team, announces the exit, then tells the server. On error the activity finishes.
     * On success it exits through handleExit, with the summary when the server returns exitInfo.
     */
    @Override
    public void onLiveEnded() {
        super.onLiveEnded();
        if (liveInfo != null) {
            NIMClient.getService(TeamService.class).quitTeam(liveInfo.msgroomId);
            // The quit message goes out before the server call, so the room hears of the exit even
            // if the request fails.
            NimCustomMsgManager.sendQuitMsg(liveInfo.msgroomId, this.liveInfo.ID);
            LiveApi.quitLiveRoom(liveInfo.roomId, this.liveInfo.ID).subscribe(new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleStopResult((AudienceResult) o);
                }

                @Override
                public void onError(String err) {
                    ToastUtil.showToast("主播直播已结束");
                    finish();
                }

                public void handleStopResult(AudienceResult stopResult) {
                    // With a null result or no exitInfo, the activity exits without the summary.
                    if (stopResult != null && stopResult.exitInfo != null) {
                        // exitInfo is passed on as JSON text.
                        handleExit(JsonUtil.toJson(stopResult.exitInfo));
                    } else {
                        handleExit(null);
                    }
                }
            });
        } else {
            // Without room info there is nothing to quit, so the activity just closes.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a player that reports itself playable is resumed; videoView is null after
        // onDestroy.
        if (videoView != null && videoView.isPlayable()) {
            videoView.runInForeground();
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            // Below Android N the player is also moved to the background; on N and later it is
            // only paused.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                videoView.runInBackground(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CountDownTimerHelper.getInstance().removeListener(this);
        if (videoView != null) {
            videoView.release();
        }
        // Nulled after release so later callbacks, which check for null, leave the player alone.
        videoView = null;
        // The RTC channel is left even when no link was made; a null room id is passed when no
        // room info arrived.
        LiveManager.getInstance().leaveChannel("video", liveInfo != null ? liveInfo.msgroomId : null);
    }

    @Override
    protected boolean handleCustomMsg(BaseCustomMsg msg) {
        if (msg != null) {
            // Leave and back messages both count as handled. The tip appears 2 s after a leave and
            // disappears 1.5 s after a return, and each only fires when the tip is in the opposite
            // state. A return within the 2 s keeps the tip hidden.
            if (msg instanceof LiveLeaveMsg) {//主播离开
                anchorAway = true;
                if (errorTips.getVisibility() != View.VISIBLE) {
                    getHandler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (anchorAway) {
                                        errorTips.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 2 * 1000);
                }
                return true;
            } else if (msg instanceof LiveBackMsg) {//主播回来
                anchorAway = false;
                if (errorTips.getVisibility() == View.VISIBLE) {
                    getHandler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    errorTips.setVisibility(View.GONE);
                                }
                            }, 1500);
                }
                return true;
            } else if ("Living_AgreeConnectVideo".equals(msg.cmd)) {//同意连麦
                // On success the chat id becomes channelId, which onKickedOut later sends to
                // endLinkCall.
                LiveManager.getInstance().joinChannel(this.liveInfo.msgroomId, true, new LiveManager.JoinListener() {
                    @Override
                    public void onJoinSuccess(AVChatData avChatData) {
                        if (avChatData != null) {
                            channelId = String.valueOf(avChatData.getChatId());
                        }
                        linkState = LinkState.LINKED;
                        liveInfoView.setLinkState(true);
                        // The preview countdown is cancelled once the link is live.
                        CountDownTimerHelper.getInstance().cancel();
                        AVChatManager.getInstance().setSpeaker(true);
                    }

                    @Override
                    public void onJoinFailed(int i) {
                        // On failure linkState keeps its current value.
                        Log.e("onJoinChannelFailed", String.valueOf(i));
                    }
                });
            }
        }
        // false for a null message, the agree command and any other message.
        return false;
    }

    @OnClick({R.id.btn_close})
    public void onClick(View v) {
        // Only btn_close is handled; it goes through backAndFinish so an active link is confirmed
        // first.
        switch (v.getId()) {
            case R.id.btn_close:
                backAndFinish();
                break;
        }
    }

    /**
     * Opens the local camera preview for a link request and starts the countdown whose end cancels
     * the request.
     */
    private void startPreview() {
        linkState = LinkState.PREVIEW;
        // RTC is enabled before the capturer and parameters are set up.
        AVChatManager.getInstance().enableRtc();
        videoLinkRender.setVisibility(View.VISIBLE);
        chronometer.setVisibility(View.VISIBLE);
        // Ticks reach onCountDownTicks; if the countdown runs out, onCountDownFinish cancels the
        // link request.
        CountDownTimerHelper.getInstance().start();
        // The capturer is created and attached once and reused while mVideoCapturer is set.
        if (mVideoCapturer == null) {
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }
        AVChatParameters parameters = new AVChatParameters();
        parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1);
        // Portrait gives 0 and any other orientation 1; a landscape device passes 1.
        int captureOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
        parameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, captureOrientation);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);
        AVChatManager.getInstance().setParameters(parameters);
        AVChatManager.getInstance().enableVideo();
        // The local camera is drawn into videoLinkRender, shown above.
        AVChatManager.getInstance().setupLocalVideoRender(videoLinkRender, false, 2);
        AVChatManager.getInstance().startVideoPreview();
    }

    @Override
    protected void backAndFinish() {
        // Any state other than none asks first; on OK the link is torn down through onKickedOut
        // before finishing, and cancel leaves everything as it is.
        if (linkState != LinkState.none) {
            EasyAlertDialogHelper.createOkCancelDiolag(this, null, "当前正在与主播连线，确定断开并退出吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                @Override
                public void doOkAction() {
                    leaveTeam();
                    if (videoView != null) videoView.stop();
                    onKickedOut();
                    finish();
                }

                @Override
                public void doCancelAction() {

                }
            }).show();
        } else {
            // Without a link the viewer leaves the team and stops the stream at once.
            leaveTeam();
            if (videoView != null) videoView.stop();
            finish();
        }
    }

    /**
     * Does nothing without room info.
     */
    private void leaveTeam() {
        if (liveInfo != null) {
            NIMClient.getService(TeamService.class).quitTeam(liveInfo.msgroomId);
            NimCustomMsgManager.sendQuitMsg(liveInfo.msgroomId, this.liveInfo.ID);
        }
    }

    @Override
    public void onUserJoined(String s) {
        // Only the anchor's join switches the display; liveInfo is read without a null check, so
        // this relies on init having found room info.
        if (!TextUtils.isEmpty(s) && s.equals(liveInfo.userid)) {
            videoRender.setVisibility(View.VISIBLE);
            chronometer.setVisibility(View.GONE);
            if (videoView != null) {
                videoView.pause();
                videoView.setVisibility(View.GONE);
            }
            // Binding null first detaches any earlier renderer for the anchor before videoRender
            // is attached.
            AVChatManager.getInstance().setupRemoteVideoRender(liveInfo.userid, null, false, 0);
            AVChatManager.getInstance().setupRemoteVideoRender(liveInfo.userid, videoRender, false, 2);
        }
    }

    @Override
    public void onUserLeave(String s, int i) {
        // Any user leaving ends the link, not only the anchor.
        Log.e("onUserLeave", s);
        // Any user leaving ends the link, not only the anchor. onKickedOut tears down the link
        // according to the current state.
        if (linkState != LinkState.none) {
            onKickedOut();
        }
    }

    @Override
    public void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats) {
        // The first report seeds the stored value. Each toast reflects the current report. For
        // example, reports 2, 3, 1 give "不流畅", "极差", no toast.
        if (this.networkQuality == -1) {
            this.networkQuality = i;
        }
        switch (i) {
            case 2:
                ToastUtil.showToast("您当前的网络不流畅");
                break;
            case 3:
                ToastUtil.showToast("您当前的网络极差");
                break;
            default:
                break;
        }
        // Every report overwrites the stored value, so the -1 check above only matters for the
        // first one.
        this.networkQuality = i;
    }

    @Override
    public void onCallEstablished() {
        // The viewer leaves the audience role once the call is established.
        AVChatManager.getInstance().enableAudienceRole(false);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        // Buffering progress is only logged.
        Log.e("live buffer", String.format("i=%s", i));
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        try {
            // The tip shows before the reload, and stays up if the reload throws, until onInfo
            // reports buffering end or rendering.
            errorTips.setVisibility(View.VISIBLE);
            if (videoView != null) {
                videoView.reload(playUrl, true);
            }
        } catch (Exception e) {
            Log.e("live onError", "video reload Exception");
        }
        return false;
    }


    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.e("live onPrepared", String.format("onPrepared"));
        // Once the stream is ready the pager appears and the cover preview hides.
        viewPager.setVisibility(View.VISIBLE);
        rlPreview.setVisibility(View.GONE);
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        Log.e("live onInfo", String.format("i=%s,i1=%s", i, i1));
        // Buffering start shows the spinner only while the error tip is hidden; buffering end or
        // first frame hides both. After an error, the reload's render start (3) clears the tip.
        switch (i) {
            case 701://开始缓冲
                if (errorTips.getVisibility() != View.VISIBLE) {
                    videoLoading.setVisibility(View.VISIBLE);
                }
                break;
            case 702://缓冲结束
            case 3://开始渲染画面
                videoLoading.setVisibility(View.GONE);
                errorTips.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    @Override
    public void onFriendAction(final String userid) {
        super.onFriendAction(userid);
        EasyAlertDialogHelper.createOkCancelDiolag(this, null, getString(R.string.str_live_start_call_tips), true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doOkAction() {
                // exitType and peerAccount are set before onLiveEnded, which ends in handleExit.
                exitType = 2;
                peerAccount = userid;
                onLiveEnded();
            }

            @Override
            public void doCancelAction() {

            }
        }).show();
    }

    @Override
    public void onLinkStateChanged(boolean isOnLine) {
        super.onLinkStateChanged(isOnLine);
        // true starts the camera preview; false tears down whatever link state exists.
        if (isOnLine) {
            startPreview();
        } else {
            onKickedOut();
        }
    }

    @Override
    public void onLiveCameraClick() {
        // A switch is only possible while a capturer exists.
        if (mVideoCapturer != null) {
            mVideoCapturer.switchCamera();
        }
    }

    @Override
    public void onCountDownTicks(long ticks) {
        // The remaining ticks are shown as plain numbers.
        chronometer.setText(String.valueOf(ticks));
    }

    /**
     * The preview timed out: hide the preview views, drop the capturer, leave the channel and
     * cancel the application.
     */
    @Override
    public void onCountDownFinish() {
        chronometer.setVisibility(View.GONE);
        videoLinkRender.setVisibility(View.GONE);
        mVideoCapturer = null;
        liveInfoView.setLinkState(false);
        LiveManager.getInstance().leaveChannel("video", liveInfo != null ? liveInfo.msgroomId : null);
        onKickedOut();
    }


    @Override
    protected void onKickedOut() {
        LiveManager.getInstance().leaveChannel("video", liveInfo != null ? liveInfo.msgroomId : null);
        mVideoCapturer = null;
        // After onDestroy videoView is null, so only the channel leave and capturer reset happen
        // and linkState is kept.
        if (videoView == null) return;
        videoRender.setVisibility(View.GONE);
        videoLinkRender.setVisibility(View.GONE);
        // LINKED resets at once: the state goes to none, the stream reloads and the end is
        // reported; a server error only shows a toast.
        if (linkState == LinkState.LINKED) {
            if (liveInfoView != null) {
                liveInfoView.setLinkState(false);
            }
            linkState = LinkState.none;
            videoView.reload(playUrl, true);
            videoView.setVisibility(View.VISIBLE);
            LiveApi.endLinkCall(channelId, liveInfo.userid, mUserInfo.realmGet$userid(), "video").subscribe(new ResultCallback<SingletonHolder>() {
                @Override
                public void onError(String err) {
                    ToastUtil.showToast(err);
                }
            });
        } else if (linkState == LinkState.PREVIEW) {
            chronometer.setVisibility(View.GONE);
            LiveApi.cancelLinkApply(liveInfo.userid).subscribe(new ResultCallback<SingletonHolder>() {
                @Override
                public void onError(String err) {
                    ToastUtil.showToast(err);
                }

                @Override
                public void onSuccess(SingletonHolder response) {
                    super.onSuccess(response);
                    linkState = LinkState.none;
                    if (liveInfoView != null) {
                        liveInfoView.setLinkState(false);
                    }
                }
            });
        }
    }


    @Override
    public void onCountDownStop() {
        // A stopped countdown hides the chronometer without touching the link.
        chronometer.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as the anchor screen.
        return R.layout.activity_anchor_live;
    }


    /**
     * The RTC callbacks from here on have empty bodies; only those above change state.
     */
    @Override
    public void onVideoFpsReported(String s, int i) {

    }

    @Override
    public void onAudioRecordingCompletion(String s) {

    }

    @Override
    public void onAVRecordingCompletion(String s, String s1) {

    }

    @Override
    public void onLowStorageSpaceWarning(long l) {

    }

    @Override
    public void onAudioMixingEvent(int i) {

    }

    @Override
    public void onJoinedChannel(int i, String s, String s1, int i1) {

    }

    @Override
    public void onLiveEvent(int i) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String s) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

    }

    @Override
    public void onFirstVideoFrameRendered(String s) {

    }

    /**
     * Both frame filters return false without touching the frame.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean b) {
        return false;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int i) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int i) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    @Override
    public void onDisconnectServer(int i) {

    }

    @Override
    public void onTakeSnapshotResult(String s, boolean b, String s1) {

    }

    @Override
    public void onConnectionTypeChanged(int i) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long l, long l1) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {

    }

    @Override
    public void onDeviceEvent(int i, String s) {

    }
}
