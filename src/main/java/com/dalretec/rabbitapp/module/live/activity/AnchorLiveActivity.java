/*
 * Runs the anchor's side of a video live stream: camera preview, server-side room creation,
 * pushing the stream, co-host links, snapshots and exit. init starts the camera preview; the start
 * button then chains startLive, startLiveRoom and joinLiveRoom, each step starting the next only
 * on success. Every failure on that chain dismisses the loading dialog and re-enables the start
 * button so the user can retry. Once the room is joined, chatOpen and liveInfo switch the exit
 * path from an immediate finish to a server close through leaveLiveRoom. Captured frames pass
 * through onVideoFrameFilter, which applies beauty effects in place before the SDK encodes them.
 */
package com.dalretec.rabbitapp.module.live.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveBackMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLeaveMsg;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatLiveCompositingLayout;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import loading.LoadingDialog;
import logging.Logger;
import app.navigation.IntentNavigator;
import app.net.response.ResultCallback;
import app.net.response.SafeNextSubscriber;
import app.net.response.SingletonHolder;
import app.user.ConfigRepository;
import app.user.UserRepository;
import com.dalretec.modellib.api.LiveApi;
import com.dalretec.modellib.api.ScreenshotApi;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.live.CreateLiveResult;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.module.live.LiveManager;
import com.dalretec.rabbitapp.thirdparty.wx.ShareInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 开播页面
 */
public class AnchorLiveActivity extends LiveBaseActivity implements View.OnClickListener {


    /**
     * Intent extra key under which the caller passes the LiveInitResult.LiveInitInfo read in init.
     */
    public static final String DATA = "data";
    private static final String TAG = "AnchorLiveActivity";
    private LiveInitResult.LiveInitInfo liveInitInfo;

    @BindView(R.id.tv_location)
    TextView tvCity;

    /**
     * Share targets in this order; a view's index in the list equals the shareType value its click
     * sets.
     */
    @BindViews({R.id.iv_share_wx, R.id.iv_share_wxc, R.id.iv_share_qq, R.id.iv_share_qzone})
    List<ImageView> shareViews;

