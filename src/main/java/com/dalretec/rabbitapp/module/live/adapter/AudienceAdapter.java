/*
 * Fills each item_live_audience row from one AudienceItem: the nickname goes into tv_nick and the
 * avatar is loaded into iv_head.
 */
package com.dalretec.rabbitapp.module.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.live.AudienceItem;
import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * The anchors still on the air, as heads with names, on the end-of-live page.
 */
public class AudienceAdapter extends BaseQuickAdapter<AudienceItem, BaseViewHolder> {

    /**
     * Every row uses this one layout, which the base adapter inflates for each view holder.
     */
    public AudienceAdapter() {
        super(R.layout.item_live_audience);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudienceItem item) {
        helper.setText(R.id.tv_nick, item.nickname);
        // The cast is needed because ImageLoader takes an ImageView, while getView returns a View.
        ImageLoader.load(item.avatar, (ImageView) helper.getView(R.id.iv_head));
    }
}
