/*
 * Starts outgoing audio or video calls through two parallel chains that differ only in whether an
 * isHttpPush flag reaches the new call screen. callThrottled and callThrottledWithFlag drop taps
 * that FastClickGuard reports for a 2000 ms interval, then request microphone permission, plus
 * camera permission for video. After that, a face-verification gate checks the stored InitConfig
 * and the current user. The gate ends in joinAndLaunchCall or joinCall, which show a
 * LoadingDialog, ask VideoCallApi to join, and pick one of three call screens from the config and
 * the server's JoinInfo. A 501 ApiError from the join request opens the recharge prompt instead of
 * a call.
 */
package app.session;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.luck.picture.lib.utils.ToastUtils;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.nertc.view.NertcCallActivity;
import com.netease.nim.rabbit.pop.PopCallFaceView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiError;

import java.util.List;

import pay.RechargeHelper;
import app.net.response.ResultCallback;
import storage.UserDataStore;
import loading.LoadingDialog;

import utils.FastClickGuard;
import utils.ToastUtils2;
import utils.PermissionUtil;

import app.user.UserRepository;
import api.VideoCallApi;
import app.net.response.ResponseTransformer;
import com.dalretec.modellib.net.ApiGenerator;

/**
 * 通话入口，处理通话拨号逻辑
 */
public class CallLauncher {

