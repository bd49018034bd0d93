/*
 * Binds each medal to one cell: its icon is loaded into iv_medal and its name set on tv_name.
 */
package com.dalretec.rabbitapp.module.home.adapter;

import android.widget.ImageView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.MedalModel;

import ImageLoaders.ImageLoader;

/**
 * One cell per medal on the friend page: its icon and name.
 */
public class MedalAdapter extends BaseQuickAdapter<MedalModel, BaseViewHolder> {

    public MedalAdapter() {
        super(R.layout.item_medal);
    }

    @Override
    public void convert(BaseViewHolder helper, MedalModel item) {
        ImageLoader.load(item.realmGet$icon(), (ImageView) helper.getView(R.id.iv_medal));
        helper.setText(R.id.tv_name, item.realmGet$name());
    }
}
