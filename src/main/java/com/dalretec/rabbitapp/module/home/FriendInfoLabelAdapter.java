/*
 * Adapter that shows each LabelInfo as one item_label_info_view row, with the label's name in
 * tv_name and its value in tv_value.
 */
package com.dalretec.rabbitapp.module.home;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.LabelInfo;

public class FriendInfoLabelAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {

    public FriendInfoLabelAdapter() {
        super(R.layout.item_label_info_view);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelInfo item) {
        // Both values are read through the model's realm accessors each time a row is bound.
        helper.setText(R.id.tv_name, item.realmGet$name())
                .setText(R.id.tv_value, item.realmGet$value());
    }
}
