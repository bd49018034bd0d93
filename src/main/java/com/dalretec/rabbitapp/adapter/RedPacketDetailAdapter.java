/*
 * Binds each red packet claimant into a list row with nickname, claim time, coin amount and a
 * round avatar, and marks the best claim with a label.
 */
package com.dalretec.rabbitapp.adapter;

import ImageLoaders.ImageLoader;

import android.util.Log;
import android.widget.ImageView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.RedPacketDetailUser;

/**
 * description ：红包详情
 */
public class RedPacketDetailAdapter extends BaseQuickAdapter<RedPacketDetailUser, BaseViewHolder> {

    public RedPacketDetailAdapter() {
        super(R.layout.item_packet_detail_list);
    }

    @Override
    public void convert(BaseViewHolder helper, RedPacketDetailUser item) {
        // tv_max_label is visible only when isoptimal is 1, and gone for any other value.
        helper.setText(R.id.tv_nick, item.nickname)
                .setGone(R.id.tv_max_label, item.isoptimal == 1)
                .setText(R.id.tv_time, item.updatetime)
                .setText(R.id.tv_coin_num, item.goldnum);
        Log.e("covert", "pos = " + helper.getAdapterPosition());

        ImageView iv = helper.getView(R.id.iv_head);
        ImageLoader.loadAvatarRound(item.avatar, iv);
    }
}
