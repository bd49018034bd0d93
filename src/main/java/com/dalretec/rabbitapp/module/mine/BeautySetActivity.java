/*
 * Runs a camera preview with live face-beauty processing and lets the user switch between two
 * video engines: V1 through AVChatManager and V2 through NERtcEx. Once camera permission is
 * granted, it adds the FBPanelLayout beauty panel and starts V2. The switch dialog calls
 * switchRtcVersion, which stops the current engine, releases the beauty renderers, starts the
 * other engine and adds that engine's render view to largeSizePreview. Each engine passes frames
 * to its own filter (filterV2Frame or onVideoFrameFilter), which sets up the matching FBEffect
 * renderer on demand and processes the frame. The volatile flags are shared with these frame
 * filters, and faceBeautyLock keeps renderer set-up, use and release from overlapping.
 */
package com.dalretec.rabbitapp.module.mine;

import logging.Logger;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.calnorel.facebeauty.FBEffect;
import com.calnorel.facebeauty.model.FBFormatEnum;
import com.calnorel.facebeauty.model.FBRotationEnum;
import com.calnorel.fb_effect.FBPanelLayout;
import com.calnorel.fb_effect.model.FBViewState;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.dalretec.rabbitapp.nim.NimManager;

import java.util.List;
import java.util.Map;
import java.util.Set;

import utils.PermissionUtil;
import utils.StatusBarUtil;
import utils.ToastUtils2;

public class BeautySetActivity extends BaseActivity implements AVChatStateObserver {

    @BindView(R.id.large_size_preview)
    public LinearLayout largeSizePreview;
    // /////////// 1.0 ///////////////
    public AVChatSurfaceViewRenderer localRenderer;
    public AVChatCameraCapturer cameraCapturer;
    // /////////// 2.0 ///////////////
    public NERtcEx rtcEngine;
    public NERtcVideoView localVideoView;

    /**
     * NONE is the starting value, and stopEngine does nothing for it apart from removing the
     * render views.
     */
    public enum RtcVersion {NONE, V1, V2}

