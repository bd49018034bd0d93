/*
 * Builds its only view in code as a VideoView, reads the clip path in initView and starts playback
 * in init, so initView has to run before init for videoPath to be set.
 */
package com.dalretec.rabbitapp.module.mine;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.pingan.baselibs.base.BaseActivity;

/**
 * Plays a recorded clip (extra video_path) in a loop; from_tag tells which kind of live it was
 * recorded for.
 */
public class ImageVideoActivity extends BaseActivity {
    public VideoView videoView;
    public String videoPath;
    public int fromTag;

    @Override
    public View getContentView() {
        videoView = new VideoView(this);
        return videoView;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setBack();
        videoPath = getIntent().getStringExtra("video_path");
        fromTag = getIntent().getIntExtra("from_tag", 0);
    }

    @Override
    public void init() {
        // An absent extra gives null and an empty one gives "", and either closes the screen
        // before any URI is parsed.
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        videoView.setVideoURI(Uri.parse(videoPath));
        // Playback starts only once the player is prepared, and looping makes the clip start over
        // each time it ends.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            videoView.start();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }
}
