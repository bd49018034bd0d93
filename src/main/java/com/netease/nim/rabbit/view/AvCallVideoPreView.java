/*
 * Shows the pre-connection screen of an audio or video call: the other user's avatar, nickname,
 * level, fee text, a looping muted video and rotating waiting tips, with a refuse/cancel button
 * and an answer button. setData fills every view from the AvCallConfig and starts both the tips
 * timer and the video. onClick sends refuse to refuseInvite or cancelCall depending on
 * isIncomingCall, and sends answer through a runtime permission request to acceptInvite.
 * notifyRunnable is shared across setData, onClick and destroyView, and each of the last two
 * removes its pending post so tips stop changing once the user acts or the view goes away.
 */
package com.netease.nim.rabbit.view;

import AppContext.AppContextHolder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.demo.R;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.widget.MPVideoView;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

import utils.NetworkUtils;
import utils.PermissionUtil;
import utils.ToastUtils2;

public class AvCallVideoPreView extends BaseAvPreView {



    @BindView(R.id.videoView)
    public MPVideoView videoView;

    @BindView(R.id.avchat_video_head)
    public HeadImageView avchatVideoHead;

    @BindView(R.id.avchat_video_nickname)
    public TextView avchatVideoNickname;

    @BindView(R.id.tv_tuhao)
    public TextView tvTuhao;

    @BindView(R.id.avchat_notify)
    public TextView avchatNotify;

    @BindView(R.id.tv_income_tips)
    public TextView tvIncomeTips;

    @BindView(R.id.refuse)
    public TextView refuse;

    @BindView(R.id.receive)
    public TextView receive;

    @BindView(R.id.rl_receive)
    public RelativeLayout rlReceive;

    @BindView(R.id.ll_bottom_option)
    public LinearLayout llBottomOption;

    @BindView(R.id.call_new_pepro)
    public LinearLayout callNewPepro;

    /**
     * Created only in setData when joinInfo has tips; it stays null otherwise, and removeCallbacks
     * with a null runnable removes nothing.
     */
    private NotifyRunnable notifyRunnable;

    public AvCallVideoPreView(@NonNull Context context) {
        super(context);
    }

