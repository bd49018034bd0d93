/*
 * Runs the viewer side of a video live room: it plays the anchor's pull stream, shows the cover
 * until playback is ready, and manages a co-host link with the anchor. init builds the presenter,
 * wires the player listeners and starts an async prepare from the room info in the intent. Link
 * state moves through linkState: opening the mic starts a preview and a countdown, setChatData
 * marks it linked, and onUserJoined swaps the pull player for the real-time render. onKickedOut
 * and the other teardown callbacks undo this. Custom IM messages arrive in handleCustomMsg, and
 * ComboTimer is a shared singleton whose listener is this activity.
 */
package cn.valtaren.xianyu.module.live.activity;

import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.module.live.view.LiveInfoView;

import com.ksyun.media.player.IMediaPlayer;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.AVolumeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveBackMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLeaveMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkMsg;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dalretec.modellib.data.model.ErrorButtonInfo;
import com.dalretec.modellib.data.model.live.LiveRoomResult;

import app.common.live.mvp.presenter.AudiencePresenter;
import app.common.live.mvp.view.LiveView;
import app.common.live.util.UrlNavigator;

import lib.base.core.utils.ComboTimer;
import lib.base.core.utils.JsonUtil;
import lib.base.core.utils.ToastUtil;
import lib.base.core.utils.image.ImageLoader;
import lib.model.data.entity.live.room.LiveEndEvent;
import lib.model.data.entity.live.room.volume.SpeakerVolume;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频观众页面
 */
