/*
 * Hosts a single player view inside a FrameLayout, creating it and controlling it through the
 * shared VideoPlayerManager instance. playAt and startPlayback clear the container, make it
 * visible and add a newly created player view. pause and release remove that view, hide the
 * container and forward the call to the manager.
 */
package cn.valtaren.xianyu.mvideoplayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import appkit.core.common.player.VideoPlayerManager;

public class SingleVideoView extends FrameLayout {

    public int playIndex;

    public SingleVideoView(@NonNull Context context) {
        super(context);
    }

    public SingleVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void play(String url) {
        // Uses a fixed position of 100.
        playAt(url, 100);
    }

    public void playAt(String url, int position) {
        // Stored so startPlayback can create its view with the same position.
        this.playIndex = position;
        removeAllViews();
        setVisibility(View.VISIBLE);
        View videoView = VideoPlayerManager.getInstance().createView(getContext(), url, position);
        addView(videoView);
    }

    public void release() {
        removeAllViews();
        setVisibility(View.GONE);
        VideoPlayerManager.getInstance().release();
    }

    public void pause() {
        Log.e("videoView", "pause");
        removeAllViews();
        setVisibility(View.GONE);
        VideoPlayerManager.getInstance().pause();

    }

    public void startPlayback(String url, long positionInMillis) {
        Log.e("videoView", "start:" + url);
        setVisibility(View.VISIBLE);
        removeAllViews();
        // positionInMillis is not passed on; the view is created with the playIndex saved by the
        // last playAt call.
        View videoView = VideoPlayerManager.getInstance().createView(getContext(), url, playIndex);
        addView(videoView);
    }


}
