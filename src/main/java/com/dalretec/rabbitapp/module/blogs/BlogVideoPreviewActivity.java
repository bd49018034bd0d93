/*
 * Full-screen, looping playback of the video URL passed in the "data" extra. iv_play is both the
 * resume button and the paused marker: it is visible while paused and gone while playing. Video
 * taps, pause/resume and lifecycle events keep that marker in step with the player. The screen has
 * no title bar and sets a transparent status bar with light text.
 */
package com.dalretec.rabbitapp.module.blogs;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.widget.MPVideoView;

import utils.StatusBarUtil;

/**
 * 大视频预览
 */
public class BlogVideoPreviewActivity extends BaseActivity {

    @BindView(R.id.videoView)
    public MPVideoView videoView;
    @BindView(R.id.iv_play)
    public TextView iv_play;

    @OnClick({R.id.videoView, R.id.iv_play, R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.videoView:
                // The fields are null after the views are unbound, so late clicks are ignored.
                if (videoView == null || iv_play == null) return;
                // A hidden overlay means the video is playing, so a tap pauses it and shows the
                // overlay; otherwise the tap resumes playback.
                if (iv_play.getVisibility() == View.GONE) {
                    videoView.pause();
                    iv_play.setVisibility(View.VISIBLE);
                } else {
                    videoView.resume();
                    iv_play.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_play:
                if (videoView == null || iv_play == null) return;
                videoView.resume();
                iv_play.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        // Status bar settings are applied here as a side effect of returning the layout id.
        isStatusBarTextBlack = false;
        StatusBarUtil.setTransparent(this);
        return R.layout.activity_blog_video_preview;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTO() {
        String url = getIntent().getStringExtra("data");
        // A missing or empty extra leaves the player unstarted.
        if (!TextUtils.isEmpty(url)) {
            videoView.setCacheEnabled(true);
            videoView.setUrl(url);
            videoView.start();
            videoView.setLooping(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses and then releases the player when the activity is destroyed.
        if (videoView != null) {
            videoView.pause();
            videoView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停播放，播放状态为 1 时释放播放器
        if (videoView != null){
            videoView.pause();
            // When getCurrentPlayState returns 1, the player is released, not just paused.
            if (videoView.getCurrentPlayState() == 1){
                videoView.release();
            }
        }

        if (iv_play != null) {
            iv_play.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 恢复播放
        if (videoView != null){
            // Resuming always restarts playback and hides the overlay, so a video the user paused
            // comes back playing.
            videoView.resume();
        }

        if (iv_play != null) {
            iv_play.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }
}
