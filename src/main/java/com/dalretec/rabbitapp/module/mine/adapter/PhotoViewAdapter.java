package com.dalretec.rabbitapp.module.mine.adapter;

import android.widget.ImageView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Plist;

import ImageLoaders.ImageLoader;

/**
 * One full-screen page per photo, for the horizontal photo pager.
 */
public class PhotoViewAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {

    public PhotoViewAdapter() {
        super(R.layout.item_photo_view);
    }

    @Override
    public void convert(BaseViewHolder helper, Plist item) {
        ImageView photo = helper.getView(R.id.iv_photo_view);
        ImageLoader.load(item.realmGet$src(), photo);
    }
}