public class AudienceActivity extends LiveBaseActivity implements IMediaPlayer.OnPreparedListener
    , IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener
    ,IMediaPlayer.OnInfoListener, ComboTimer.ComboTimerListener, LiveView{
    /**
     * Created in init; every callback that calls it assumes init has already run.
     */
    public AudiencePresenter presenter;

    /**
     * Intent extra holding a Serializable LiveRoomInfo; without it init only wires the player and
     * nothing is loaded or played.
     */
    public static final String ROOM_INFO_KEY = "room_info";

    @BindView(R.id.iv_preview)
    public ImageView ivPreview;

    @BindView(R.id.rl_preview)
    public RelativeLayout rlPreview;

    @BindView(R.id.tv_error_tips)
    public TextView errorTips;

    @BindView(R.id.video_loading)



    public ProgressBar videoLoading;

    //当前连麦状态
    public int linkState = 0;
    /**
     * -1 until the first network report arrives; only the value 2 triggers a toast.
     */
    public int networkQuality = -1;
    /** 视频连麦互动*/
    public AVChatCameraCapturer cameraCapturer;
    /**
     * Pull URL from the room info; it is reused to reload after a player error and when a link
     * ends.
     */
    public String videoUrl;
    public  int linkMode; //0为摄像头，1位麦克风
    /**
     * Set by leave messages and cleared by back messages; the delayed runnable rechecks it, so a
     * back message within 2 seconds stops the tip from showing.
     */
    private boolean anchorAway;

    /**
     * Moves from IDLE to PREVIEW when the mic opens, from PREVIEW to LINKED in setChatData, and
     * back to IDLE in onKickedOut, onLinkClosed, onUserLeave and onCountDownFinish.
     */
    public interface LinkState {
        /** 初始状态 */
        int STATE_IDLE = 0;
        /** 视频预览状态 */
        int STATE_PREVIEW = 1;
        /** 视频连麦状态 */
        int STATE_LINKED = 2;
    }


    /**
     * exitRoom is called even when the ids are still empty, but leaveLive only runs when both
     * roomId and account are non-empty; the player is stopped before finish().
     */
    private void leaveRoom(){
        String account = "";
        String roomId = "";
        if (liveInfo != null) {
            roomId = liveInfo.roomId;

        }
        if (liveInfo != null) {
            account = liveInfo.account;
        }
        presenter.exitRoom(roomId,account);
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(account)) {
            presenter.leaveLive(roomId,account);
        }
        //停止直播
        if (videoView != null) {
            videoView.stop();
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_live;
    }

    /**
     * Mirror is 0 when the orientation is 1 (portrait) and 1 otherwise; the returned capturer is
     * kept so onSwitchCamera can use it. The countdown started here ends in onCountDownFinish
     * unless setChatData cancels it first.
     */
    private void startPreview() {
        linkState = LinkState.STATE_PREVIEW;
        videoLinkRender.setVisibility(View.VISIBLE);
        chronometer.setVisibility(View.VISIBLE);
        ComboTimer.getInstance().start();
        int mirror = getResources().getConfiguration().orientation == 1 ? 0 : 1;
        cameraCapturer = presenter.startVideoPreview(cameraCapturer, videoLinkRender, mirror, false);
    }

    /**
     * Tears down the link for the current linkState, so callers must not reset linkState before
     * calling it. In camera mode it drops the capturer and hides the local render, returning early
     * if the player was already released. Only the linked branch resets linkState, reloads the
     * pull stream and hangs up with the chat id; the preview branch just cancels the pending
     * request.
     */
    @Override
    public void onKickedOut() {
        presenter.hangUp("video",liveInfo !=null?liveInfo.roomId:null);
        ComboTimer.getInstance().cancel();
        if (linkMode != 1){
            cameraCapturer=null;
            if (videoView == null) {
                return;
            }
            videoLinkRender.setVisibility(View.GONE);
        }
        if (linkState == LinkState.STATE_LINKED) {
            videoRender.setVisibility(View.GONE);
            if (liveInfoView != null) {
                liveInfoView.setLinkState(false);
            }
            linkState = LinkState.STATE_IDLE;
            videoView.reload(videoUrl,true);
            videoView.setVisibility(View.VISIBLE);
            presenter.hangUpLink(liveInfo.chatId,liveInfo.anchorAccount, userAccount.getAccount(), "video", linkMode);
        } else if (linkState == LinkState.STATE_PREVIEW) {
            if (linkMode != 1) {
                chronometer.setVisibility(View.GONE);
            }
            presenter.cancelLink(liveInfo.anchorAccount,linkMode);
        }
    }


    /**
     * The channel is left and rejoined with the current liveInfo; with no room info the screen
     * just closes.
     */
    @Override
    public void onLiveModeChanged() {
        super.onLiveModeChanged();
        if (liveInfo != null) {
            presenter.leaveLive(liveInfo.roomId, liveInfo.account);
            presenter.joinChannel(liveInfo.channelName,liveInfo.account);
        } else {
            finish();
        }
    }

    /**
     * While a link is in preview or linked, a confirm dialog asks first; on OK the link is torn
     * down before the room is left.
     */
    @Override
    public void backAndFinish() {
        if (linkState != LinkState.STATE_IDLE) {
            EasyAlertDialogHelper.createOkCancelDiolag(this, null, "当前正在与主播连线，确定断开并退出吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                @Override
                public void doOkAction() {
                    onKickedOut();
                    leaveRoom();
                }

                @Override
                public void doCancelAction() {

                }
            }).show();
        } else {
            leaveRoom();
        }
    }

    /**
     * Mode 0 is camera and starts a local preview with a countdown; any other mode only moves to
     * PREVIEW. Closing the mic runs the full teardown.
     */
    @Override
    public void onMicStateChange(int mode, boolean bOpen) {
        super.onMicStateChange(mode, bOpen);
        linkMode = mode;
        if (bOpen) {
            if (mode ==   0 ){
                startPreview();
            }else{
                linkState = LinkState.STATE_PREVIEW;
            }
        } else {
            onKickedOut();
        }
    }

    @Override
    public void handleCustomMsg(final BaseCustomMsg msg) {
        if (msg == null){
            return;
        }
        if (msg instanceof LiveLeaveMsg){
            anchorAway = true;
            if (errorTips.getVisibility() != View.VISIBLE){
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (anchorAway) {
                            errorTips.setVisibility(View.VISIBLE);
                        }
                    }
                },2000);
            }
        }else if (msg instanceof LiveBackMsg){
            anchorAway = false;
            if (errorTips.getVisibility() == View.VISIBLE){
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        errorTips.setVisibility(View.GONE);
                    }
                },1500);
            }
        }else if ("Living_AgreeConnectVideo".equals(msg.cmd)) {
            String linkType = ((LiveLinkMsg) msg).linkType;
            if (!TextUtils.isEmpty(linkType) && linkType.equals("voice")){
                presenter.switchToVoice();
            }
            // A "voice" link type switches to voice before the room is joined; any other or empty
            // type joins with video.
            presenter.joinRoom(liveInfo.roomId, true);
        } else if("AUTO_SHUTDOWN".equals(msg.cmd)){
            LiveLinkBrokenMsg sMsg = (LiveLinkBrokenMsg) msg;
            Message message = new Message();
            message.what = sMsg.code;
            // Code 202 carries both content and button text in an ErrorButtonInfo; any other code
            // carries only the content string.
            if(message.what == 202){
                ErrorButtonInfo errorButton = new ErrorButtonInfo();
                errorButton.content = sMsg.content;
                errorButton.button = sMsg.button;
                message.obj = errorButton;
            }else {
                message.obj = sMsg.content;
            }
            onKickedOut();
        }
    }


    /**
     * Codes 808, 806 and 803 only toast, 408 offers a retry dialog for the room, and any other
     * code shows the raw number, such as "failed, error code =500".
     */
    @Override
    public void onJoinTeamResult(int code) {
        if (code == 808) {
            // 等待群主同意
            ToastUtil.showRes(R.string.team_apply_to_join_send_success);
        } else if (code == 806) {
            // 高级群数量已达上限
            ToastUtil.showRes(R.string.team_num_limit);
        } else if ( code == 408) {
            //超时
            showRetryDialog(liveInfo.roomId,"进入直播聊天群超时,是否重试？");
        }  else if (code == 803) {
            ToastUtil.showText("加入的直播群不存在！");
        } else {
            ToastUtil.showText("failed, error code =" + code);
        }
    }

    /**
     * The presenter and the ComboTimer listener are set before any callback can fire; because
     * ComboTimer is a singleton, the listener set last receives the ticks.
     */
    @Override
    public void init() {
        presenter = new AudiencePresenter();
        presenter.attachView(this);
        ComboTimer.getInstance().setListener(this);
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoScalingMode(2);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);

        LiveRoomResult.LiveRoomInfo roomInfo = (LiveRoomResult.LiveRoomInfo) getIntent().getSerializableExtra(ROOM_INFO_KEY);
        if (roomInfo != null){
            ImageLoader.load(roomInfo.cover, ivPreview);
            rlPreview.setVisibility(View.VISIBLE);
            // liveType is forced to "video" whatever the converted info holds, and
            // onLiveInfoLoaded runs before the fresh room info is requested.
            liveInfo = LiveRoomResult.toCommonInfo(roomInfo);
            liveInfo.liveType = "video";
            registerTeamUpdateObserver(true);
            liveInfoView.setSessionId(liveInfo.roomId);
            onLiveInfoLoaded();
            presenter.requestRoomInfo(liveInfo.roomId);
            videoUrl =roomInfo.pullUrl;
            // A failure to set the source shows the error tip, and the cover preview stays visible.
            try {
                videoView.setDataSource(videoUrl);
                videoView.prepareAsync();
            } catch (Exception e) {
                Log.e("live init","video setDataSource Exception");
                errorTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * On confirm the target account and liveState are stored before onLiveModeChanged, which
     * leaves and rejoins the channel using them.
     */
    @Override
    public void onKickUser(final String account) {
        super.onKickUser(account);
        String message = getString(R.string.str_live_start_call_tips);
        EasyAlertDialogHelper.createOkCancelDiolag(this, null, message, true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doOkAction() {
                liveState = 2;
                targetAccount = account;
                onLiveModeChanged();
            }

            @Override
            public void doCancelAction() {

            }
        }).show();
    }


    @Override
    public void joinImRoomSuccess() {
        //用户加入直播群成功
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        Log.e("live buffer",String.format("i=%s",i));
    }

    @Override
    public void onCallEstablished() {
        //直播连麦接受
        AVChatManager.getInstance().enableAudienceRole(false);
    }

    /**
     * The rank, PK and icon views all open the same adLink; when it is empty a tap does nothing.
     */
    @OnClick({R.id.btn_close,R.id.line_pk, R.id.line_rank, R.id.icon_tp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                //退出

                backAndFinish();
                break;
            case R.id.line_rank:
            case R.id.line_pk:
            case R.id.icon_tp:
                if (!TextUtils.isEmpty(adLink)) {
                    UrlNavigator.open(this, adLink);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The countdown ran out: local video is hidden, and a request still in preview is cancelled
     * with the anchor before linkState returns to IDLE.
     */
    @Override
    public void onCountDownFinish() {
        chronometer.setVisibility(View.GONE);
        videoLinkRender.setVisibility(View.GONE);
        cameraCapturer=null;
        liveInfoView.setLinkState(false);
        presenter.hangUp("video",liveInfo !=null?liveInfo.roomId:null);
        if (linkState == LinkState.STATE_PREVIEW && liveInfo != null) {
            presenter.cancelLink(liveInfo.anchorAccount,linkMode);
        }
        linkState = LinkState.STATE_IDLE;
    }

    /**
     * Shows each remaining tick value in the chronometer.
     */
    @Override
    public void onCountDownTicks(long l) {
        chronometer.setText(String.valueOf(l));
    }

    /**
     * The player is released and nulled here, which is why the other callbacks check videoView for
     * null first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ComboTimer.getInstance().cancel();
        if (videoView != null) {
            videoView.release();
        }
        videoView = null;
        if (liveInfo != null) {
            presenter.exitRoom(liveInfo.roomId, liveInfo.account);
            presenter.releaseRoom(liveInfo.roomId,liveInfo.account);
        }
    }

    /**
     * The chat id is saved for hangUpLink in onKickedOut. Camera mode cancels the countdown so it
     * cannot tear down a live link; voice mode never started one.
     */
    @Override
    public void setChatData(AVChatData avChatData) {
        if (avChatData != null) {
            liveInfo.chatId = String.valueOf(avChatData.getChatId());
        }
        linkState = LinkState.STATE_LINKED;
        liveInfoView.setLinkState(true);
        if (linkMode !=1) {
            ComboTimer.getInstance().cancel();
        }
        AVChatManager.getInstance().setSpeaker(true);
    }

    @Override
    public void onLinkClosed() {
        linkState = LinkState.STATE_IDLE;
        if (liveInfoView != null) {
            liveInfoView.setLinkState(false);
        }
    }

    @Override
    public void onTipMsg(int msgID) {
        ToastUtil.showRes(msgID);
    }

    /**
     * Shows the error tip and reloads the same URL; a failure during the reload is only logged.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        try{
            errorTips.setVisibility(View.VISIBLE);
            if (videoView != null) {
                videoView.reload(videoUrl,true);
            }
        }catch (Exception e ) {
            Log.e("live onError","video reload Exception");
        }
        return false;
    }

    /**
     * First frame is ready, so the cover preview is hidden and the pager is shown.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.e("live onPrepared",String.format("onPrepared"));
        viewPager.setVisibility(View.VISIBLE);
        rlPreview.setVisibility(View.GONE);
    }

    /**
     * Only the anchor's join matters: the pull player is paused and hidden, and the anchor's video
     * is first unbound from any render and then bound to videoRender.
     */
    @Override
    public void onUserJoined(String account) {
        if (!TextUtils.isEmpty(account) && account.equals(liveInfo.anchorAccount)) {
            videoRender.setVisibility(View.VISIBLE);
            chronometer.setVisibility(View.GONE);
            if (videoView != null) {
                videoView.pause();
                videoView.setVisibility(View.GONE);
            }
            AVChatManager.getInstance().setupRemoteVideoRender(liveInfo.anchorAccount, null, false, 0);
            AVChatManager.getInstance().setupRemoteVideoRender(liveInfo.anchorAccount, videoRender, false, 2);
        }
    }

    /**
     * Only entries of 250 or more for this user's own account are sent to the room and shown
     * locally, and the loop stops after that one. For example, {me:300, other:500} reports only me
     * at 300, and {me:100} sends nothing.
     */
    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
        //互动音量返回
        if (liveInfo == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : speakers.entrySet()) {
            if (entry.getValue() != null && entry.getValue() >= 250) {
                SpeakerVolume speaker = new SpeakerVolume();
                speaker.account = entry.getKey();
                speaker.volume = entry.getValue();
                List<SpeakerVolume> usersReport = new ArrayList<>();
                usersReport.add(speaker);
                AVolumeMsg volumeMsg = new AVolumeMsg("living_SpeakingUsersReport");
                volumeMsg.from = userAccount.getAccount();
                volumeMsg.to = liveInfo.roomId;
                volumeMsg.usersReport = usersReport;
                if (userAccount.getAccount().equals(entry.getKey())) {
                    if (liveInfoView != null) {
                        liveInfoView.updateVolume(volumeMsg);
                    }
                    NimCustomMsgManager.sendCustomNotification(liveInfo.roomId, volumeMsg.toJson(true), SessionTypeEnum.Team);
                    break;
                }

            }
        }
    }

    /**
     * Stores the last reported quality; only the value 2 shows the slow-network toast.
     */
    @Override
    public void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats) {
        networkQuality = i ;
        if (networkQuality == 2 ){
            ToastUtil.showText("您当前的网络不流畅");
        }
    }

    /**
     * Runs onKickedOut first so it can tear down according to the current state, then forces IDLE,
     * since the preview branch of onKickedOut leaves linkState unchanged.
     */
    @Override
    public void onUserLeave(String account, int event) {
        // onKickedOut runs in the current link state, and linkState is reset afterwards.
        if (linkState != LinkState.STATE_IDLE) {
            onKickedOut();
            linkState = LinkState.STATE_IDLE;
        }
    }

    @Override
    public void onSwitchCamera() {
        if (cameraCapturer != null){
            cameraCapturer.switchCamera();
        }
    }

    @Override
    public void onLiveEnd(LiveEndEvent liveEndEvent) {
        if (liveEndEvent != null && liveEndEvent.detail != null) {
            LiveEndEvent.Detail detail = liveEndEvent.detail;
            String data = JsonUtil.toJson(detail);
            finishLiveRoom(data);
        } else {
            ToastUtil.showText("主播直播已结束");
            finish();
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showText(msg);
    }

    /**
     * Playback pauses only if it was playing; below API 24 runInBackground(false) is also called.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            if (Build.VERSION.SDK_INT < 24) {
                videoView.runInBackground(false);
            }
        }
    }



    /**
     * Buffering start shows the spinner only when the error tip is hidden, and the first rendered
     * frame or the end of buffering hides both. Returning false leaves the event unhandled.
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        Log.e("live onInfo",String.format("i=%s,i1=%s",i,i1));
        switch (i){
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                 //防止直播结束loading不消失
                if (errorTips.getVisibility() != View.VISIBLE) {
                    videoLoading.setVisibility(View.VISIBLE);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                videoLoading.setVisibility(View.GONE);
                errorTips.setVisibility(View.GONE);
                break;
            default:break;
        }
        return false;
    }

    /**
     * Playback resumes only if the player reports it is playable.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && videoView.isPlayable()) {
            videoView.runInForeground();
            videoView.start();
        }
    }

    @Override
    public void onLinkResult(int code) {
    }

    @Override
    public void onChannelCreated(int code, AVChatChannelInfo info) {
    }

    @Override
    public void onRoomError(int code) {
    }

    @Override
    public void onLinkRequested() {
    }

}
