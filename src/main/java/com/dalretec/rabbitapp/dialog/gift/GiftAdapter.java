/*
 * BaseQuickAdapter over Gift rows built from item_gift. convert fills the name, the price as text
 * and the picture. It marks a row selected when that row's adapter position equals
 * selectedPosition.
 */
package com.dalretec.rabbitapp.dialog.gift;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.gift.Gift;
import com.pingan.baselibs.utils.image.ImageLoader;

import cn.valtaren.xianyu.R;

/**
 * One page of the gift shop: each gift's picture, name and price; the selected one is marked.
 */
class GiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    private int selectedPosition = -1;

    GiftAdapter(GiftShopDialog.GiftShopFragment.GiftPagerFragment page) {
        super(R.layout.item_gift);
    }

    /** -1 selects none. */
    void setSelectedPosition(int position) {
        // Only stores the index: rows already on screen change their selected state only when they
        // are bound again, for example after notifyDataSetChanged.
        selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_price, String.valueOf(item.price));
        ImageLoader.load(item.image, helper.getView(R.id.iv_gift));
        // getAdapterPosition is the RecyclerView position, so selectedPosition must use the same
        // numbering; -1 never matches a bound row.
        helper.itemView.setSelected(helper.getAdapterPosition() == selectedPosition);
    }
}