    /**
     * 请求加入通话并启动音视频通话activity
     *
     * @param context   上下文
     * @param callerId  对方id
     * @param audioType 音频类型
     */
    public static void joinCall(final Context context, final String callerId, AVChatType audioType, final InitConfig initConfig, final boolean isHttpPush) {
        // The dialog is created per call and captured by the anonymous callback, so each join
        // request dismisses its own dialog in onSuccess or onError(Throwable).
        LoadingDialog dialog = new LoadingDialog(context);
        // Next, the endpoint is chosen by type: VIDEO uses joinVideoCall and any other type uses
        // joinAudioCall, and ResponseTransformer turns the response into the JoinInfo the callback
        // receives.
        dialog.show();

        (audioType == AVChatType.VIDEO ? ApiGenerator.getApi(VideoCallApi.class).joinVideoCall(callerId) : ApiGenerator.getApi(VideoCallApi.class).joinAudioCall(callerId))
                .compose(ResponseTransformer.<JoinInfo>forType(JoinInfo.class))
                .subscribe(new ResultCallback<JoinInfo>() {
            @Override
            public void onSuccess(JoinInfo joinInfo) {
                dialog.dismiss();
                // The first matching branch wins. A black value of 1 in InitConfig launches the
                // black call screen whatever audio_edition says, and a null initConfig skips this
                // check. Otherwise audio_edition "2.0" opens NertcCallActivity, and any other
                // value, null included, uses AVChatProfile.launch.
                if (initConfig != null && initConfig.realmGet$black() == 1) {
                    AVChatProfile.launchBlackCallActivity(context, callerId, audioType.getValue(), 1, joinInfo);

                } else {

                    if ("2.0".equals(joinInfo.audio_edition)) { //新版
                        // Only this branch forwards isHttpPush; the black and legacy screens never
                        // receive it.
                        NertcCallActivity.startCallOther(context, joinInfo, callerId, audioType.getValue(), isHttpPush);
                    } else { //旧版
                        AVChatProfile.launch(context, callerId, audioType.getValue(), 1, joinInfo);
                    }

                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dialog.dismiss();
                // An ApiError with code 501 (not enough gold) opens the recharge prompt instead of a
                // call. Other errors only run the base handler and dismiss the dialog.
                if (throwable instanceof ApiError && ((ApiError) throwable).getCode() == 501) {
                    sendGift(context);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils2.showToast(errorMsg);
            }
        });
    }

    /**
     * Shows RechargeHelper's recharge tips with a null first argument and the fixed "sendgift" and
     * "call" arguments; reached through sendGift after a 501 join error.
     */
    public static void openGiftDialog(Context context){
        RechargeHelper.getInstance().showRechargeTips(null, "sendgift", "call");
    }

    /**
     * 校验权限，启动音视频通话activity
     *
     * @param activity  activity上下文
     * @param callerId  对方id
     * @param audioType 音频类型
     */
    public static void requestCallPermissions(final Activity activity, final String callerId, final AVChatType audioType) {
        // A null activity ends the attempt silently, with no toast and no permission request.
        if (activity == null) {
            return;
        }
        // Microphone permission is always in the list; camera is added only for VIDEO, so an audio
        // call never asks for it.
        List<String> PermisList = PermissionUtil.createPermissionList();
        PermisList.add(Manifest.permission.RECORD_AUDIO);

        if (audioType == AVChatType.VIDEO) {
            PermisList.add(Manifest.permission.CAMERA);
        }
        PermissionUtil.requestPermissions(activity, new PermissionUtil.PermissionCallback() {
            @Override
            public void onRequestFail(String permission) {
                // Shows the permission name PermissionUtil reports as denied, and no call is
                // started.
                ToastUtils2.showToast(String.format("请同意%s，用于采集音视频数据进行视频通话", permission));
            }

            @Override
            public void onRequestSuccess() {
                // On success the flow continues to startCall, which forwards to
                // startCallWithFaceCheck.
                startCall(activity, callerId, audioType);
            }
        }, PermisList);
    }

    /**
     * 申请录音权限，视频通话时还申请相机权限，然后发起通话
     */
    public static void requestCallPermissionsWithFlag(final Activity activity, final String callerId,
                                                      final AVChatType audioType, final boolean isHttpPush) {
        if (activity == null) {
            return;
        }
        // Same permission list and failure toast as requestCallPermissions; the only difference is
        // that isHttpPush is carried on to startCallWithFlag.
        List<String> PermisList = PermissionUtil.createPermissionList();
        PermisList.add(Manifest.permission.RECORD_AUDIO);

        if (audioType == AVChatType.VIDEO) {
            PermisList.add(Manifest.permission.CAMERA);
        }
        PermissionUtil.requestPermissions(activity, new PermissionUtil.PermissionCallback() {
            @Override
            public void onRequestFail(String permission) {
                ToastUtils2.showToast(String.format("请同意%s，用于采集音视频数据进行视频通话", permission));
            }

            @Override
            public void onRequestSuccess() {
                startCallWithFlag(activity, callerId, audioType, isHttpPush);
            }
        }, PermisList);
    }

    /**
     * 发起通话，非男性用户且开启人脸检测时需先通过人脸验证
     *
     * @param context   上下文
     * @param callerId  对方id
     * @param audioType 音频类型
     */
    public static void startCallWithFaceCheck(final Context context, final String callerId, final AVChatType audioType) {
        // An UNKNOWN type ends the attempt before any dialog or network request.
        if (audioType == AVChatType.UNKNOWN) {
            return;
        }
        UserInfo userInfo = UserRepository.getCurrentUser();
        final InitConfig initConfig = UserDataStore.getInstance().getInitConfig();
        // checkFace is true only when InitConfig exists and face_analyze is the string "1". The
        // current user must also be non-null with a gender value other than 1. For example, gender
        // 2 with face_analyze "1" shows PopCallFaceView first, while gender 1 with the same config
        // joins directly.
        boolean checkFace = (initConfig != null && "1".equals(initConfig.realmGet$face_analyze()));
        // 规则：非男性并且开启人脸检测时先验证
        if (userInfo != null && userInfo.realmGet$gender() != 1 && checkFace) {
            PopCallFaceView cdfDialog = new PopCallFaceView(context);
            cdfDialog.show(new TextView(context), callerId, audioType, new PopCallFaceView.CallListener() {
                @Override
                public void verifySuccess(Context mcontext, String key, AVChatType callType) {
                    // The join uses the context, id and type handed back by the dialog's callback
                    // rather than the captured ones, while initConfig is the value read before the
                    // dialog opened.
                    joinAndLaunchCall(mcontext, key, callType, initConfig);
                }
            });
        } else {
            // 正常
            joinAndLaunchCall(context, callerId, audioType, initConfig);

        }
    }


    /**
     * Same dialog, endpoint choice, screen choice and 501 handling as joinCall, but with no
     * isHttpPush. The new-edition screen is opened through the startCallOther overload that takes
     * no flag. Reached from startCallWithFaceCheck.
     */
    public static void joinAndLaunchCall(final Context context, final String callerId, AVChatType audioType, final InitConfig initConfig) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();

        (audioType == AVChatType.VIDEO ? ApiGenerator.getApi(VideoCallApi.class).joinVideoCall(callerId) : ApiGenerator.getApi(VideoCallApi.class).joinAudioCall(callerId))
                .compose(ResponseTransformer.<JoinInfo>forType(JoinInfo.class))
                .subscribe(new ResultCallback<JoinInfo>() {
            @Override
            public void onSuccess(JoinInfo joinInfo) {
                dialog.dismiss();
                if (initConfig != null && initConfig.realmGet$black() == 1) {
                    AVChatProfile.launchBlackCallActivity(context, callerId, audioType.getValue(), 1, joinInfo);

                } else {
                    if ("2.0".equals(joinInfo.audio_edition)) { //新版
                        NertcCallActivity.startCallOther(context, joinInfo, callerId, audioType.getValue());
                    } else { //旧版
                        AVChatProfile.launch(context, callerId, audioType.getValue(), 1, joinInfo);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dialog.dismiss();
                // As in joinCall, only a 501 ApiError goes on to sendGift; every other error ends
                // after the base handler and the dismissal.
                if (throwable instanceof ApiError && ((ApiError) throwable).getCode() == 501) {
                    sendGift(context);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils2.showToast(errorMsg);
            }
        });
    }


    /**
     * Forwards directly to startVerifiedCall, the face-check gate that keeps isHttpPush.
     */
    public static void startCallWithFlag(Context context, String callerId, AVChatType audioType, boolean isHttpPush) {
        startVerifiedCall(context, callerId, audioType, isHttpPush);
    }


    /**
     * Forwards directly to startCallWithFaceCheck, the gate without isHttpPush.
     */
    public static void startCall(Context context, String callerId, AVChatType audioType) {
        startCallWithFaceCheck(context, callerId, audioType);
    }

    /**
     * Delegates to openGiftDialog, passing the context along.
     */
    public static void sendGift(final Context context) {
        openGiftDialog(context);
    }

    /**
     * 防止快速点击，校验权限后发起通话
     */
    public static void callThrottledWithFlag(Activity activity, String callerId, AVChatType audioType, boolean isHttpPush) {
        // When FastClickGuard reports a repeat for the 2000 ms interval, the tap only shows a
        // toast and no permission request is made.
        if (FastClickGuard.isFastClick(2000L)) {
            ToastUtils.showToast(activity, "请勿频繁点击~");
            return;
        }
        requestCallPermissionsWithFlag(activity, callerId, audioType, isHttpPush);
    }


    /**
     * 防止快速点击，校验权限后发起通话
     */
    public static void callThrottled(Activity activity, String callerId, AVChatType audioType) {
        // Same 2000 ms guard as callThrottledWithFlag, followed by the flagless permission chain.
        if (FastClickGuard.isFastClick(2000L)) {
            ToastUtils.showToast(activity, "请勿频繁点击~");
            return;
        }
        requestCallPermissions(activity, callerId, audioType);

    }


    /**
     * 发起通话，非男性用户且开启人脸检测时需先通过人脸验证
     */
    public static void startVerifiedCall(final Context context, final String callerId, final AVChatType audioType, final boolean isHttpPush) {
        // Same UNKNOWN check and the same gender and face_analyze rule as startCallWithFaceCheck,
        // but both branches end in joinCall rather than joinAndLaunchCall.
        if (audioType == AVChatType.UNKNOWN) {
            return;
        }
        UserInfo userInfo = UserRepository.getCurrentUser();
        final InitConfig initConfig = UserDataStore.getInstance().getInitConfig();
        boolean checkFace = (initConfig != null && "1".equals(initConfig.realmGet$face_analyze()));
        if (userInfo != null && userInfo.realmGet$gender() != 1 && checkFace) {
            PopCallFaceView cdfDialog = new PopCallFaceView(context);
            cdfDialog.show(new TextView(context), callerId, audioType, new PopCallFaceView.CallListener() {
                @Override
                public void verifySuccess(Context mcontext, String key, AVChatType callType) {
                    // isHttpPush comes from the enclosing call's captured parameter, because the
                    // dialog's callback does not hand it back.
                    joinCall(mcontext, key, callType, initConfig, isHttpPush);
                }
            });
        } else {
            joinCall(context, callerId, audioType, initConfig, isHttpPush);
        }
    }


}
