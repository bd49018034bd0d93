/*
 * Binds each friend's nickname and avatar through the Friend model's realm getters, and registers
 * tv_invite as a child click view, so whatever child click listener is set on the adapter handles
 * the invitation tap.
 */
package com.dalretec.rabbitapp.module.club.adapter;

import android.widget.ImageView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Friend;

import ImageLoaders.ImageLoader;

/**
 * A friend who can be invited; tv_invite sends the invitation.
 */
public class ClubInviteAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {

    public ClubInviteAdapter() {
        super(R.layout.item_club_invite);
    }

    @Override
    public void convert(BaseViewHolder helper, Friend item) {
        helper.setText(R.id.tv_nick, item.realmGet$nickname())
                .addOnClickListener(R.id.tv_invite);
        ImageView head = helper.getView(R.id.iv_head);
        ImageLoader.loadAvatar(item.realmGet$avatar(), head);
    }
}
