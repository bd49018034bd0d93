/*
 * Binds each Product into a list_item_coin_product row, filling its title, subtitle and price text
 * views from the item's fields.
 */
package com.dalretec.apppublicmodule.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Product;

import cn.valtaren.xianyu.R;

/**
 * The coin products: title, subtitle and price text of each.
 */
public class CoinProductAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    public CoinProductAdapter() {
        super(R.layout.list_item_coin_product);
    }

    @Override
    public void convert(BaseViewHolder helper, Product item) {
        // The setText calls chain because each one returns the same holder.
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_subtitle, item.subtitle)
                .setText(R.id.tv_price, item.priceText);
    }
}
