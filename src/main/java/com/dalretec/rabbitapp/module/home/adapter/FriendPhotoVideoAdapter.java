package com.dalretec.rabbitapp.module.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Plist;

import ImageLoaders.ImageLoader;

/**
 * Full-screen pages of the friend video screen: the photo, or for a video the cover with its
 * play icon. The screen starts the player of the page that settles.
 */
public class FriendPhotoVideoAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {

    public FriendPhotoVideoAdapter() {
        super(R.layout.item_friend_video);
    }

    @Override
    public void convert(BaseViewHolder helper, Plist item) {
        ImageLoader.load(item.realmGet$src(), (ImageView) helper.getView(R.id.iv_view_pic));
        boolean video = !TextUtils.isEmpty(item.realmGet$avatar_video());
        helper.setGone(R.id.videoView, false)
                .setGone(R.id.iv_video_play, video)
                .addOnClickListener(R.id.iv_view_pic, R.id.videoView, R.id.iv_video_play);
    }
}