    public AvCallVideoPreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AvCallVideoPreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs only after permissions are granted; it either refuses at once for lack of network,
     * ignores a repeat tap, or shows the connecting text and hands acceptance to the callback.
     */
    private void acceptInvite() {
        // 无网络时直接拒绝
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils2.showToast("当前网络异常，请检查网络");
            if (callback != null) {
                callback.refuseInvite();
            }
            return;
        }
        // 正在接通中，避免重复接听
        if (avCallConfig.callState == 1) {
            ToastUtils2.showToast("正在为您接通,请耐心等待");
            return;
        }
        avchatNotify.setText(getContext().getString(R.string.avchat_connecting));
        if (callback != null) {
            callback.acceptInvite();
        }
        // Set after callback.acceptInvite(), so the guard above applies from the next tap onward.
        avCallConfig.callState = 1;
    }

    @Override
    public void destroyView() {
        // Any exception during teardown is printed and swallowed, so super.destroyView() is
        // skipped if an earlier step throws.
        try {
            if (videoView != null) {
                videoView.pause();
                videoView.release();
            }
            if (avchatNotify != null) {
                avchatNotify.removeCallbacks(notifyRunnable);
            }
            super.destroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getViewId() {
        return R.layout.view_av_call_video_pre;
    }


    /**
     * Both buttons arrive here through the binding's debounced listeners; nothing happens when no
     * callback is set.
     */
    @OnClick({R.id.refuse, R.id.receive})
    public void onClick(View view) {
        int viewId = view.getId();
        if (callback == null) {
            return;
        }
        // The tip rotation stops on either button, before the branch, so tips no longer change
        // after the user acts.
        if (avchatNotify != null) {
            avchatNotify.removeCallbacks(notifyRunnable);
        }
        if (viewId == R.id.refuse) {
            if (isIncomingCall) {
                callback.refuseInvite();
            } else {
                callback.cancelCall();
            }
        } else if (viewId == R.id.receive) {
            if (avCallConfig == null) {
                return;
            }
            // Microphone is always requested; camera is added only for video calls, so an audio
            // call never asks for the camera.
            List<String> permissions = PermissionUtil.createPermissionList();
            permissions.add(Manifest.permission.RECORD_AUDIO);
            if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
                permissions.add(Manifest.permission.CAMERA);
            }
            // getContext() must be an Activity here, otherwise the cast throws ClassCastException.
            PermissionUtil.requestPermissions((Activity) getContext(), new PermissionUtil.PermissionCallback() {
                @Override
                public void onRequestSuccess() {
                    acceptInvite();
                }

                @Override
                public void onRequestFail(String permission) {
                    // permission is the name reported as refused, and it is placed into the toast
                    // text.
                    ToastUtils2.showToast(String.format("请同意%s，用于采集音视频数据进行视频通话", permission));
                }
            }, permissions);
        }

    }

    /**
     * The base class is given the config first, which supplies isIncomingCall and callback used
     * below; nothing is drawn when the config, its joinInfo or otherUserInfo is null.
     */
    @Override
    public void setData(AvCallConfig avCallConfig) {
        super.setData(avCallConfig);
        if (avCallConfig == null || avCallConfig.joinInfo == null || avCallConfig.otherUserInfo == null) {
            return;
        }
        JoinInfo joinInfo = avCallConfig.joinInfo;
        UserInfo userInfo = avCallConfig.otherUserInfo;
        // The refuse button reads as hang up for incoming calls and cancel for outgoing ones, and
        // the answer area is shown only for incoming calls.
        refuse.setText(isIncomingCall ? "挂断" : "取消");
        rlReceive.setVisibility(isIncomingCall ? View.VISIBLE : View.GONE);
        llBottomOption.setVisibility(View.VISIBLE);
        avchatVideoHead.loadAvatar(userInfo.avatar);
        avchatVideoNickname.setText(userInfo.nickname);
        // tvTuhao is made visible only when a tuhao object exists; it is never hidden here, so its
        // earlier visibility is kept otherwise.
        if (userInfo.tuhao != null) {
            tvTuhao.setVisibility(VISIBLE);
            tvTuhao.setText(AppContextHolder.getAppContext().getString(R.string.format_level, avCallConfig.otherUserInfo.tuhao.level));
        }
        boolean isfee = avCallConfig.joinInfo != null && avCallConfig.joinInfo.isfee == 1;
        // Fee text is shown as HTML only when isfee is not 1 and the text is non-empty; for
        // example, isfee 1 hides tvIncomeTips whatever the text.
        if (!isfee && !TextUtils.isEmpty(avCallConfig.joinInfo.fee_rate_text)) {
            tvIncomeTips.setText(Html.fromHtml(avCallConfig.joinInfo.fee_rate_text, Html.FROM_HTML_MODE_LEGACY));
            tvIncomeTips.setVisibility(View.VISIBLE);
        } else {
            tvIncomeTips.setVisibility(View.GONE);
        }

        // The answer icon sits above the text, using the video icon only when callType equals the
        // VIDEO value.
        receive.setCompoundDrawablesWithIntrinsicBounds(0, avCallConfig.callType == AVChatType.VIDEO.getValue() ? R.drawable.ic_av_video_receive : R.drawable.ic_av_audio_receive, 0, 0);
        // The waiting message is inserted at index 0 of joinInfo.tips itself, so the runnable
        // receives the same list with it first; for example, tips [a, b] become [wait, a, b], wait
        // shows now and the runnable is posted after 2000 ms.
        if (joinInfo.tips != null && !joinInfo.tips.isEmpty()) {
            List<String> tips = joinInfo.tips;
            if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
                tips.add(0, getContext().getString(R.string.avchat_wait_recieve_video));
            } else {
                tips.add(0, getContext().getString(R.string.avchat_wait_recieve));
            }
            avchatNotify.setText(tips.get(0));
            notifyRunnable = new NotifyRunnable();
            notifyRunnable.setTips(joinInfo.tips);
            notifyRunnable.setTvNotify(avchatNotify);
            avchatNotify.postDelayed(notifyRunnable, 2000);
        } else {
            if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
                avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve_video));
            } else {
                avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve));
            }
        }
        // The preview video plays only when a URL is given, looping and muted, with caching turned
        // on before the URL is set.
        if (!TextUtils.isEmpty(joinInfo.avatar_video)) {
            videoView.setCacheEnabled(true);
            videoView.setUrl(joinInfo.avatar_video);
            videoView.start();
            videoView.setLooping(true);
            videoView.setMute(true);
        }
        if (callNewPepro != null) {
            boolean isfee1 = avCallConfig.joinInfo != null && avCallConfig.joinInfo.isfee == 1;
            // The banner shows only for outgoing video calls with isfee 1 where the other user's
            // gender value is 2; every other case hides it.
            if (isfee1 && avCallConfig.callType == AVChatType.VIDEO.getValue() && avCallConfig.otherUserInfo != null && avCallConfig.otherUserInfo.gender == 2 && !isIncomingCall) {
                callNewPepro.setVisibility(View.VISIBLE);
            } else {
                callNewPepro.setVisibility(View.GONE);
            }
        }
    }
}
