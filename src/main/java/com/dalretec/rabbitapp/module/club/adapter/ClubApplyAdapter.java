/*
 * Binds each request row and registers tv_accept and tv_refuse as child click views, so the
 * listener the screen sets on the adapter decides what a tap does.
 */
package com.dalretec.rabbitapp.module.club.adapter;

import android.widget.ImageView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.club.ClubApplyInfo;

import ImageLoaders.ImageLoader;

/**
 * A join request: accept and refuse while it waits ("0"), its outcome once answered.
 */
public class ClubApplyAdapter extends BaseQuickAdapter<ClubApplyInfo, BaseViewHolder> {

    public ClubApplyAdapter() {
        super(R.layout.item_club_apply);
    }

    @Override
    public void convert(BaseViewHolder helper, ClubApplyInfo item) {
        // A null status also counts as waiting, so the row shows the two buttons.
        boolean waiting = item.invite_status == null || "0".equals(item.invite_status);
        // The status text reads 已同意 for "1" and 已拒绝 for any other answered status. It is set even
        // while the status view is hidden.
        helper.setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_content, item.content)
                .setGone(R.id.tv_accept, waiting)
                .setGone(R.id.tv_refuse, waiting)
                .setGone(R.id.tv_status, !waiting)
                .setText(R.id.tv_status, "1".equals(item.invite_status) ? "已同意" : "已拒绝")
                .addOnClickListener(R.id.tv_accept)
                .addOnClickListener(R.id.tv_refuse);
        ImageView head = helper.getView(R.id.iv_head);
        ImageLoader.loadAvatar(item.avatar, head);
    }
}
