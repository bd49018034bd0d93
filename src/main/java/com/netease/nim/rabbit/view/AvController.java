/*
 * Wraps the AVChat SDK's call lifecycle in one process-wide instance: starting the RTC engine with
 * fixed video parameters, placing a call, accepting one, hanging up, and camera, mute and speaker
 * controls. callingState records the call phase and decides whether video preview and video must
 * be stopped before the engine is released. destroyRTC records that the engine is disabled, so
 * closeRtc, hangUp, onHangUp and handleAcceptFailed release at most once until clear resets it.
 * doCalling and receive both call initVideoRtc first, enable video only for video calls, and
 * report results through an AVChatControllerCallback.
 */
package com.netease.nim.rabbit.view;

import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.avchat.constant.CallStateEnum;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.tencent.bugly.crashreport.CrashReport;

public class AvController {

    /**
     * Result channel for doCalling and receive; failures carry the SDK code, or -1 for exceptions,
     * plus a readable message.
     */
    public interface AVChatControllerCallback<T> {

        void onSuccess(T t);

        void onFailed(int code, String errMsg);
    }


    public String TAG = "AvCallNim";

    /**
     * Written only by hangUp, with the time at which a hang-up started releasing.
     */
    public long lastClickTime;
    
    /**
     * Once true, every release path returns early; only clear sets it back to false, and
     * initVideoRtc does not.
     */
    private boolean destroyRTC; // 是否已经释放RTC
    
    /**
     * Starts as INVALID; doCalling, receive and onCallStateChange move it, and the release paths
     * read it.
     */
    private CallStateEnum callingState = CallStateEnum.INVALID;
    
    private static AvController instance = null;

    private AVChatCameraCapturer mVideoCapturer;

    /**
     * The instance is created lazily; the second null check inside the lock keeps two threads from
     * both creating one.
     */
    public static AvController getInstance() {
        if (instance == null) {
            synchronized (AvController.class) {
                if (instance == null) {
                    instance = new AvController();
                }
            }
        }
        return instance;
    }

    /**
     * Video is stopped only when the state is VIDEO_CONNECTING, which receive sets for every
     * incoming state other than INCOMING_AUDIO_CALLING.
     */
    private void handleAcceptFailed() {
        if (destroyRTC) {
            return;
        }
        if (callingState == CallStateEnum.VIDEO_CONNECTING) {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
        }
        AVChatManager.getInstance().disableRtc();
        destroyRTC = true;
    }

    /**
     * Must run before a new call's release can take effect, because destroyRTC stays true after
     * any release; it also drops the capturer so the next call builds a fresh one.
     */
    public void clear() {
        mVideoCapturer = null;
        destroyRTC = false;
    }

    public void closeCamera(boolean mute) {
        AVChatManager.getInstance().muteLocalVideo(mute);
    }

    /**
     * Video is stopped only in the OUTGOING_VIDEO_CALLING or VIDEO states; then the engine is
     * disabled and the ring sound stopped.
     */
    public void closeRtc() {
        if (destroyRTC) {
            return;
        }
        
        // stop video capture
        if (callingState == CallStateEnum.OUTGOING_VIDEO_CALLING ||
                callingState == CallStateEnum.VIDEO) {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
        }
        // un-init
        AVChatManager.getInstance().disableRtc();
        destroyRTC = true;
        AVChatSoundPlayer.instance().stop();
    }

