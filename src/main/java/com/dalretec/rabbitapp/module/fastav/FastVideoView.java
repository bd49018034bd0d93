/*
 * Lays out the video area of a fast call as a full-size cover image with a smaller cover pinned to
 * the top end, and tracks which uid fills the large slot and which fills the small one, and
 * whether rendering is on. startVideo fills the slots and has to come first, or startRender cannot
 * report rendering. pause and resume only flip that flag, while openVideo and closeVideo mute or
 * unmute local video through AVChatManager and show or hide the small cover. destroy clears both
 * uids.
 */
package com.dalretec.rabbitapp.module.fastav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * The video area of a fast call: the peer large, this side small. Covers stand for a stream that
 * is not rendered (before it starts, while paused or with the camera off).
 */
public class FastVideoView extends FrameLayout {

    private final ImageView largeCover;
    private final ImageView smallCover;
    private String myUid;
    private String peerUid;
    private boolean rendering;
    private boolean videoOpen = true;

    public FastVideoView(@NonNull Context context) {
        this(context, null);
    }

    public FastVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        largeCover = new ImageView(context);
        largeCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(largeCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        smallCover = new ImageView(context);
        smallCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 120 dp tall and three quarters as wide: at density 2 that is 240 px by 180 px.
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        addView(smallCover, new LayoutParams(size * 3 / 4, size, android.view.Gravity.END | android.view.Gravity.TOP));
        smallCover.setVisibility(GONE);
    }

    /**
     * Both streams start; the side that waited shows the peer large.
     */
    public void startVideo(String myUid, String peerUid, boolean peerLarge) {
        // With peerLarge false the uids swap slots: startVideo("a", "b", false) puts "a" in the
        // large slot and "b" in the small one.
        this.myUid = peerLarge ? myUid : peerUid;
        this.peerUid = peerLarge ? peerUid : myUid;
        rendering = true;
        smallCover.setVisibility(VISIBLE);
    }

    public String getLargeUid() {
        return peerUid;
    }

    public String getSmallUid() {
        return myUid;
    }

    public void setLargeCover(String url) {
        ImageLoader.load(url, largeCover);
    }

    public boolean isRendering() {
        return rendering;
    }

    public void startRender() {
        // Rendering resumes only while a large uid is set, so after destroy, resume leaves it off.
        rendering = peerUid != null;
    }

    public void stopRender() {
        rendering = false;
    }

    public void openVideo() {
        videoOpen = true;
        AVChatManager.getInstance().muteLocalVideo(false);
        // The small cover comes back only if rendering is on; before startVideo or while paused it
        // stays hidden.
        smallCover.setVisibility(rendering ? VISIBLE : GONE);
    }

    public void closeVideo() {
        videoOpen = false;
        AVChatManager.getInstance().muteLocalVideo(true);
        smallCover.setVisibility(View.GONE);
    }

    public boolean isVideoOpen() {
        return videoOpen;
    }

    public void pause() {
        stopRender();
    }

    public void resume() {
        startRender();
    }

    public void destroy() {
        rendering = false;
        myUid = null;
        peerUid = null;
    }
}
