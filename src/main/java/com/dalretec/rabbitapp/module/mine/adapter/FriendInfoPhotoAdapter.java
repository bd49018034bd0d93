package com.dalretec.rabbitapp.module.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Plist;

import ImageLoaders.ImageLoader;

/**
 * The album strip of the friend page: one thumbnail per photo. An entry with no src is the
 * owner's add slot and shows the add icon instead.
 */
public class FriendInfoPhotoAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {

    public FriendInfoPhotoAdapter() {
        super(R.layout.item_friend_info_photo);
    }

    @Override
    public void convert(BaseViewHolder helper, Plist item) {
        ImageView photo = helper.getView(R.id.iv_photo);
        helper.setGone(R.id.tv_add_pic, TextUtils.isEmpty(item.realmGet$src()));
        if (TextUtils.isEmpty(item.realmGet$src())) {
            photo.setImageResource(R.mipmap.ic_add_photo);
        } else {
            ImageLoader.load(item.realmGet$src(), photo);
        }
    }
}
