/*
 * A frame view that inflates a video item layout holding a player and a play-button overlay,
 * attaches a media controller to the player, and exposes playback calls to its host activity. The
 * overlay's visibility stands for the paused state: every pause triggered here by the user shows
 * it, and every restart hides it. onResume relies on that to decide whether to continue playing.
 * The host is expected to forward its own lifecycle to onResume, onPause and onDestroy.
 */
package com.valtaren.xianyu.module.dynamic;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtaren.xianyu.R;
import com.valtaren.xianyu.module.dynamic.wxplayer.WxMediaController;
import com.valtaren.xianyu.module.dynamic.wxplayer.WxPlayer;

public class DynamicVideoLayout extends FrameLayout {
    @BindView(R.id.videoView)
    WxPlayer          videoView;
    @BindView(R.id.iv_play)
    ImageView         iv_play;
    private Activity  activity;
    private WxMediaController mediaController;

    public DynamicVideoLayout(@NonNull Activity context) {
        super(context);
        activity = context;
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.item_dynamic_video, this);
        ButterKnife.a(view, this);
        // Runs after the inflate and the preceding call because initView dereferences videoView,
        // which must already hold the player from the inflated layout.
        initView();
    }

    /**
     * Tapping the video pauses it and shows the overlay, and tapping the overlay restarts it and
     * hides the overlay, so a visible overlay always means the user paused.
     */
    @OnClick({R.id.videoView, R.id.iv_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.videoView:
                if (videoView != null) {
                    videoView.pause();
                    iv_play.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_play:
                if (videoView != null) {
                    videoView.restart();
                    iv_play.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Makes the same state change as onClick, but chooses pause or restart from the player's own
     * isPlaying rather than from which view was tapped.
     */
    public void togglePlayback() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            iv_play.setVisibility(View.VISIBLE);
        } else {
            videoView.restart();
            iv_play.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mediaController = new WxMediaController(activity);
        videoView.setMediaController(mediaController);
    }

    /**
     * Releases any previous source before setting the new path, then starts playback at once. The
     * overlay is hidden first so that onResume treats this video as one that should keep playing.
     */
    public void playVideo(String title, String videoUrl) {
        iv_play.setVisibility(View.GONE);
        if (videoView != null) {
            videoView.release();
        }
        mediaController.setTitle(title);
        videoView.setVideoPath(videoUrl);
        videoView.restart();
    }

    /**
     * Restarts only when the overlay is hidden, so a video the user paused stays paused when the
     * host comes back.
     */
    public void onResume() {
        if (videoView != null && iv_play.getVisibility() != View.VISIBLE) {
            videoView.restart();
        }
    }

    /**
     * Pauses without showing the overlay, so a later onResume will restart it.
     */
    public void onPause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void onDestroy() {
        if (videoView != null) {
            videoView.release();
        }
        if (mediaController != null) {
            mediaController.release();
        }
    }
}
