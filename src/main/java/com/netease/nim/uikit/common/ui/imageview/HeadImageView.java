/*
 * An ImageView for avatars; loadAvatar hands the url and the view itself to
 * ImageLoader.loadAvatar, which does the loading.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ImageLoaders.ImageLoader;

/**
 * A user's avatar.
 */
public class HeadImageView extends AppCompatImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAvatar(String url) {
        ImageLoader.loadAvatar(url, this);
    }
}