    /**
     * Assigned only after the new engine's start method returns. A filter call that checks it
     * before then rejects the frame.
     */
    public volatile RtcVersion rtcVersion = RtcVersion.NONE;
    /**
     * True once an FBEffect renderer exists for the running engine. It is cleared under
     * faceBeautyLock so that the next frame sets up a renderer again.
     */
    public volatile boolean faceBeautyReady = false;
    /**
     * Every FBEffect renderer call in this class runs under this lock. A release therefore never
     * overlaps a frame that is being processed.
     */
    private final Object faceBeautyLock = new Object();
    // /////////////////// 状态管理 ///////////////////
    public volatile boolean destroyed = false;
    /**
     * Set by releaseFaceBeauty and onDestroy, and cleared only when an engine starts. While it is
     * set, the filters skip frames, for example during a switch.
     */
    public volatile boolean paused = false;

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarUtil.setTransparent(this);
        return R.layout.activity_beautyset;
    }

    @Override
    public void initTO() {

    }

    @Override
    public void initView() {
        findViewById(R.id.trtc_ic_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.trtc_ic_change).setOnClickListener(this::onChangeClick);
        // No engine or panel starts until the permission request succeeds.
        requestCameraPermission();
    }

    /**
     * 请求相机权限
     */
    public final void requestCameraPermission() {
        List<String> permissionList = PermissionUtil.createPermissionList();
        permissionList.add(Manifest.permission.CAMERA);
        PermissionUtil.requestPermissions(this, new PermissionUtil.PermissionCallback() {

            @Override
            public void onRequestSuccess() {
                // The panel is added full-size on top of the layout (-1 is MATCH_PARENT for both
                // sides), and V2 is then started as the default engine.
                FBPanelLayout fb_panel_layout = new FBPanelLayout(BeautySetActivity.this)
                        .init(getSupportFragmentManager());
                addContentView(fb_panel_layout, new FrameLayout.LayoutParams(-1, -1));
                fb_panel_layout.showPanel(FBViewState.BEAUTY);
                switchRtcVersion(RtcVersion.V2);
            }

            @Override
            public void onRequestFail(String denyList) {
                // Only a toast is shown here; no engine starts, so largeSizePreview stays empty.
                ToastUtils2.showToast(String.format("请同意%s，用于采集音视频数据", denyList));
            }
        }, permissionList);
    }

    // //////////////////////// 左上角返回和切换版本按钮的回调 //////////////////////
    private void onBackClick(View view) {
        finish();
    }

    private void onChangeClick(View view) {
        showSwitchDialog();
    }

    // ////////////////////////// 生命周期 ///////////////////////

    @Override
    public void onDestroy() {
        Logger.i("BeautySetActivity %s", "onDestroy start");
        // Both flags are set before teardown so that any frame arriving meanwhile is rejected
        // before it reaches FBEffect.
        destroyed = true;
        paused = true;
        // The engine is stopped before the beauty renderers are released, so frame delivery has
        // already been switched off when the renderers go away.
        stopEngine();
        releaseFaceBeauty();
        removeRenderViews();
        if (cameraCapturer != null) {
            cameraCapturer = null;
        }
        super.onDestroy();
        Logger.i("BeautySetActivity %s", "onDestroy end");
    }

    // /////////////////// 切换引擎 ///////////////////
    public final synchronized void switchRtcVersion(RtcVersion version) {
        // Choosing the engine that is already running returns at once. For example, picking 2.0
        // while V2 runs only shows the toast from switchToV2Engine.
        if (destroyed || rtcVersion == version) {
            return;
        }
        // Teardown of the old engine comes first because each engine uses its own FBEffect
        // renderer: an OES texture renderer for V2 and an I420 buffer renderer for V1. For
        // example, going from V2 to V1 removes the V2 callback, releases NERtcEx, sets paused,
        // frees both renderers, and then startV1Engine clears paused.
        stopEngine();
        releaseFaceBeauty();
        if (version == RtcVersion.V1) {
            startV1Engine();
        } else if (version == RtcVersion.V2) {
            startV2Engine();
        }
        // Set last so that the next stopEngine knows which engine to tear down.
        rtcVersion = version;
    }

    public final void switchToV1Engine() {
        switchRtcVersion(RtcVersion.V1);
        ToastUtils2.showToast("已切换为音视频1.0");
    }

    public final void switchToV2Engine() {
        switchRtcVersion(RtcVersion.V2);
        ToastUtils2.showToast("已切换为音视频2.0");
    }

    // /////////////////// 1.0 渲染引擎启动 ///////////////////
    public final void startV1Engine() {
        // Clears the paused flag set by releaseFaceBeauty so that onVideoFrameFilter may process
        // frames again.
        paused = false;
        AVChatManager.getInstance().enableRtc();
        // The capturer is created only once and reused on later switches back to V1. onDestroy
        // drops the reference.
        if (cameraCapturer == null) {
            // 本地视频数据
            cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        }
        AVChatParameters parameters = new AVChatParameters();
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE,
                0);
        parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE,
                "media_codec_software");
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5);
        parameters
                .setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_FILTER_FORMAT,
                1);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        AVChatManager.getInstance().setParameters(parameters);

        AVChatManager.getInstance().enableVideo();
        // The renderer is reused across switches. stopEngine detaches it from its parent through
        // removeRenderViews, which allows the addView below to succeed again, because Android
        // refuses a child that already has a parent.
        if (localRenderer == null) {
            localRenderer = new AVChatSurfaceViewRenderer(getMContext());
        }
        AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false,
                2);
        largeSizePreview.addView(localRenderer);
        localRenderer.setZOrderMediaOverlay(false);
        AVChatManager.getInstance().startVideoPreview();
        // The observer registration is what links this activity to AVChatManager's callbacks,
        // including onVideoFrameFilter. stopEngine unregisters it for V1.
        AVChatManager.getInstance().observeAVChatState(this, true);
    }

    // /////////////////// 2.0 渲染引擎启动 ///////////////////
    public final void startV2Engine() {
        paused = false;
        try {
            // The engine instance is fetched once and kept. stopEngine calls release on it but
            // keeps the reference for the next start.
            if (rtcEngine == null) {
                rtcEngine = NERtcEx.getInstance();
            }
            NERtcVideoConfig videoConfig = new NERtcVideoConfig();
            videoConfig.videoProfile = 3;
            videoConfig.frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15;
            videoConfig.width = 1280;
            videoConfig.height = 720;
            videoConfig.colorFormat = 0;
            rtcEngine.setChannelProfile(4);
            rtcEngine.setAudioProfile(2,1);
            rtcEngine.setLocalVideoConfig(videoConfig);
            rtcEngine.enableDualStreamMode(false);


            // As with V1, the view is created once and re-added on each start after
            // removeRenderViews has detached it.
            if (localVideoView == null) {
                localVideoView = new NERtcVideoView(getMContext());
                localVideoView.setScalingType(2);
            }
            rtcEngine.setupLocalVideoCanvas( localVideoView);
            largeSizePreview.addView(localVideoView);
            localVideoView.setZOrderMediaOverlay(false);
            rtcEngine.enableLocalVideo(true);
            rtcEngine.startVideoPreview();
            // The frame callback is installed last, after the preview has started. stopEngine
            // clears it first.
            rtcEngine.setVideoCallback(this::filterV2Frame, false);
        } catch (Exception e) {
            Logger.e("BeautySetActivity %s%s", "Start V2 engine failed:", e);
        }
    }

    /**
     * Tears down whichever engine rtcVersion names, then always detaches the render views.
     */
    public final void stopEngine() {
        try {
            switch (rtcVersion) {
                case V1:
                    AVChatManager.getInstance().observeAVChatState(this, false);
                    AVChatManager.getInstance().stopVideoPreview();
                    AVChatManager.getInstance().disableVideo();
                    AVChatManager.getInstance().disableRtc();
                    break;
                case V2:
                    // Removing the V2 callback first stops filterV2Frame from being called while
                    // the engine is stopped and released.
                    rtcEngine.setVideoCallback(null, false);
                    rtcEngine.stopVideoPreview();
                    rtcEngine.enableLocalVideo(false);
                    if (localVideoView != null) {
                        localVideoView.release();
                    }
                    rtcEngine.setupLocalVideoCanvas(null);
                    rtcEngine.release();
                    NimManager.initVideoCall(this);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.e("BeautySetActivity %s%s", "Stop engine error:", e);
        }
        removeRenderViews();
    }

    // //////////// 美颜 Callback /////////////

    private boolean filterV2Frame(NERtcVideoFrame frame) {
        synchronized (faceBeautyLock) {
            if (destroyed || paused || rtcVersion != RtcVersion.V2) return false;

            if (!faceBeautyReady) {
                releaseRenderers();
                faceBeautyReady = FBEffect.shareInstance().initTextureOESRenderer(frame.width, frame.height,
                        FBRotationEnum.fromValue(frame.rotation),
                        true, 1);
            }
            if (faceBeautyReady) {
                int newTextureID = FBEffect.shareInstance().processTextureOES(frame.textureId);//过美颜和滤镜
                if (newTextureID != frame.textureId) {
                    frame.textureId = newTextureID;
                    frame.format = NERtcVideoFrame.Format.TEXTURE_RGB;
                }
            }
            return faceBeautyReady;
        }
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean b) {
        synchronized (faceBeautyLock) {
            if (destroyed || paused || rtcVersion != RtcVersion.V1) return false;
            if (!faceBeautyReady) {
                releaseRenderers();
                faceBeautyReady = FBEffect.shareInstance().initBufferRenderer(FBFormatEnum.FBFormatI420, avChatVideoFrame.width, avChatVideoFrame.height,
                        FBRotationEnum.FBRotationClockwise90,
                        true, 1);
            }
            if (faceBeautyReady) {
                FBEffect.shareInstance().processBuffer(avChatVideoFrame.data);//美颜滤镜
            }
            return faceBeautyReady;
        }
    }

    // /////////// 释放美颜资源 ///////////////
    public final void releaseFaceBeauty() {
        // paused is set under the lock, so a filter call waiting on the lock sees it and returns
        // false instead of rebuilding the renderer that was just freed.
        synchronized (faceBeautyLock) {
            paused = true;
            releaseRenderers();
            faceBeautyReady = false;
        }
    }

    /**
     * Releases both renderers. A failure is logged and otherwise ignored.
     */
    private void releaseRenderers() {
        // Both renderer types are released whichever engine was running, so a filter that resets
        // can call this without knowing the previous engine.
        try {
            FBEffect.shareInstance().releaseTextureOESRenderer();
            FBEffect.shareInstance().releaseBufferRenderer();
        } catch (Exception e) {
            Logger.e("BeautySetActivity %s%s", "Face Beauty release failed:", e);
        }
    }

    // /////////// 清理Render Views ///////////////
    public final void removeRenderViews() {
        // Each view is removed only when it currently has a parent, so repeated calls, such as
        // those from stopEngine and onDestroy, do no harm.
        try {
            if (localRenderer != null && localRenderer.getParent() != null) {
                ((ViewGroup) localRenderer.getParent()).removeView(localRenderer);
            }
            if (localVideoView != null && localVideoView.getParent() != null) {
                ((ViewGroup) localVideoView.getParent()).removeView(localVideoView);
            }
        } catch (Exception e) {
            Logger.e("BeautySetActivity %s%s", "Remove render view error:", e);
        }
    }

    // /////////////////// 切换版本对话框 ///////////////////
    public final void showSwitchDialog() {
        // Both handlers below ignore the position argument; each item calls its own switch method
        // directly.
        new ActionSheetDialog(this)
                .builder()
                .addSheetItem("音视频1.0", ActionSheetDialog.SheetItemColor.Black, this::onSwitchV1Click)
                .addSheetItem("音视频2.0", ActionSheetDialog.SheetItemColor.Black, this::onSwitchV2Click)
                .show();
    }

    private void onSwitchV1Click(int position) {
        switchToV1Engine();
    }

    private void onSwitchV2Click(int position) {
        switchToV2Engine();
    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] videoFrames, VideoFilterParameter videoFilterParameter) {
        return false;
    }

    /**
     * This callback and the other empty AVChatStateObserver callbacks take no action and have no
     * effect on the preview.
     */
    @Override
    public void onAudioRecordingStart(String file) {
    }

    @Override
    public void onAudioRecordingCompletion(String file) {
    }

    @Override
    public void onAudioMixingEvent(int event) {
    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {
    }

    @Override
    public void onAudioEffectPreload(int effectId, int errorEvent) {
    }

    @Override
    public void onAVRecordingStart(String file, String account) {
    }

    @Override
    public void onAVRecordingCompletion(String file, String account) {
    }

    @Override
    public void onAudioMixingProgressUpdated(long current, long total) {
    }

    @Override
    public void onLiveEvent(int event) {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height,
                                              int rotate) {
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> devices, boolean isFallback) {
        // Device codes 1, 2 and 3 are selected as reported, and any other code falls back to 0.
        // The devices set and isFallback are not read.
        if (device == 2) {
            AVChatManager.getInstance().selectAudioDevice(
                    2);
        } else if (device == 1) {
            AVChatManager.getInstance().selectAudioDevice(1);
        } else if (device == 3) {
            AVChatManager.getInstance().selectAudioDevice(3);
        } else {
            AVChatManager.getInstance().selectAudioDevice(0);
        }
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
    }

    @Override
    public void onDisconnectServer(int event) {
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onFirstVideoFrameRendered(String userID) {
    }

    @Override
    public void onUserJoined(String account) {
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onPublishVideoResult(int result) {
    }

    @Override
    public void onUnpublishVideoResult(int result) {
    }

    @Override
    public void onSubscribeVideoResult(String account, int result, int uid) {
    }

    @Override
    public void onUnsubscribeVideoResult(String account, int result, int uid) {
    }

    @Override
    public void onRemoteUnpublishVideo(String account) {
    }

    @Override
    public void onRemotePublishVideo(String account, int[] videoTypes) {
    }

    @Override
    public void onSubscribeAudioResult(int result) {
    }

    @Override
    public void onUnsubscribeAudioResult(int result) {
    }

    @Override
    public void onSessionStats(AVChatSessionStats stats) {
    }

    @Override
    public void onProtocolIncompatible(int status) {
    }

    @Override
    public void onLeaveChannel() {
    }
}
