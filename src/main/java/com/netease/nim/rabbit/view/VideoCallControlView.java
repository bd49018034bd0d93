/*
 * Builds the screen of an answered video call on BaseControllerView. setCallConfig lets the base
 * build the chat, then sets the camera and microphone from the config and fills in the peer.
 * openVideo, held in the base, tracks whether the local camera is on; the camera button both reads
 * and flips it. onClick handles the video-only ids and hands every other id to the base. Camera
 * changes go through AvController.
 */
package com.netease.nim.rabbit.view;

import com.dalretec.rabbitapp.web.BrowserView;
import com.netease.nim.nertc.view.NertcVideoSurfaceView;
import android.app.Activity;
import android.content.Context;
import com.netease.nim.rabbit.AvCallConfig;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;

/**
 * The answered video call (avchat edition): its clock, the peer, and the call's own controls
 * on top of the base's: camera on/off and switch, follow, and the peer's guard. It starts with the
 * camera and microphone as they were chosen while it rang.
 */
public class VideoCallControlView extends BaseControllerView {

    public NertcVideoSurfaceView vSurface;
    public RelativeLayout functionBar;
    public RelativeLayout extraFunctionLayout;
    public Chronometer avchatVideoTime;
    public GlobalAnimView vGlobAnim;
    public View action_drag_iv;
    public View btn_combo;
    public TextView tvNick;
    public TextView tvCharm;
    public LinearLayout charmLayout;
    public TextView tvJifen;
    public ImageView ivGuard;
    public TextView tvDesc;
    public ImageView ivIntimacy;
    public TextView tvIntimacyDesc;
    public LinearLayout llIntimacy;
    public ImageView ivShell;
    public TextView tvShell;
    public LinearLayout llShell;
    public HeadImageView avchatVideoHead;
    public TextView timeTv;
    public ImageView giftIv;
    public LinearLayout flagLayout;
    public BrowserView webView;
    public RelativeLayout rl_web;
    public RecyclerView top_gift;
    public LinearLayout oneMinute;
    public ImageView btnMsg;
    public ImageView btnSpeaker;
    public ImageView btnMute;
    public ImageView btnCloseCamera;
    public ImageView btnSwitchCamera;
    public ImageView btnGift;
    public Button btnSend;
    public ImageButton btnEndcall;
    public LinearLayout llGuard;
    public TextView attention_tv;

    public VideoCallControlView(@NonNull Context context) {
        super(context);
    }

    public VideoCallControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the layout resource for this video call screen.
     */
    @Override
    public int getViewId() {
        return R.layout.view_av_video_control;
    }

    @Override
    public void setCallConfig(AvCallConfig callConfig) {
        // The base call must come first, because peerId, the guard button and the chat all read
        // the callConfig it stores.
        super.setCallConfig(callConfig);
        // The camera starts on unless the config marks the call as not video. A null config also
        // starts it on.
        openVideo = callConfig == null || !callConfig.isNotVideo;
        enableCamera(openVideo);
        // A selected camera button means the camera is off.
        btnCloseCamera.setSelected(!openVideo);
        // The microphone starts muted only when the config says so, and btnMute must already be
        // bound. With a null config it starts unmuted.
        mute(btnMute, callConfig != null && callConfig.isMute);
        if (callConfig != null && callConfig.otherUserInfo != null) {
            tvNick.setText(callConfig.otherUserInfo.nickname);
            avchatVideoHead.loadAvatar(callConfig.otherUserInfo.avatar);
        }
    }

    @Override
    protected void onTimeTick(int seconds) {
        // Formats elapsed seconds as minutes and seconds, so 125 shows "02:05" and 3725 shows
        // "62:05".
        avchatVideoTime.setText(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void focusSuccess() {
        // Hides the follow button once following has succeeded; attention_tv may be absent from
        // the layout, so it is checked.
        if (attention_tv != null) {
            attention_tv.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a control callback, no button does anything, including those the base would
        // handle.
        if (controlCallback == null) {
            return;
        }
        if (id == R.id.btn_close_camera) {
            // The camera is switched to the opposite of its current state before the flag flips.
            // With openVideo true, closeCamera(true) runs, openVideo becomes false and the button
            // shows selected.
            enableCamera(!openVideo);
            openVideo = !openVideo;
            v.setSelected(!openVideo);
        } else if (id == R.id.btn_switch_camera) {
            switchCamera();
        } else if (id == R.id.ll_guard && peerId() != null) {
            GuardUtils.openGuard((Activity) getContext(), callConfig.otherUserInfo);
        } else if (id == R.id.attention_tv) {
            if (callConfig != null && callConfig.otherUserInfo != null) {
                // Asks the callback to follow the peer; focusSuccess hides the button once that
                // succeeds.
                controlCallback.attention(callConfig.otherUserInfo.userid);
            }
        } else {
            // Every other id, such as hang up, mute, speaker, dice, chat and gift, goes to the
            // base.
            super.onClick(v);
        }
    }

    /** Turns the local camera on or off. */
    protected void enableCamera(boolean enable) {
        // AvController takes a "close" flag, so enable is negated.
        AvController.getInstance().closeCamera(!enable);
    }

    protected void switchCamera() {
        AvController.getInstance().switchCamera();
    }
}
