package com.dalretec.rabbitapp.module.home;

import android.widget.ImageView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.MyGift;

import ImageLoaders.ImageLoader;

/**
 * One cell per received gift on the friend page: its picture, name and how many.
 */
public class MyGiftListAdapter extends BaseQuickAdapter<MyGift, BaseViewHolder> {

    public MyGiftListAdapter() {
        super(R.layout.item_my_gift);
    }

    @Override
    public void convert(BaseViewHolder helper, MyGift item) {
        ImageLoader.load(item.src, (ImageView) helper.getView(R.id.iv_gift));
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_num, "x" + item.num);
    }
}
