/*
 * ivCover is looked up in initView after super.initView(), and setTitle then shows it and loads
 * the given picture address. onPlayStateChanged hides it on STATE_PLAYING, shows it again on idle
 * or error, and leaves it alone in every other state. release stops the progress and fade-out
 * updates and drops the loaded picture.
 */
package com.dalretec.rabbitapp.module.dynamic.wxplayer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.utils.image.ImageLoader;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The controller over a post video: it shows the title picture (the post's first picture) until
 * the video plays, and again when it fails.
 */
public class WxMediaController extends xyz.doikki.videoplayer.controller.BaseVideoController {

    private ImageView ivCover;

    public WxMediaController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_wx_media_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        // ivCover stays null until this runs, so setTitle, onPlayStateChanged and release all
        // depend on initView having run first.
        ivCover = findViewById(R.id.iv_cover);
    }

    public void setTitle(String title) {
        ivCover.setVisibility(View.VISIBLE);
        ImageLoader.load(title, ivCover);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // The base class handles the state first; this step only changes the cover's visibility.
        super.onPlayStateChanged(playState);
        if (playState == VideoView.STATE_PLAYING) {
            ivCover.setVisibility(View.GONE);
        } else if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_ERROR) {
            ivCover.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        stopProgress();
        stopFadeOut();
        ivCover.setImageDrawable(null);
    }
}
