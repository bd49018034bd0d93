/*
 * Runs a one-to-one video call screen. init reads the launch extras and either joins a room at
 * once or shows a preview view while the presenter waits for or requests a match. The presenter
 * then reports back through the FastAvView methods (onAvChatData, onUserJoined, onUserInfo and the
 * failure callbacks), which put the control view in place and start rendering. Captured frames
 * pass through onVideoFrameFilter, which applies a beauty effect and drops frames after a size
 * change. Every exit goes through closeActivity, and releaseCall's finished flag lets the release
 * run only once even though onDestroy calls it again.
 */
package com.dalretec.rabbitapp.module.fastav;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.notification.NimNotification;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Config_Pron;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.rabbitapp.mvp.presenter.FastAvPresenter;

import apphelper.StatusManager;
import app.user.UserRepository;
import rabbit.ui.callback.FastAvView;

import com.pingan.baselibs.utils.image.ImageLoader;
import com.pingan.baselibs.utils.PermissionUtil;
import utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;

public class FastVideoActivity extends BaseActivity implements BaseFastView.Callback, FastAvView, FastVideoControlView.ControlCallback {

    /**
     * init reads these extras. OTHER_ACCEPTED selects the immediate-join branch, and CALLER must
     * then hold a serialized FastVideoInviteMsg.
     */
    public interface IntentKeys {
        String OTHER_ACCEPTED = "other_accepted";
        String ACCEPTED_STATE = "accepted_state";
        String ROOM_ID = "room_id";
        String CALLER = "caller";
    }

    public FastAvPresenter presenter;
    public UserInfo session;
    public FastVideoControlView controlView;
    public PreFastVideoView preView;
    public String channelId;
    public String roomId;
    /**
     * 是否是被邀请者，非发起者
     */
    public boolean invited;
    /**
     * Starts true. init sets it to false when joining an already accepted call and otherwise sets
     * it from the user's match_status. It decides which ring plays and which avatar becomes the
     * large cover, and it is passed to startVideo.
     */
    public boolean waitingForPeer = true;
    @BindView(R.id.fl_content)
    public FrameLayout fl_content;
    @BindView(R.id.video_render)
    public FastVideoView video_render;
    @BindView(R.id.iv_cover)
    public ImageView iv_cover;
    /**
     * 预览视频发起时，另一方是否已接受
     */
    public boolean otherAccepted;
    /**
     * Defaults to "1" and is replaced by the intent extra on the preview path or by a subview
     * through setAcceptedState. Whatever value is held at release is sent with updateCallState.
     */
    public String acceptedState = "1";
    public MsgUserInfo caller;
    public boolean paused;
    public AVChatCameraCapturer cameraCapturer;
    public InitConfig_Config_Pron snapshotConfig;
    /**
     * Counts onSnapshotTick calls since the last snapshot.
     */
    public int snapshotCounter;
    public VideoEffect videoEffect;
    /**
     * Size of the last filtered frame. It starts at zero, so the first frame always differs and
     * triggers the frame drop.
     */
    public int frameWidth;
    public int frameHeight;
    /**
     * Created together with videoEffect on the first filtered frame, so releaseCall posts the
     * effect teardown only when filtering has started.
     */
    public Handler handler;
    public String myUid;
    public String peerUid;
    public FastVideoStartInfo startInfo;
    public boolean filterApplied = false;

    /**
     * 记录接受状态，释放通话时使用
     *
     * @param state
     */
    @Override
    public void setAcceptedState(String state) {
        acceptedState = state;
    }

    @Override
    public void closeActivity() {
        // The release must run before finish. onDestroy calls releaseCall again, and the finished
        // flag turns that second call into a no-op.
        releaseCall(acceptedState);
        finish();
    }

    @OnClick({R.id.btn_endcall, R.id.v_root})
    public void click(View view) {
        // A tap on the root toggles the control overlay. The end-call button closes the call
        // through the same path as the back key and the exit dialog.
        switch (view.getId()) {
            case R.id.v_root:
                if (controlView != null) {
                    controlView.toggleControls();
                }
                break;
            case R.id.btn_endcall:
                closeActivity();
                break;
        }
    }

