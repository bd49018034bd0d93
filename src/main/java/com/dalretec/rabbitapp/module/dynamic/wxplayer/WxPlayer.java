package com.dalretec.rabbitapp.module.dynamic.wxplayer;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The post video player: DKPlayer's VideoView (the Exo player set up in RabbitApplication) under
 * the names the post screens call, looping like the other post videos.
 */
public class WxPlayer extends VideoView {

    public WxPlayer(Context context) {
        this(context, null);
    }

    public WxPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLooping(true);
    }

    public void setMediaController(WxMediaController controller) {
        setVideoController(controller);
    }

    public void setVideoPath(String path) {
        setUrl(path);
    }

    /** Starts the set address, or resumes it when it is already prepared. */
    public void startPlayback() {
        start();
    }

    public void pausePlayback() {
        pause();
    }

    public void releasePlayer() {
        release();
    }

    public boolean isVideoPlaying() {
        return isPlaying();
    }
}
