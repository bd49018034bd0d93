package com.dalretec.rabbitapp.module.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.live.LiveRoomItem;
import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * Live room cards. A one-column list uses the wide card, more columns the square one; the anchor's
 * head is a click target of its own.
 */
public class LiveListAdapter extends BaseQuickAdapter<LiveRoomItem, BaseViewHolder> {

    public LiveListAdapter(int spanCount) {
        super(spanCount == 1 ? R.layout.item_live_room_wide : R.layout.item_live_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomItem item) {
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_audience, String.valueOf(item.audience))
                .addOnClickListener(R.id.iv_head);
        ImageLoader.load(item.cover, (ImageView) helper.getView(R.id.iv_cover));
        ImageLoader.load(item.avatar, (ImageView) helper.getView(R.id.iv_head));
    }
}
