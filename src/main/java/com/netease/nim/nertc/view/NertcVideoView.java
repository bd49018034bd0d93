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

import app.navigation.IntentNavigator;

/**
 * The answered video call (NERTC edition): the avchat edition's screen, with the microphone,
 * speaker and camera switched on the NERTC engine, plus its quality view and 充值, which opens the
 * coin shop over the call (the call screen then shows its end inside itself).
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
    public void onClick(View v) {
        if (v.getId() == R.id.iv_buy_coin && controlCallback != null) {
            IntentNavigator.openChargeCoin(getContext());
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void mute(View v, boolean mute) {
        NERtcEx.getInstance().enableLocalAudio(!mute);
        v.setSelected(mute);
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
