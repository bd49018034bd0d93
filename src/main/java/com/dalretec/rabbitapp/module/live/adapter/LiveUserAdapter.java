package com.dalretec.rabbitapp.module.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.live.LiveUser;
import com.dalretec.rabbitapp.R;
import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * The viewers of a live room, as a row of heads at the top of the room.
 */
public class LiveUserAdapter extends BaseQuickAdapter<LiveUser, BaseViewHolder> {

    public LiveUserAdapter() {
        super(R.layout.item_live_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveUser item) {
        ImageLoader.load(item.avatar, (ImageView) helper.getView(R.id.iv_head));
    }
}
