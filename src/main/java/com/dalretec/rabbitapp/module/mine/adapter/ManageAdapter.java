package com.dalretec.rabbitapp.module.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Plist;

import ImageLoaders.ImageLoader;

/**
 * The album grid of the manage screen. An entry with no src is an empty slot and shows the add
 * icon; a tap on any cell goes to the child-click listener.
 */
public class ManageAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {

    public ManageAdapter() {
        super(R.layout.item_manage_photo);
    }

    @Override
    public void convert(BaseViewHolder helper, Plist item) {
        ImageView photo = helper.getView(R.id.iv_manage_photo);
        if (TextUtils.isEmpty(item.realmGet$src())) {
            photo.setImageResource(R.mipmap.ic_add_photo);
        } else {
            ImageLoader.load(item.realmGet$src(), photo);
        }
        helper.addOnClickListener(R.id.iv_manage_photo);
    }
}
