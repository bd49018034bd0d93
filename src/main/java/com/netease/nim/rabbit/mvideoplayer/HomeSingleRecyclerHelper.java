package com.netease.nim.rabbit.mvideoplayer;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plays one avatar video at a time in a list: when scrolling stops, the first visible row whose
 * video container (the view with the given id) carries a video url in its tag plays it, muted and
 * looping; the row that played before stops. Rows without a tag have no video.
 */
public class HomeSingleRecyclerHelper {

    private RecyclerView recyclerView;
    private final int videoViewId;
    private ViewGroup playingContainer;
    private VideoView player;
    private String playingUrl;
    private int firstVisible;
    private int lastVisible;

    public HomeSingleRecyclerHelper(RecyclerView recyclerView, int videoViewId) {
        this.recyclerView = recyclerView;
        this.videoViewId = videoViewId;
    }

    /**
     * Remembers the visible data range the list reports while scrolling.
     */
    public void onScroll(int firstVisible, int lastVisible) {
        this.firstVisible = firstVisible;
        this.lastVisible = lastVisible;
    }

    public void onScrollStateChanged(int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null) {
            return;
        }
        ViewGroup container = null;
        for (int i = 0; i < recyclerView.getChildCount() && container == null; i++) {
            View view = recyclerView.getChildAt(i).findViewById(videoViewId);
            if (view instanceof ViewGroup && view.getTag() instanceof String && view.isShown()) {
                container = (ViewGroup) view;
            }
        }
        if (container == null) {
            pause();
        } else if (container != playingContainer || player == null) {
            play(container, (String) container.getTag());
        }
    }

    /**
     * The call-end screen plays one row's video at once, without waiting for a scroll.
     */
    public void playVideoCallEnd(View videoView, String url) {
        if (videoView instanceof ViewGroup) {
            play((ViewGroup) videoView, url);
        }
    }

    private void play(ViewGroup container, String url) {
        pause();
        playingContainer = container;
        playingUrl = url;
        player = new VideoView(container.getContext());
        container.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
        reSetPlayListener();
        player.setVideoURI(Uri.parse(url));
        player.start();
    }

    /**
     * Sets the listeners again: muted looping playback, and an unplayable video stops quietly.
     */
    public void reSetPlayListener() {
        if (player == null) {
            return;
        }
        player.setOnPreparedListener(mp -> {
            mp.setVolume(0f, 0f);
            mp.setLooping(true);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            pause();
            return true;
        });
    }

    public void pause() {
        if (player != null) {
            player.stopPlayback();
            if (playingContainer != null) {
                playingContainer.removeView(player);
            }
        }
        player = null;
        playingContainer = null;
        playingUrl = null;
    }

    public void destroy() {
        pause();
        recyclerView = null;
    }
}
