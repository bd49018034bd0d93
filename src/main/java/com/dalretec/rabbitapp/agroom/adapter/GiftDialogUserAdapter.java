/*
 * Binds each GiftDialogUser to a recipient row of the gift dialog. The row shows the role name and
 * avatar, and a selected user also gets a check icon and a pink background behind the nickname.
 */
package com.dalretec.rabbitapp.agroom.adapter;

import ImageLoaders.ImageLoader;

import android.widget.ImageView;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.live.agroom.GiftDialogUser;

public class GiftDialogUserAdapter extends BaseQuickAdapter<GiftDialogUser, BaseViewHolder> {

    public GiftDialogUserAdapter() {
        super(R.layout.item_live_gift_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftDialogUser item) {
        ImageView iv = helper.getView(R.id.iv_head);
        TextView tv = helper.getView(R.id.tv_nick);
        String rightNick = item.roleName;
        tv.setText(rightNick);
        ImageLoader.loadImage(item.avatar,iv);
        // The flag is a visibility switch: the check icon is visible when the user is selected and
        // GONE otherwise.
        helper.setGone(R.id.iv_selected, item.selected);
        int resId = item.selected ? R.drawable.common_bg_pink_round10_sp : R.drawable.common_bg_gray_round;
        helper.setBackgroundRes(R.id.tv_nick, resId);
    }
}
