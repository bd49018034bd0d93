package com.valtaren.apppublicmodule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.ProductInfo;

/**
 * The fast charge products: title, subtitle and price text of each; the picked one shows selected.
 * No product is picked at first (-1).
 */
public class FastChargeAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {

    private int selectedPosition = -1;

    public FastChargeAdapter() {
        super(R.layout.list_item_coin_product);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo item) {
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_subtitle, item.subtitle)
                .setText(R.id.tv_price, item.priceText);
        helper.itemView.setSelected(helper.getAdapterPosition() == selectedPosition);
    }
}