    /**
     * Set by releaseRtc; once true, startLiveRoom refuses to create a room.
     */
    private boolean isReleased = false;

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.btn_start)
    Button btnStart;

    private AVChatCameraCapturer mVideoCapturer;

    /**
     * 美颜
     */
    private VideoEffect mVideoEffect;
    /**
     * Guards the one-time setFilterType call in the RGBA path of onVideoFrameFilter; reset when
     * the effect is released.
     */
    private boolean mHasSetFilterType = false;
    /**
     * Size of the last frame seen by the filter; both start at 0, so the very first frame always
     * counts as a size change.
     */
    private int mCurWidth;
    private int mCurHeight;
    /**
     * Created together with mVideoEffect in onVideoFrameFilter; releaseRtc posts the effect
     * teardown through it.
     */
    private Handler mVideoEffectHandler;
    /**
     * Once true, onVideoFrameFilter will not create a new effect, so frames arriving after release
     * pass through unfiltered.
     */
    private boolean isUninitVideoEffect = false;

    /**
     * Number of processed frames still to be discarded after a size change; read and written only
     * under the instance lock.
     */
    private int mDropFramesWhenConfigChanged = 0;
    private boolean isVideoBeautyOriginLast = false;

    /**
     * -1 means no share target picked; 0 to 3 match the order of shareViews.
     */
    private int shareType = -1;

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_live;
    }


    @Override
    protected void init() {
        // The extra may be absent, in which case the city text keeps its layout value.
        liveInitInfo = (LiveInitResult.LiveInitInfo) getIntent().getSerializableExtra(DATA);
        if (liveInitInfo != null) {
            tvCity.setText(liveInitInfo.address);
        }
        startView.setVisibility(View.VISIBLE);
        videoAnchorRender.setVisibility(View.VISIBLE);

        // Sets the LIVING preference flag as soon as the screen opens, before any stream has
        // started.
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.LIVING, true);
        btnStart.setOnClickListener(this);

        videoAnchorRender.setZOrderMediaOverlay(false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoAnchorRender.setLayoutParams(params);
        videoAnchorRender.setZOrderMediaOverlay(false);

        // Preview runs before the user presses start, so the anchor sees the camera while filling
        // in the title.
        startPreview();

        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Enables RTC first, because the parameters, enableVideo and preview calls below all act on
     * that session; disableRtc in releaseRtc undoes it last.
     */
    private void startPreview() {
        AVChatManager.getInstance().enableRtc();

        // The capturer is created once and reused, so calling this again does not register a
        // second camera; onLiveCameraClick switches cameras on this same instance.
        if (mVideoCapturer == null) {
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }

        // 视频直播，设置视频参数
        AVChatParameters parameters = new AVChatParameters();
        // 1. 直播模式，需在enableVideo前设置
        parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);

        // 2. 告诉底层自己，真实角色
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);

        // 3. 编码模式
        parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
        // 4. 推流分辨率和帧率
        int videoQuality = 5;
        // Quality level 5 and 15 frames per second are fixed here and not adjusted elsewhere in
        // this class.
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, videoQuality);
        int videoFrameRate = 15;
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, videoFrameRate);
        // 5. 合图参数
        parameters.set(AVChatParameters.KEY_SESSION_LIVE_COMPOSITING_LAYOUT, new AVChatLiveCompositingLayout(0));

        // 6. 固定裁剪比例
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1);

        // 7. 渲染时旋转视频
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);

        // 8. 初始化时的视频方向：竖屏为0，否则为1
        int captureOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
        parameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, captureOrientation);

        // 12.获取视频帧
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);

        // All settings are applied as one batch before enableVideo, as the live-mode step
        // requires.
        AVChatManager.getInstance().setParameters(parameters);

        // 参数设置完后再enableVideo
        AVChatManager.getInstance().enableVideo();
        // The local stream is bound to videoAnchorRender before preview starts, so the first
        // preview frames have a view to draw into.
        AVChatManager.getInstance().setupLocalVideoRender(videoAnchorRender, false, 2);
        AVChatManager.getInstance().startVideoPreview();
    }

    @OnClick({R.id.btn_close, R.id.btn_start, R.id.iv_share_wx, R.id.iv_share_wxc, R.id.iv_share_qzone, R.id.iv_share_qq, R.id.agreement, R.id.iv_link_cancel})
    @Override
    public void onClick(View v) {
        // Each branch is chosen by the clicked view's id; ids not listed fall through with no
        // action.
        if (v.getId() == R.id.btn_close) {
            backAndFinish();
        } else if (v.getId() == R.id.btn_start) {
            String title = etTitle.getText().toString();
            // Disabling the button blocks a second startLive while one is pending; every failure
            // path below re-enables it.
            btnStart.setClickable(false);
            startLive(title);
        } else if (v.getId() == R.id.iv_share_wx) {
            selectShareView(0);
            shareType = 0;
        } else if (v.getId() == R.id.iv_share_wxc) {
            selectShareView(1);
            shareType = 1;
        } else if (v.getId() == R.id.iv_share_qq) {
            selectShareView(2);
            shareType = 2;
        } else if (v.getId() == R.id.iv_share_qzone) {
            selectShareView(3);
            shareType = 3;
        } else if (v.getId() == R.id.agreement) {
            // Opens the terms page in the in-app browser with a fixed title.
            IntentNavigator.openBrowserSimple(this, "https://help.liveapp.example/policy.html", "用户协议及隐私条款", false);
        } else if (v.getId() == R.id.iv_link_cancel) {
            // Asks for confirmation before ending the current co-host link; cancel does nothing.
            EasyAlertDialogHelper.createOkCancelDiolag(this, null, "确定断开与当前用户的连麦吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                @Override
                public void doOkAction() {
                    // Uses remoteUserId saved in onUserJoined and extraInfo read there; the link
                    // views are hidden only after the server confirms, and an error leaves them
                    // visible with a toast.
                    LiveApi.disconnectLink(liveInfo.roomId, extraInfo, channelId, liveInfo.ID, remoteUserId).subscribe(new ResultCallback<SingletonHolder>() {

                        @Override
                        public void onError(String errmsg) {
                            ToastUtil.showToast(errmsg);
                        }

                        @Override
                        public void onSuccess(SingletonHolder json) {
                            super.onSuccess(json);

                            ivLinkCancel.setVisibility(View.GONE);
                            findViewById(R.id.tv_link_cancel).setVisibility(View.GONE);
                            videoLinkRender.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void doCancelAction() {
                }
            }).show();
        }
    }

    /**
     * Called from startLiveRoom only when a target was picked; targets 0 and 1 need a local image
     * file before sharing, targets 2 and 3 share straight away.
     */
    private void shareLiveInfo(LiveShareInfo info) {
        if (info == null) {
            return;
        }
        final ShareInfo shareInfo = new ShareInfo();
        // Copies the server share data into ShareInfo; shareType tells the navigator which of the
        // four targets to open.
        shareInfo.type = 2;
        shareInfo.shareType = shareType;
        shareInfo.img = info.imageUrl;
        shareInfo.content = info.desc;
        shareInfo.targetUrl = info.url;
        shareInfo.title = info.title;
        switch (shareType) {
            case 0:
            case 1:
                // The file is named by the URL-safe Base64 of the image URL, so the same URL reuses
                // the image downloaded before, and the name has no slash.
                String encodename = Base64.encodeToString(shareInfo.img.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), encodename);
                final String localPath = file.getAbsolutePath();
                // An existing file is reused without another download.
                if (file.exists()) {
                    shareWithImage(shareInfo, localPath);
                } else {
                    // Sharing waits for the download to finish; a failed download shows a toast
                    // and nothing is shared.
                    ConfigRepository.downloadFile(shareInfo.img, localPath)
                            .subscribe(new SafeNextSubscriber<ResponseBody>() {
                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                    shareWithImage(shareInfo, localPath);
                                }

                                @Override
                                public void onError(String errmsg) {
                                    ToastUtil.showToast(R.string.load_share_data_failed);
                                }
                            });
                }
                break;
            case 2:
            case 3:
                // These targets receive the remote image URL, since img is not replaced here.
                IntentNavigator.shareToQq(this, shareInfo, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the remote URL in img with the local file path, changing the passed ShareInfo
     * itself, before handing it to the share call.
     */
    private void shareWithImage(ShareInfo shareInfo, String localPath) {
        shareInfo.img = localPath;
        IntentNavigator.shareToWx(this, shareInfo, 0);
    }

    /**
     * Leaves exactly one view selected when position is 0 to 3; for any other value all views are
     * cleared.
     */
    private void selectShareView(int position) {
        for (int i = 0; i < shareViews.size(); i++) {
            if (position == i) {
                shareViews.get(i).setSelected(true);
            } else {
                shareViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * First step of going live: asks the server for a room, then hands it to startLiveRoom; the
     * loading dialog stays up until the whole chain ends.
     */
    private void startLive(final String title) {
        loadingDialog.show();
        LiveApi.startLive(title).subscribe(
                new ResultCallback<LiveRoomResult>() {
                    @Override
                    public void onError(String errmsg) {
                        ToastUtil.showToast(errmsg);

                        loadingDialog.dismiss();
                        btnStart.setClickable(true);
                    }

                    @Override
                    public void onSuccess(LiveRoomResult result) {
                        // A response without liveRoom is treated like an error and resets the
                        // button.
                        if (result != null && result.liveRoom != null) {
                            final LiveRoomResult.LiveRoom liveRoom = result.liveRoom;
                            startLiveRoom(liveRoom);
                        } else {
                            ToastUtil.showToast("开启直播失败");
                            loadingDialog.dismiss();
                            btnStart.setClickable(true);
                        }
                    }
                }
        );
    }

    /**
     * Checks the server room, optionally shares it, builds liveInfo and creates the RTC room; the
     * push URL is carried on to joinLiveRoom.
     */
    private void startLiveRoom(final LiveRoomResult.LiveRoom liveRoom) {
        // The server reply can arrive after the screen is destroyed or RTC is released; both cases
        // and a missing room name or push URL abort with a toast.
        if (destroyed || isReleased || TextUtils.isEmpty(liveRoom.roomName) || TextUtils.isEmpty(liveRoom.pushUrl)) {
            ToastUtil.showToast("开启直播失败");
            loadingDialog.dismiss();
            btnStart.setClickable(true);
            return;
        }

        // Sharing starts here, before the RTC room exists, so a later room failure does not cancel
        // a share already opened.
        if (shareType >= 0) {
            shareLiveInfo(liveRoom.shareInfo);
        }

        // 创建rtc
        liveInfo = LiveRoomResult.LiveRoom.copyOf(liveRoom);
        UserInfo user = UserRepository.getCurrentUser();
        liveInfo.avatar = user.realmGet$avatar();
        liveInfo.nickname = user.realmGet$nickname();
        liveInfo.username = user.realmGet$username();
        liveInfo.userid = user.realmGet$userid();
        liveInfo.liveType = 1;
        // Both success and the room-exists code lead to joinLiveRoom; any other outcome ends the
        // chain and allows a retry.
        AVChatManager.getInstance().createRoom(liveInfo.roomName, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                joinLiveRoom(liveRoom.pushUrl);
            }

            @Override
            public void onFailed(int i) {
                // 417：房间已存在，按加入房间处理；408：请求超时
                if (i == 417) {
                    joinLiveRoom(liveRoom.pushUrl);
                } else if (i == 408) {
                    loadingDialog.dismiss();
                    btnStart.setClickable(true);
                    ToastUtil.showToast(String.format("开启直播超时，请重新登录再试!"));
                } else {
                    loadingDialog.dismiss();
                    btnStart.setClickable(true);
                    ToastUtil.showToast(String.format("开始直播出错，error：%s", i));
                }
            }

            @Override
            public void onException(Throwable throwable) {
                loadingDialog.dismiss();
                btnStart.setClickable(true);
                ToastUtil.showToast(String.format("开始直播异常: %s", throwable.getMessage()));

            }
        });
    }

    /**
     * Mirroring, default rotation and the RTMP push URL are set before enterRoom so they apply to
     * the stream pushed on joining.
     */
    private void joinLiveRoom(String rtmpPushUrl) {
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_TRANSPORT_MIRROR, true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, 0);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_URL, rtmpPushUrl);

        LiveManager.getInstance().enterRoom(liveInfo.roomName, true, new LiveManager.JoinListener() {
            @Override
            public void onJoinSuccess(AVChatData avChatData) {
                // channelId keeps its previous value when the SDK returns no data; it is later
                // sent to the link APIs.
                if (avChatData != null) {
                    channelId = String.valueOf(avChatData.getChatId());
                }
                // From here on exitLive closes the live on the server instead of finishing at
                // once.
                chatOpen = true;
                registerTeamUpdateObserver(true);

                liveInfoView.setSessionId(liveInfo.roomName);
                // 加入群组
                joinRoom();
                startView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();

                LiveManager.getInstance().onRoomJoined(liveInfo.roomName, null);
            }

            @Override
            public void onJoinFailed(int errorCode) {
                loadingDialog.dismiss();
                btnStart.setClickable(true);
                ToastUtil.showToast(String.format("进入直播间失败，error:%s", errorCode));
            }
        });
    }


    /**
     * Each periodic tick requests a snapshot of the anchor's own stream once liveInfo exists; the
     * result arrives in onTakeSnapshotResult.
     */
    @Override
    protected void onPeriodicTick() {
        super.onPeriodicTick();
        Log.e("anchor takeSnapshot", "takeSnapshot");
        if (liveInfo != null) {
            AVChatManager.getInstance().takeSnapshot(liveInfo.userid);
        }
    }

    @Override
    protected boolean shouldShowInfo() {
        return true;
    }

    /**
     * Only the Living_PushVideo command triggers an action, a room status poll; the method returns
     * false in every case.
     */
    @Override
    protected boolean handleCustomMsg(BaseCustomMsg customMsg) {
        if (customMsg == null) {
            return false;
        }
        if ("Living_PushVideo".equals(customMsg.cmd)) {
            pollRoomStatus();
        }
        return false;
    }

    @Override
    protected void backAndFinish() {
        // The back path passes true, so a running live always asks for confirmation first.
        exitLive(true);
    }

    @Override
    protected void onLiveClosing(boolean autoSave) {
        super.onLiveClosing(autoSave);
        // autoSave picks the path in exitLive: true shows the confirm dialog, false closes at
        // once.
        exitLive(autoSave);
    }

    private void releaseRtc() {
        if (mVideoEffect != null) {
            isUninitVideoEffect = true;
            mHasSetFilterType = false;
            mVideoEffectHandler.post(new Runnable() {
                @Override
                public void run() {
                    mVideoEffect.unInit();
                    mVideoEffect = null;
                }
            });
        }

        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);

        AVChatManager.getInstance().stopVideoPreview();

        AVChatManager.getInstance().disableRtc();
        isReleased = true;
    }

    /**
     * With no liveInfo the server has no live to close, so the screen exits directly.
     */
    private void leaveLiveRoom() {
        if (liveInfo == null) {
            handleExit(null);
            return;
        }
        LiveManager.getInstance().reportRoomAction("video", liveInfo.roomName);

        // Both outcomes end in handleExit; only a successful reply with exitInfo passes that info
        // on, as JSON.
        LiveApi.closeLive(liveInfo.roomId, liveInfo.ID).subscribe(
                new ResultCallback<CreateLiveResult>() {
                    @Override
                    public void onError(String errmsg) {
                        handleExit(null);
                    }

                    @Override
                    public void onSuccess(CreateLiveResult result) {
                        if (result != null && result.exitInfo != null) {
                            handleExit(JsonUtil.toJson(result.exitInfo));
                        } else {
                            handleExit(null);
                        }
                    }
                }
        );
    }

    /**
     * Before the room is joined, chatOpen is false and the screen exits with no dialog and no
     * server call.
     */
    private void exitLive(boolean autoSave) {
        if (!chatOpen) {
            handleExit(null);
        } else {
            if (autoSave) {
                EasyAlertDialogHelper.createOkCancelDiolag(this, null, getString(R.string.finish_confirm), getString(R.string.ok), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {

                    @Override
                    public void doOkAction() {
                        leaveLiveRoom();
                    }

                    @Override
                    public void doCancelAction() {
                    }
                }).show();
            } else {
                leaveLiveRoom();
            }
        }
    }

    /**
     * True only when pauseVideo itself muted the stream, so resumeVideo undoes only a pause made
     * here.
     */
    private boolean videoPaused;

    /**
     * Restarts preview and unmutes video and audio, then tells the room's team that the anchor is
     * back.
     */
    public void resumeVideo() {
        if (videoPaused) {
            // 回到前台后，继续预览和发送数据
            AVChatManager.getInstance().startVideoPreview();
            AVChatManager.getInstance().muteLocalVideo(false);
            AVChatManager.getInstance().muteLocalAudio(false);
            if (liveInfo != null) {
                LiveBackMsg msg = new LiveBackMsg();
                NimCustomMsgManager.sendCustomNotification(liveInfo.roomName, msg.toJson(true), SessionTypeEnum.Team);
            }
            videoPaused = false;
        }
    }

    public void pauseVideo() {

        // Skips everything when local video is already muted, which leaves videoPaused false so
        // onResume will not unmute it.
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            // 停止本地视频、预览和音频
            AVChatManager.getInstance().muteLocalVideo(true);
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().muteLocalAudio(true);
            videoPaused = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses and announces leaving only when isActive is false; the team notice is sent only
        // after the room exists.
        if (!isActive) {
            pauseVideo();
            if (liveInfo != null) {
                LiveLeaveMsg msg = new LiveLeaveMsg();
                NimCustomMsgManager.sendCustomNotification(liveInfo.roomName, msg.toJson(true), SessionTypeEnum.Team);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // chatOpen is cleared before release so later exit calls take the direct path.
        super.onDestroy();
        chatOpen = false;
        releaseRtc();
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        // Uploads only a successful snapshot while a session exists and the screen is not closing.
        if (!success || pron == null || destroyed || isFinishing()) {
            return;
        }

        // liveInfo.ID links the upload to this live; upload errors are ignored.
        ScreenshotApi.upload(pron.getSessionId(), file, liveInfo.ID, true)
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onError(String errmsg) {

                    }

                    @Override
                    public void onSuccess(SingletonHolder json) {
                        super.onSuccess(json);
                    }
                });
    }

    private String remoteUserId;

    /**
     * Called when a co-host joins; shows their stream and the cancel controls, then reports the
     * link to the server.
     */
    @Override
    public void onUserJoined(String s) {
        // Kept for leaveLink and disconnectLink, which need the co-host's account.
        remoteUserId = s;
        AVChatManager.getInstance().setupRemoteVideoRender(s, null, false, 0);
        AVChatManager.getInstance().setupRemoteVideoRender(s, videoLinkRender, false, 2);
        videoLinkRender.setVisibility(View.VISIBLE);
        ivLinkCancel.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_link_cancel).setVisibility(View.VISIBLE);
        // extraInfo is read from preferences, null when unset, and is reused by disconnectLink.
        extraInfo = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.LIVING_VOICE_ID, null);
        LiveApi.joinLink("video", channelId, liveInfo.userid, s, extraInfo)
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onError(String errmsg) {
                        ToastUtil.showToast(errmsg);
                    }
                });
    }

    /**
     * Hides the co-host views at once; the link state in liveInfoView is cleared only after the
     * server confirms the leave.
     */
    @Override
    public void onUserLeave(String s, int i) {

        videoLinkRender.setVisibility(View.GONE);
        ivLinkCancel.setVisibility(View.GONE);
        findViewById(R.id.tv_link_cancel).setVisibility(View.GONE);
        LiveApi.leaveLink(channelId, liveInfo.userid, remoteUserId, "video")
                .subscribe(new ResultCallback<SingletonHolder>() {
                    @Override
                    public void onError(String errmsg) {
                        ToastUtil.showToast(errmsg);
                    }

                    @Override
                    public void onSuccess(SingletonHolder json) {
                        super.onSuccess(json);

                        if (liveInfoView != null) {
                            liveInfoView.setLinkState(false);
                        }
                    }
                });
    }

    @Override
    public void onAudioRecordingCompletion(String s) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {

    }

    @Override
    public void onLowStorageSpaceWarning(long l) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onDeviceEvent(int i, String s) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String s) {

    }

    @Override
    public void onJoinedChannel(int i, String s, String s1, int i1) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    /**
     * A server disconnect closes the live through the same path as a confirmed exit; any exception
     * is logged and swallowed.
     */
    @Override
    public void onDisconnectServer(int i) {
        try {
            leaveLiveRoom();
        }catch (Exception e){
            Log.e("onDisconnectServer", e.getMessage());
        }
    }

    @Override
    public void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats) {
        // The first report seeds the level from itself. The toast uses the level of the current
        // report.
        if ( networkQualityLevel == -1 ){
            networkQualityLevel = i;
        }
        // Only levels 2 and 3 show a toast, on every report at those levels; other levels only
        // log.
        switch  (i){
            case 2:
                ToastUtil.showToast("您当前的网络不流畅");
                break;
            case 3:
                ToastUtil.showToast("您当前的网络极差");
                break;
        }
        // Stored as the last reported level.
        networkQualityLevel = i;
        // Logs the reporting account, level, video and audio loss rates and round-trip time for
        // each report.
        Log.e("anchor network", String.format("s=%s,i=%s,videoLostRate=%s,rtt=%s,audioLostRate=%s", s, i, avChatNetworkStats.videoLostRate, avChatNetworkStats.rtt, avChatNetworkStats.audioLostRate) );
    }

    /**
     * Last reported network level; -1 until the first report.
     */
    private int networkQualityLevel = -1;

    @Override
    public void onLiveEvent(int i) {

    }

    @Override
    public void onFirstVideoFrameRendered(String s) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

    }

    /**
     * Logs each fps report with the account it belongs to.
     */
    @Override
    public void onVideoFpsReported(String s, int i) {
        Log.e("anchor fps", String.format("s=%s,i=%s,", s, i) );

    }

    @Override
    public void onConnectionTypeChanged(int i) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int i) {

    }

    @Override
    public void onAudioDeviceChanged(int i) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {

    }

    @Override
    public void onAudioMixingEvent(int i) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long l, long l1) {

    }

    /**
     * Returns false for every audio frame.
     */
    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    /**
     * Applies beauty effects to each captured frame in place; returning false discards the frame,
     * returning true keeps frame as it now stands.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        if (frame == null) {
            return true;
        }

        // JELLY_BEAN_MR2 is API 18, so effects run only on API 19 and above; older devices get
        // every frame untouched.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The effect is created lazily on the first frame, on the thread delivering frames,
            // together with the handler later used to tear it down.
            if (mVideoEffect == null && !isUninitVideoEffect) {
                Logger.log(TAG, "create Video Effect");
                mVideoEffectHandler = new Handler();
                mVideoEffect = VideoEffectFactory.getVCloudEffect();
                mVideoEffect.init(this, true, false);
                mVideoEffect.setBeautyLevel(5);
                mVideoEffect.setFilterLevel(0.5f);
            }

            // A size change arms dropping; e.g. the first 640x480 frame differs from the initial
            // 0x0, so the count becomes 2.
            if (mCurWidth != frame.width || mCurHeight != frame.height) {
                mCurWidth = frame.width;
                mCurHeight = frame.height;
                notifyCapturerConfigChange();
            }

            // After release mVideoEffect is null and frames pass through unchanged.
            if (mVideoEffect == null) {
                return true;
            }
            // 帧格式1为I420
            VideoEffect.DataFormat format = frame.format == 1 ? VideoEffect.DataFormat.YUV420 : VideoEffect.DataFormat.NV21;
            VideoEffect.YUVData[] datas;
            // When isVideoBeautyOriginLast is true the captured data goes straight into TOYUV420;
            // otherwise it is filtered to RGBA first.
            if (isVideoBeautyOriginLast) {
                datas = mVideoEffect.TOYUV420(frame.data, format, frame.width, frame.height, frame.rotation, 90, frame.width, frame.height, maybeDualInput, true);
            } else {
                byte[] rgbaData = mVideoEffect.filterBufferToRGBA(format, frame.data, frame.width, frame.height);
                // The first frame on the RGBA path only sets the filter type and is returned with
                // its original data, unfiltered.
                if (!mHasSetFilterType) {
                    mHasSetFilterType = true;

                    mVideoEffect.setFilterType(VideoEffect.FilterType.nature);
                    return true;
                }
                datas = mVideoEffect.TOYUV420(rgbaData, VideoEffect.DataFormat.RGBA, frame.width, frame.height, frame.rotation, 90, frame.width, frame.height, maybeDualInput, true);
            }

            // Post-decrement under the same lock as notifyCapturerConfigChange: with a count of 2,
            // the frame seeing 2 and the next seeing 1 are dropped, and the one seeing 0 is kept.
            synchronized (this) {
                if ((mDropFramesWhenConfigChanged--) > 0) {
                    return false;
                }
            }
            // The converted first plane overwrites frame.data, and the size and length fields are
            // updated to describe it.
            System.arraycopy(datas[0].data, 0, frame.data, 0, datas[0].data.length);
            frame.width = datas[0].width;
            frame.height = datas[0].height;
            frame.dataLen = datas[0].data.length;
            // frame.rotation was handed to TOYUV420, and the frame is marked rotation 0, format 1
            // to describe the converted data.
            frame.rotation = 0;
            // The mirror plane is copied only for dual input, when TOYUV420 was asked to produce
            // it.
            if (maybeDualInput) {
                System.arraycopy(datas[1].data, 0, frame.dataMirror, 0, datas[1].data.length);
            }
            frame.dualInput = maybeDualInput;
            frame.format = 1;
            return true;
        } else {
            return true;
        }
    }

    /**
     * Synchronized on the instance, the same lock the drop check takes, so setting and consuming
     * the count do not interleave.
     */
    protected synchronized void notifyCapturerConfigChange() {
        mDropFramesWhenConfigChanged = 2;
    }

    @Override
    public void onLiveCameraClick() {
        // The capturer exists only after startPreview; before that the click does nothing.
        if (mVideoCapturer != null) {
            mVideoCapturer.switchCamera();
        }
    }
    @Override
    public void onFriendAction(String uid){
        // Runs the base handling, then shows a tip for the incoming request.
        super.onFriendAction(uid);
        ToastUtil.showToast(getString(R.string.str_live_incoming_tips));
    }
}
