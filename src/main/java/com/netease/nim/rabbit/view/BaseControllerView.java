package com.netease.nim.rabbit.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.callback.AvCallControlCallback;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.pingan.baselibs.base.BaseFrameView;

/**
 * The screen of an answered call. Once the peer has joined it ticks the call screen's countTime
 * every second, paused while the screen is stopped; subclasses add the call's controls.
 */
public abstract class BaseControllerView extends BaseFrameView {

    protected AvCallConfig callConfig;
    protected AvCallControlCallback controlCallback;
    protected boolean openVideo = true;
    private final Handler tickHandler = new Handler(Looper.getMainLooper());
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (controlCallback != null) {
                controlCallback.countTime();
                onTimeTick(callConfig == null ? 0 : callConfig.callTime);
            }
            tickHandler.postDelayed(this, 1000);
        }
    };

    public BaseControllerView(@NonNull Context context) {
        super(context);
    }

    public BaseControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallConfig(AvCallConfig callConfig) {
        this.callConfig = callConfig;
    }

    public void setControlCallback(AvCallControlCallback controlCallback) {
        this.controlCallback = controlCallback;
    }

    /**
     * The peer is in: the call's clock starts (once).
     */
    public void onUserJoin(String uid) {
        if (!ticking) {
            ticking = true;
            tickHandler.postDelayed(tick, 1000);
        }
    }

    public void onCallEstablished() {
    }

    /**
     * Shows the call's running time; seconds since the peer joined.
     */
    protected void onTimeTick(int seconds) {
    }

    public boolean isOpenVideo() {
        return openVideo;
    }

    public void focusSuccess() {
    }

    public void sendDice(String url) {
    }

    public void peerVideoOn() {
    }

    public void peerVideoOff() {
    }

    public void onNewNotification(BaseCustomMsg msg) {
    }

    public void onActivityStop() {
        tickHandler.removeCallbacks(tick);
    }

    public void onActivityResume() {
        if (ticking) {
            tickHandler.removeCallbacks(tick);
            tickHandler.postDelayed(tick, 1000);
        }
    }

    @Override
    public void destroyView() {
        tickHandler.removeCallbacks(tick);
        ticking = false;
        super.destroyView();
    }

    @Override
    protected void onDetachedFromWindow() {
        tickHandler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    /** Mutes or unmutes the microphone; the button shows the muted state. */
    protected void toggleMute(View v) {
        AvController.getInstance().toggleMute();
        v.setSelected(AVChatManager.getInstance().isLocalAudioMuted());
    }

    /** Switches between speaker and earpiece; the button shows the earpiece state. */
    protected void toggleSpeaker(View v) {
        AvController.getInstance().toggleSpeaker();
        v.setSelected(!AVChatManager.getInstance().speakerEnabled());
    }
}
