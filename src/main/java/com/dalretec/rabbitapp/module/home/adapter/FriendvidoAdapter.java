/*
 * Draws each thumbnail from its image source, marks the one whose layout position equals
 * selectedPosition as selected, and shows a video mark on items that have a video; the mute flag
 * is only stored and read back.
 */
package com.dalretec.rabbitapp.module.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Plist;

import ImageLoaders.ImageLoader;

/**
 * The thumbnail strip under the friend video pages: the page on screen is marked selected, and
 * video thumbnails carry a video mark.
 */
public class FriendvidoAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {
    private int selectedPosition;
    private boolean mute;

    public FriendvidoAdapter() {
        super(R.layout.item_friend_video_thumb);
    }

    @Override
    public void convert(BaseViewHolder helper, Plist item) {
        ImageLoader.load(item.realmGet$src(), (ImageView) helper.getView(R.id.iv_thumb));
        // Compared with the layout position, which counts any header rows; selectedPosition starts
        // at 0, the first row.
        helper.getView(R.id.iv_thumb).setSelected(helper.getLayoutPosition() == selectedPosition);
        helper.setGone(R.id.iv_video_mark, !TextUtils.isEmpty(item.realmGet$avatar_video()));
    }

    public void setSelectedPosition(int position) {
        // The same position causes no redraw; otherwise every row rebinds, since both the old and
        // the new selected rows change.
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }
}
