/*
 * Binds one cell per entry: a showType of 1 or 2 turns the entry into an action tile with a fixed
 * label and icon, and any other value binds the member's own nickname and avatar. No child click
 * views are registered here, so taps go through the adapter's item click listener.
 */
package com.dalretec.rabbitapp.module.club.adapter;

import android.widget.ImageView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;

import ImageLoaders.ImageLoader;

/**
 * A member's avatar and name; showType 1 shows the invite "+" entry, 2 the remove "−" entry.
 */
public class ClubMemberAdapter extends BaseQuickAdapter<ClubMemberInfo, BaseViewHolder> {

    public ClubMemberAdapter() {
        super(R.layout.item_club_member);
    }

    @Override
    public void convert(BaseViewHolder helper, ClubMemberInfo item) {
        ImageView head = helper.getView(R.id.iv_head);
        // The action tiles read only showType, so such an entry needs no nickname or avatar.
        if (item.showType == 1) {
            helper.setText(R.id.tv_nick, "邀请");
            head.setImageResource(R.drawable.ic_club_member_add);
        } else if (item.showType == 2) {
            helper.setText(R.id.tv_nick, "移除");
            head.setImageResource(R.drawable.ic_club_member_remove);
        } else {
            helper.setText(R.id.tv_nick, item.nickname);
            ImageLoader.loadAvatar(item.avatar, head);
        }
    }
}
