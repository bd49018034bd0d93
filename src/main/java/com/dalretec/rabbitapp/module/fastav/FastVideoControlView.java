/*
 * Drives the in-call overlay of a fast video call: it shows the peer's avatar and name, shows tip
 * text from custom messages, and turns button taps into calls on ControlCallback or the inherited
 * callBack. A main-thread Handler runs a one-second tick that counts call seconds, shows them as
 * mm:ss and asks the callback for a snapshot. Setting the callback starts the tick, release stops
 * it, and getSeconds exposes the count.
 */
package com.dalretec.rabbitapp.module.fastav;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.pingan.baselibs.utils.image.ImageLoader;

import cn.valtaren.xianyu.R;

/**
 * The controls over a running fast call: the peer, the call time, camera switch, camera on/off
 * and hang-up. It ticks once a second for the call time and the screen's snapshots.
 */
public class FastVideoControlView extends BaseFastView implements View.OnClickListener {

    /**
     * Implemented by FastVideoActivity.
     */
    public interface ControlCallback {
        void switchCamera();

        void setVideoEnabled(boolean enabled);

        void stopRender();

        void startRender();

        void onSnapshotTick();
    }

    private ControlCallback controlCallback;
    private FastVideoStartInfo startInfo;
    /**
     * Bound to the main looper, so the tick's view updates run on the UI thread whichever thread
     * arms it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View ll_controls;
    private ImageView iv_head;
    private TextView tv_nick;
    private TextView tv_time;
    private TextView tv_tips;
    private ImageView btn_video;
    private boolean videoEnabled = true;
    /**
     * Elapsed call seconds, advanced only by the tick, so the count keeps its value across release
     * and a later restart.
     */
    private int seconds;
    /**
     * Keeps the tick from being posted twice, which would make the clock run at double speed;
     * release clears it.
     */
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Counted before formatting, so the first display, one second after arming, reads
            // 00:01; at 75 seconds the text is 01:15, and past 99 minutes the minute field widens,
            // 6000 giving 100:00.
            seconds++;
            tv_time.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            if (controlCallback != null) {
                controlCallback.onSnapshotTick();
            }
            // Re-posts itself, so the tick repeats until release removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public FastVideoControlView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getViewId() {
        return R.layout.view_fast_video_control;
    }

    @Override
    public void init() {
        ll_controls = findViewById(R.id.ll_controls);
        iv_head = findViewById(R.id.iv_head);
        tv_nick = findViewById(R.id.tv_nick);
        tv_time = findViewById(R.id.tv_time);
        tv_tips = findViewById(R.id.tv_tips);
        btn_video = findViewById(R.id.btn_video);
        btn_video.setOnClickListener(this);
        findViewById(R.id.btn_switch_camera).setOnClickListener(this);
        findViewById(R.id.btn_hangup).setOnClickListener(this);
    }

    public void setControlCallBack(ControlCallback controlCallback) {
        this.controlCallback = controlCallback;
        // Replacing the callback does not restart the clock; only the first call, or the first
        // call after release, arms it.
        if (!ticking) {
            ticking = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void setStartInfo(FastVideoStartInfo startInfo) {
        this.startInfo = startInfo;
    }

    public void setUserInfo(UserInfo info, String peerUid) {
        ImageLoader.load(info.avatar, iv_head);
        // Falls back to the peer uid when the profile has no nickname; info itself must not be
        // null.
        tv_nick.setText(info.nickname != null ? info.nickname : peerUid);
    }

    public void toggleControls() {
        ll_controls.setVisibility(ll_controls.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /**
     * A tip message from the peer or the server is shown over the call.
     */
    public void onCustomMsg(BaseCustomMsg msg) {
        String digest = msg.getDigest();
        // A message without a digest leaves the current tip unchanged.
        if (digest != null) {
            tv_tips.setText(digest);
            tv_tips.setVisibility(VISIBLE);
        }
    }

    public int getSeconds() {
        return seconds;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_switch_camera) {
            if (controlCallback != null) controlCallback.switchCamera();
        } else if (v.getId() == R.id.btn_video) {
            videoEnabled = !videoEnabled;
            // Selected marks the camera as off, the inverse of videoEnabled.
            btn_video.setSelected(!videoEnabled);
            if (controlCallback != null) controlCallback.setVideoEnabled(videoEnabled);
        } else if (v.getId() == R.id.btn_hangup) {
            if (callBack != null) callBack.showExitConfirm(null);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(tick);
        ticking = false;
    }
}
