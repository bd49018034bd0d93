/*
 * Binds one grid cell per post and registers no child click views. The cover is the first entry of
 * picturelist, or null when the list is null or empty, and it is handed to ImageLoader together
 * with the avatar. The play icon shows whenever video_url is non-empty and the lock icon whenever
 * locked is 1, so a locked video post shows both.
 */
package com.dalretec.rabbitapp.module.dynamic.adapter;

import android.text.TextUtils;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * 动态列表的格子：封面（第一张图）、描述、作者和点赞数，视频动态带播放图标
 */
public class DynamicListAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    public DynamicListAdapter() {
        super(R.layout.item_dynamic_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {
        String cover = item.realmGet$picturelist() == null || item.realmGet$picturelist().isEmpty()
                ? null : item.realmGet$picturelist().get(0);
        ImageLoader.load(cover, helper.getView(R.id.iv_cover));
        ImageLoader.load(item.realmGet$avatar(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_desc, item.realmGet$description())
                .setText(R.id.tv_nick, item.realmGet$nickname())
                .setText(R.id.tv_praise, String.valueOf(item.realmGet$praises()))
                .setGone(R.id.iv_play, !TextUtils.isEmpty(item.realmGet$video_url()))
                .setGone(R.id.iv_lock, item.realmGet$locked() == 1);
    }
}
