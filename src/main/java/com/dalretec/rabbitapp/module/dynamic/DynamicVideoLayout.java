/*
 * A FrameLayout that holds a WxPlayer and a play overlay, iv_play, inflated from
 * item_dynamic_video. The overlay's visibility is the paused state the user chose: visible means
 * paused by the user, hidden means playing or about to play. Because start resumes only while the
 * overlay is hidden, a lifecycle resume does not restart a video the user paused. The media
 * controller is created once in the constructor, and each playVideo sets its title.
 */
package com.dalretec.rabbitapp.module.dynamic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.dalretec.rabbitapp.module.dynamic.wxplayer.WxMediaController;
import com.dalretec.rabbitapp.module.dynamic.wxplayer.WxPlayer;

public class DynamicVideoLayout extends FrameLayout {

    @BindView(R.id.videoView)
    public WxPlayer videoView;
    @BindView(R.id.iv_play)
    public TextView iv_play;

    public WxMediaController mediaController;

    public Activity activity;

    public DynamicVideoLayout(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        // The layout is inflated into this view, then bound against the inflated root; binding
        // must finish before initMediaController reads videoView.
        ButterKnife.bind(LayoutInflater.from(activity).inflate(R.layout.item_dynamic_video, this), this);
        initMediaController();
    }

    public final void initMediaController() {
        mediaController = new WxMediaController(activity);
        videoView.setMediaController(mediaController);
    }

    /**
     * The overlay is hidden and any earlier player is released before the new path is loaded, so
     * switching videos does not keep the old stream running.
     */
    public void playVideo(String dynamicTitle, String videoUrl) {
        iv_play.setVisibility(View.GONE);
        if (videoView != null) {
            videoView.releasePlayer();
        }
        mediaController.setTitle(dynamicTitle);
        videoView.setVideoPath(videoUrl);
        videoView.startPlayback();
    }

    public void release() {
        if (videoView != null) {
            videoView.releasePlayer();
        }
        if(mediaController!=null){
            mediaController.release();
        }
    }

    /**
     * Resumes only when the overlay is hidden, so a video the user paused stays paused.
     */
    public void start() {
        if (videoView != null && iv_play.getVisibility() != View.VISIBLE) {
            videoView.startPlayback();
        }
    }

    public void togglePlayPause() {
        if (videoView == null) {
            return;
        }

        if (videoView.isVideoPlaying()) {
            videoView.pausePlayback();
            iv_play.setVisibility(View.VISIBLE);
        } else {
            videoView.startPlayback();
            iv_play.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the video pauses it and shows the overlay; tapping the overlay resumes playback and
     * hides it.
     */
    @OnClick({R.id.videoView, R.id.iv_play})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                if (videoView != null) {
                    videoView.startPlayback();
                    iv_play.setVisibility(View.GONE);
                }
                break;
            case R.id.videoView:
                if (videoView != null) {
                    videoView.pausePlayback();
                    iv_play.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Pauses without showing the overlay, so a later start can resume the same video.
     */
    public void pause() {
        if (videoView != null && videoView.isVideoPlaying()) {
            videoView.pausePlayback();
        }
    }
}