    @Override
    public void onAvChatData(AVChatData chatData) {
        // A null chatData leaves in place the channel id from the invite or intent; the screen
        // closes only when no id is known at all.
        if (chatData != null) {
            this.channelId = String.valueOf(chatData.getChatId());
        }
        if (TextUtils.isEmpty(channelId)) {
            ToastUtil.show("对方已挂断,房间Id不存在");
            closeActivity();
            return;
        }
        if (waitingForPeer) {
            // 播放拨出的声音，等待对方接通
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_WAITING);
        }
        // Only the side that was not invited asks the presenter for a match with the new channel
        // id.
        if (!invited) {
            presenter.requestMatch(channelId);
        }
    }

    @Override
    public void onUserDetail(InitConfig response) {
        if (response != null && response.realmGet$config() != null) {
            snapshotConfig = response.realmGet$config().realmGet$pron();
        }
    }

    @Override
    public void onUserJoined(final String account) {
        if (waitingForPeer) {
            // 播放接通的声音
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_CONNECTED);
        }

        // The control view is created on the first join and replaces whatever is in the content
        // frame, such as the preview. The cover hidden here is the caller avatar that init shows.
        if (controlView == null) {
            controlView = new FastVideoControlView(this);
        }

        controlView.setControlCallBack(this);
        controlView.setCallBack(this);
        controlView.setStartInfo(startInfo);
        fl_content.removeAllViews();
        fl_content.addView(controlView);
        iv_cover.setVisibility(View.GONE);

        // When the joining account is the caller, myUid takes the caller's id, peerUid takes the
        // session user's id, and the stream start is reported. Otherwise the joined account
        // becomes the peer and its user info is loaded.
        if (caller != null && account.equals(caller.userid)) {
            peerUid=session.userid;
            myUid = caller.userid;
            presenter.loadUserInfo(myUid);
            presenter.reportStreamStart(myUid, peerUid, channelId, "VIDEO");
        } else {
            peerUid=account;
            myUid = session.userid;
            presenter.loadUserInfo(account);
        }
        // The notifier is set to the peer before video starts, so the calling notification that
        // onStop raises refers to this call.
        callingNotifier.init(peerUid);
        video_render.startVideo(myUid, peerUid, waitingForPeer);

        NimCustomMsgManager.sendStreamStartNotification(peerUid,myUid, channelId, "VIDEO");
    }

    @Override
    public void onCallFailed(int code) {
        // The invite state is cleared before closing, so releaseCall reports with a null channel
        // id and leaves a null room.
        invited = false;
        caller = null;
        roomId = null;
        channelId = null;
        // Codes 404 and 9 get their own toast texts; any other code gets the generic text with the
        // code appended.
        if (code == 404) {
            ToastUtil.show("对方已挂断 code=" + code);
        } else if (code == 9) {
            ToastUtil.show("通话异常，请重启应用 code=" + code);
        } else {
            ToastUtil.show("通话异常 code=" + code);
        }
        closeActivity();
    }

    @Override
    public void onUserLeave(final String account, int event) {
        ToastUtil.show("对方已挂断");
        closeActivity();
    }

    @Override
    public void onCallError(int code) {
        // Codes 101 and 417 map to specific string resources; every other code shows the network
        // error message before closing.
        if (code == 101) {
            ToastUtil.showRes(R.string.avchat_timeout);
        } else if (code == 417) {
            ToastUtil.showRes(R.string.avchat_invalid_channel_id);
        } else {
            ToastUtil.showRes(R.string.avchat_net_error_then_quit);
        }
        closeActivity();
    }

    @Override
    public void onCustomMsg(BaseCustomMsg msg) {
        // Messages that arrive after release or during finish are ignored, so no invite is
        // accepted for a call that is being torn down.
        if (finished || isFinishing()) {
            return;
        }
        if ("video_joinroom_invite".equals(msg.cmd)) {
            FastVideoInviteMsg roomData = (FastVideoInviteMsg) msg;
            // An invite without a channel id is dropped entirely and never reaches the control
            // view.
            if (TextUtils.isEmpty(roomData.channelid)) {
                return;
            }
            // A valid match invite is accepted only if this side has not been invited yet. Any
            // other invite type that names the current channel means the peer has left.
            if ("video_supei_valid".equals(roomData.type)) {
                if (!invited) {
                    presenter.acceptInvite(roomData, "1");
                }
            } else {
                // 对方挂断
                if (roomData.channelid.equals(channelId)) {
                    ToastUtil.show("对方已挂断，code: -1");
                    closeActivity();
                    return;
                }
            }
        }
        // Every message that did not return early, including invites that did not close the
        // screen, is passed on to the control view.
        if (controlView != null) {
            controlView.onCustomMsg(msg);
        }
    }


    @Override
    public void stopRender() {
        video_render.stopRender();
    }

    @Override
    public void startRender() {
        video_render.startRender();
    }

    @Override
    public void setVideoEnabled(boolean e) {
        if (e) {
            video_render.openVideo();
        } else {
            video_render.closeVideo();
        }
    }

    @Override
    public int getContentViewId() {
        // This runs when the layout is resolved, so the transparent status bar with light text is
        // set before the content view exists.
        isStatusBarTextBlack = false;
        StatusBarUtil.setTransparent(this);
        return R.layout.activity_fast_video;
    }

    @Override
    public void startCall() {
        // Joins the room held in roomId, using the same camera capturer that every other join
        // uses.
        presenter.joinRoom(roomId, cameraCapturer,true);
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void onStartInfo(FastVideoStartInfo info) {
        startInfo = info;
    }

    @Override
    public void onJoinInfo(JoinInfo info) {

    }

    @Override
    public void onUserInfo(UserInfo info) {
        // 设置大图封面
        String peerCover;
        // While waiting for a peer, the loaded user's avatar is shown. Otherwise, or when info is
        // null, the session user's avatar is shown, or an empty string when there is no session.
        if (waitingForPeer && info != null) {
            peerCover = info.avatar;
        } else {
            peerCover = session != null ? session.avatar : "";
        }
        video_render.setLargeCover(peerCover);
        // In the flow shown, loadUserInfo is requested only from onUserJoined, after controlView
        // has been set there.
        if (info != null) {
            controlView.setUserInfo(info, peerUid);
        }
    }

    /**
     * 收到邀请后延迟加入房间
     *
     * @param msg
     */
    @Override
    public void onInvite(final FastVideoInviteMsg msg) {
        // Stores the invite so that onAvChatData and onCustomMsg treat this side as invited. It
        // then joins the room 1000 ms later, posted on the UI thread through the content frame.
        invited = true;
        caller = msg.caller;
        roomId = msg.room_name;
        channelId = msg.channelid;
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_CONNECTED);
        fl_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.joinRoom(roomId, cameraCapturer,true);
            }
        }, 1000);
    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onTipMsg(int action) {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        // An empty path means no snapshot file was written; otherwise the file is uploaded under
        // the current channel id.
        if (TextUtils.isEmpty(file)) {
            return;
        }
        presenter.uploadSnapshot(FastAvPresenter.getSnapshotType(), file, channelId);
    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onDisconnectServer(int code) {
        ToastUtil.show("通话已结束");
        closeActivity();
    }

    @Override
    public void initView() {
        dismissKeyguard();
    }

    @Override
    public void init() {
        // Turns off new fast invites and marks an AV chat as active for the life of this screen;
        // onDestroy reverses both.
        FastInviteManager.getInstance().setInviteEnabled(false);
        AVChatProfile.getInstance().setAVChatting(true);
        callingNotifier = new NimNotification(this);
        session = UserRepository.getCurrentUser();
        presenter = new FastAvPresenter(this);
        presenter.start();
        PermissionUtil.request(this, () -> { });
        // This one capturer is used by every joinRoom call and by switchCamera.
        cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);

        otherAccepted = this.getIntent().getBooleanExtra(IntentKeys.OTHER_ACCEPTED, false);
        roomId = this.getIntent().getStringExtra(IntentKeys.ROOM_ID);
        // With OTHER_ACCEPTED set, the peer has already accepted. The screen skips the preview,
        // shows the caller's avatar as a cover and joins the room directly.
        if (otherAccepted) {
            FastVideoInviteMsg msg = (FastVideoInviteMsg) this.getIntent().getSerializableExtra(IntentKeys.CALLER);
            // A missing or expired invite shows a toast and returns early, which also skips
            // registerObservers at the end of init.
            if (msg == null || FastInviteManager.getInstance().isExpired(msg.channelid)) {
                ToastUtil.show("当前通话已失效");
                return;
            }
            waitingForPeer = false;
            invited = true;
            caller = msg.caller;
            peerUid = msg.channelid;
            if (caller != null) {
                ImageLoader.load(caller.avatar, iv_cover);
                iv_cover.setVisibility(View.VISIBLE);
            }
            presenter.joinRoom(roomId, cameraCapturer, true);
        } else {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_WAITING);
            preView = new PreFastVideoView(this);
            fl_content.removeAllViews();
            fl_content.addView(preView);

            // The preview path plays the waiting ring and shows a preview view bound to the
            // session user and the accepted state from the intent.
            acceptedState = getIntent().getStringExtra(IntentKeys.ACCEPTED_STATE);
            preView.bind(this.session, acceptedState);
            preView.setCallBack(this);
            // A match_status of 1 makes this side wait for a match in the room. Any other value
            // requests a match and accepts a pending valid invite held by FastInviteManager.
            waitingForPeer = session.match_status == 1;
            if (waitingForPeer) {
                presenter.waitForMatch(roomId);
            } else {
                presenter.requestMatch(this.channelId);
                FastVideoInviteMsg roomData = FastInviteManager.getInstance().getPendingInvite();
                if (roomData != null) {
                    if ("video_supei_valid".equals(roomData.type)) {
                        presenter.acceptInvite(roomData, "1");
                    }
                }
            }
        }
        presenter.registerObservers(true);
    }

    @Override
    public void onDestroy() {
        // Releases the call first, then clears the global chat state, stops sounds and turns
        // invites back on, and only then detaches the presenter and frees the views.
        releaseCall(acceptedState);
        AVChatProfile.getInstance().setAVChatting(false);
        AVChatSoundPlayer.instance().stop();
        FastInviteManager.getInstance().setInviteEnabled(true);
        if (presenter != null) {
            presenter.registerObservers(false);
            presenter.detachView();
        }
        if (video_render != null) {
            video_render.destroy();
        }
        if (controlView != null) {
            controlView.release();
        }
        super.onDestroy();
    }

    public boolean finished = false;
    public int pendingFrames = 0;

    /**
     * 释放通话
     */
    private void releaseCall(String acceptedState) {
        // Returns early on the second call, because both closeActivity and onDestroy call this.
        if (finished) {
            return;
        }
        // 结束通话前，最后更新一下通话记录
        if (presenter != null) {
            // The call record is updated before leaving the room, while channelId and roomId are
            // still set.
            presenter.updateCallState(channelId, acceptedState);
            // 退出房间
            presenter.leaveRoom(roomId);
        }
        finished = true;
        // handler is non-null only once onVideoFrameFilter has created the beauty effect, so the
        // effect is uninitialised on the main looper it was created with.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    videoEffect.unInit();
                    filterApplied = false;
                    videoEffect = null;
                }
            });
        }
    }

    public NimNotification callingNotifier;

    private void activeCallingNotifier() {
        // No calling notification is shown after the call has been released.
        if (callingNotifier != null && !finished) {
            callingNotifier.activeCallingNotification(true, null);
        }
    }

    private void cancelCallingNotifier() {
        if (callingNotifier != null) {
            callingNotifier.activeCallingNotification(false, null);
        }
    }

    private void dismissKeyguard() {
        // Lets the call screen appear over the lock screen, dismiss the keyguard, wake the screen
        // and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        // Back ends the call instead of only finishing the activity.
        closeActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused is set only when there is a renderer, so onResume resumes only a renderer that
        // was paused here.
        if (video_render != null) {
            video_render.pause();
            paused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume marks the status as in an AV call and hides the calling notification; onStop
        // reverses both while the screen is hidden.
        StatusManager.getInstance().setStatus("av_team", null);
        cancelCallingNotifier();
        if (video_render != null && paused) {
            video_render.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        StatusManager.getInstance().setStatus("none", null);
        activeCallingNotifier();
    }

    /**
     * 切换摄像头
     */
    @Override
    public void switchCamera() {
        cameraCapturer.switchCamera();
    }

//    美颜
    @Override
    public boolean onVideoFrameFilter(final AVChatVideoFrame frame, final boolean dualInput) {

        // Filtering runs only above JELLY_BEAN_MR2. Otherwise, and on any exception, the method
        // still returns true with whatever changes were already made to the frame.
        if (frame != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                // The effect engine is created on the first frame and never after release, and the
                // main-looper handler is created with it.
                if (videoEffect == null && !finished) {
                    handler = new Handler(this.getMainLooper());
                    videoEffect = VideoEffectFactory.getVCloudEffect();
                    videoEffect.init(this, true, false);
                    videoEffect.setBeautyLevel(1);
                    videoEffect.setFilterLevel(0.1f);
                }

                // A size change sets up the two-frame drop. On the first frame the stored size is
                // 0x0, so a 640x480 frame, for example, sets pendingFrames to 2.
                if (frameWidth != frame.width || frameHeight != frame.height) {
                    frameWidth = frame.width;
                    frameHeight = frame.height;
                    notifyCapturerConfigChange();
                }
                if (videoEffect == null) {
                    return true;
                }
                // 美颜引擎需要先把帧数据转换为RGBA格式，格式 1 为 YUV420，其余按 NV21 处理
                VideoEffect.DataFormat dataFormat = frame.format == 1 ? VideoEffect.DataFormat.YUV420
                        : VideoEffect.DataFormat.NV21;

                byte[] data = videoEffect.filterBufferToRGBA(dataFormat, frame.data, frame.width,frame.height);

                // The first frame after setup only selects the filter type and passes through
                // unchanged. With the two drops set up above, frames 2 and 3 are dropped and frame
                // 4 is the first filtered output.
                if (!filterApplied) {
                    filterApplied = true;
                    //natural filter
                    videoEffect.setFilterType(VideoEffect.FilterType.nature);
                    return true;
                }

                // 美颜后的数据转换成YUV420格式
                VideoEffect.YUVData yuvDatas[]  = videoEffect.TOYUV420(data,VideoEffect.DataFormat.RGBA, frame.width,frame.height, frame.rotation, 90,
                        frame.width, frame.height, dualInput, true);

                // 采集参数变化后丢弃前几帧
                synchronized (this) {
                    // Post-decrement under the same lock as notifyCapturerConfigChange. A value of
                    // 2 drops the frame and leaves 1; 1 drops it and leaves 0; 0 lets the frame
                    // through and leaves -1.
                    if (pendingFrames-- > 0) {
                        return false;
                    }
                }

                // The converted first plane overwrites the frame buffer in place, and the width,
                // height and length fields are updated to describe it. The mirrored output is
                // copied into dataMirror only for dual input.
                System.arraycopy(yuvDatas[0].data, 0, frame.data, 0,
                        yuvDatas[0].data.length);
                frame.width = yuvDatas[0].width;
                frame.height = yuvDatas[0].height;
                frame.dataLen = yuvDatas[0].data.length;
                frame.rotation = 0;

                if (dualInput) {
                    System.arraycopy(yuvDatas[1].data, 0, frame.dataMirror, 0,
                            yuvDatas[1].data.length);
                }
                frame.dualInput = dualInput;

                // Marks the output as format 1, which the check above reads as YUV420, matching
                // what TOYUV420 produced.
                frame.format = 1;
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
        return true;
    }

    /**
     * 采集参数变化时，丢弃接下来的两帧
     */
    @Override
    public synchronized void notifyCapturerConfigChange() {
        // Called from the size check in onVideoFrameFilter and as an interface callback. It is
        // synchronized with the decrement there, which consumes this count.
        pendingFrames = 2;
    }

    @Override
    public void showExitConfirm(String msg) {
        // Cancel does nothing; OK closes the call through the same path as the end-call button.
        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {

            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                closeActivity();
            }
        };

        EasyAlertDialogHelper.createOkCancelDiolag(this, null, "确定退出吗？", true, listener).show();
    }

    @Override
    public void onSnapshotTick() {
        // The counter increments even before onUserDetail has supplied snapshotConfig.
        snapshotCounter++;
        if (snapshotConfig != null) {
            // An interval of 0 falls back to 30 ticks. In that case the 30th tick takes a snapshot
            // of the session user and resets the counter, and the result arrives in
            // onTakeSnapshotResult.
            int rate = (snapshotConfig.realmGet$shotinterval() == 0 ? 30 : snapshotConfig.realmGet$shotinterval());
            if ((snapshotCounter % rate) == 0) {
                AVChatManager.getInstance().takeSnapshot(session.userid);
                snapshotCounter = 0;
            }
        }
    }

}
