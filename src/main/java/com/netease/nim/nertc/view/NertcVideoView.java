package com.netease.nim.nertc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.demo.R;
import com.netease.nim.rabbit.view.VideoCallControlView;

/**
 * The answered video call (NERTC edition): the avchat edition's screen, with the microphone,
 * speaker and camera switched on the NERTC engine, plus its quality and buy-coin views.
 */
public class NertcVideoView extends VideoCallControlView {

    public TextView quality_tv;
    public ImageView ivBuyCoin;

    public NertcVideoView(@NonNull Context context) {
        super(context);
    }

    public NertcVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewId() {
        return R.layout.view_nertc_video;
    }

    @Override
    protected void toggleMute(View v) {
        NERtcEx.getInstance().enableLocalAudio(!NERtcEx.getInstance().isLocalAudioEnabled());
        v.setSelected(!NERtcEx.getInstance().isLocalAudioEnabled());
    }

    @Override
    protected void toggleSpeaker(View v) {
        NERtcEx.getInstance().setSpeakerphoneOn(!NERtcEx.getInstance().isSpeakerphoneOn());
        v.setSelected(!NERtcEx.getInstance().isSpeakerphoneOn());
    }

    @Override
    protected void enableCamera(boolean enable) {
        NERtcEx.getInstance().enableLocalVideo(enable);
    }

    @Override
    protected void switchCamera() {
        NERtcEx.getInstance().switchCamera();
    }
}