    /**
     * Engine setup comes first so the capturer and parameters exist before call2; the callback
     * fires later, while the state change at the end runs at once.
     */
    public void doCalling(String account, AVChatType callType, AVChatControllerCallback<AVChatData> controllerCallback) {
        initVideoRtc();
        if (mVideoCapturer == null) {
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }
        boolean needVideo = callType == AVChatType.VIDEO;
        // This VIDEO or AUDIO value lasts only until the OUTGOING_* state is set below, after
        // call2 is issued.
        callingState = needVideo ? CallStateEnum.VIDEO : CallStateEnum.AUDIO;
        if (needVideo) {
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview();
        }
        // 主叫方呼叫对方
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        notifyOption.extendMessage = "extra_data";
        notifyOption.pushSound = "video_chat_tip_receiver.aac";
        // 主叫方呼叫并通知被叫方接听或者拒绝
        AVChatManager.getInstance().call2(account, callType, notifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                controllerCallback.onSuccess(data);
            }

            @Override
            public void onFailed(int code) {
                String failedErr;
                // Code 403 gets the permission message; every other code gets the generic failure
                // text with the code appended.
                if (code == 403) {
                    failedErr = String.format("暂无权限，请开通音视频服务 code:%s",  code);
                } else {
                    failedErr = String.format("发起通话失败 code:%s",  code);
                }
                CrashReport.postCatchedException(new Throwable(failedErr));
                // The engine is released before the caller is told, so callers see a released
                // engine in onFailed.
                closeRtc();
                controllerCallback.onFailed(code, failedErr);
            }
            @Override
            public void onException(Throwable e) {
                AbsNimLog.d(TAG, "avChat call onException->" + e);
                CrashReport.postCatchedException(e);
                closeRtc();
                controllerCallback.onFailed(-1, e.toString());
            }
        });
        if (callType == AVChatType.AUDIO) {
            onCallStateChange(CallStateEnum.OUTGOING_AUDIO_CALLING);
        } else {
            onCallStateChange(CallStateEnum.OUTGOING_VIDEO_CALLING);
        }
    }

    public AVChatCameraCapturer getVideoCapturer() {
        return mVideoCapturer;
    }

    /**
     * Returns at once when the engine is already released, so a second hang-up does nothing.
     */
    public void hangUp(final int hangUpCode, long callChatId) {
        // try hang up
        if (destroyRTC) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // 立即stop视频采集和渲染
        if (callingState == CallStateEnum.OUTGOING_VIDEO_CALLING || callingState == CallStateEnum.VIDEO) {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
        }
        // 仅在这些挂断码且通话id有效时通知服务器挂断
        if ((hangUpCode == 2
                || hangUpCode == 19
                || hangUpCode == 20
                || hangUpCode == 5)
                && callChatId != 0) {
            AVChatManager.getInstance().hangUp2(callChatId, new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void empty_response) {

                }
                @Override
                public void onFailed(int code) {
                    AbsNimLog.d(TAG, "hangup onFailed->" + code);
                }
                @Override
                public void onException(Throwable exception) {
                    AbsNimLog.d(TAG, "hangup onException->" + exception);
                }
            });
        }
        // run-time release
        AVChatManager.getInstance().disableRtc();
        destroyRTC = true;
        AVChatSoundPlayer.instance().stop();
    }

    /**
     * Enables the engine, ensures a front camera capturer, and applies the video parameters below
     * on every call or answer.
     */
    public void initVideoRtc() {
        AVChatManager.getInstance().enableRtc();
        if (mVideoCapturer == null) {
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }
        // 设置音视频通话相关参数
        AVChatParameters avChatParameters = new AVChatParameters();
        avChatParameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");// 软编
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5);
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);
        // This key is set again below; setParameters receives only the later value, false.
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_FILTER_FORMAT, 1);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false); // 关闭sdk视频渲染自动处理旋转逻辑
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        AVChatManager.getInstance().setParameters(avChatParameters);

    }

    public boolean isDestroy() {
        return destroyRTC;
    }

    public void onCallStateChange(CallStateEnum state) {
        callingState = state;
    }

    /**
     * Releases the engine without stopping video capture first, unlike closeRtc and hangUp.
     */
    public void onHangUp(int code) {
        if (destroyRTC) {
            return;
        }
        AVChatSoundPlayer.instance().stop();
        // run-time release
        AVChatManager.getInstance().disableRtc();
        destroyRTC = true;
    }

    public void pauseVideo() {
    }

    /**
     * Answers with the server call id; video is enabled before accept2 so preview is already
     * running when the connection starts.
     */
    public void receive(final long callChatId,AVChatType callType,  final AVChatControllerCallback<Void> controllerCallback) {
        // 接听
        initVideoRtc();
        if (mVideoCapturer == null) {
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }
        if (callType == AVChatType.VIDEO) {
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview(); // 开始视频预览
        }
        // Only INCOMING_AUDIO_CALLING leads to AUDIO_CONNECTING; any other prior state becomes
        // VIDEO_CONNECTING.
        if (callingState == CallStateEnum.INCOMING_AUDIO_CALLING) {
            onCallStateChange(CallStateEnum.AUDIO_CONNECTING);
        } else {
            onCallStateChange(CallStateEnum.VIDEO_CONNECTING);
        }
        AVChatManager.getInstance().accept2(callChatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AbsNimLog.i(TAG, "accept success");
                AVChatSoundPlayer.instance().stop();
                controllerCallback.onSuccess(aVoid);
            }

            @Override
            public void onFailed(int code) {
                String retMsg;
                // -1 is given the message that the other side hung up and is not reported in that
                // branch, while other codes also send an extra accept2 report.
                if (code == -1) {
                    retMsg = String.format("对方已挂断 code:%s",  code);
                } else {
                    retMsg = String.format("建立连接失败 code:%s",  code);
                    CrashReport.postCatchedException(new Throwable("accept2 onFailed code:" + code));
                }
                AbsNimLog.e(TAG, "accept onFailed->" + code);
                CrashReport.postCatchedException(new Throwable("accept onFailed->" + code));
                // Releases the engine before the caller hears of the failure, as the exception
                // path does too.
                handleAcceptFailed();
                controllerCallback.onFailed(code, retMsg);
            }

            @Override
            public void onException(Throwable exception) {
                AbsNimLog.d(TAG, "accept exception->" + exception);
                CrashReport.postCatchedException(exception);
                handleAcceptFailed();
                controllerCallback.onFailed(-1, exception.toString());
            }
        });
        // The ring sound stops as soon as acceptance is sent, and again on success.
        AVChatSoundPlayer.instance().stop();
    }

    public void resumeVideo() {

    }

    /**
     * Does nothing before a capturer exists, that is before initVideoRtc, doCalling or receive, or
     * after clear.
     */
    public void switchCamera() {
        if (mVideoCapturer != null) {
            mVideoCapturer.switchCamera();
        }
    }


    public void takeSnapshot(String savefile) {
        AVChatManager.getInstance().takeSnapshot(savefile);
    }

    /**
     * Flips the local microphone mute based on the SDK's current state, so repeated calls
     * alternate.
     */
    public void toggleMute() {
        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);

        } else {
            AVChatManager.getInstance().muteLocalAudio(false);
        }

    }

    /**
     * Flips the speaker from the SDK's current setting, so repeated calls alternate.
     */
    public void toggleSpeaker() {
        AVChatManager.getInstance().setSpeaker(!AVChatManager.getInstance().speakerEnabled());

    }
}
