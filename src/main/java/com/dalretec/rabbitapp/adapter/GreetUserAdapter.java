/*
 * Binds greet candidates into square grid cells sized from the screen width, each with an avatar,
 * a nickname and a check icon whose clicks are reported through the adapter's child click
 * listener.
 */
package com.dalretec.rabbitapp.adapter;

import ImageLoaders.ImageLoader;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.GreetUserInfo;

import utils.ScreenUtils;

public class GreetUserAdapter extends BaseQuickAdapter<GreetUserInfo, BaseViewHolder> {
    public int itemWidth;

    public GreetUserAdapter() {
        super(R.layout.item_greet_user);
        // Three columns share the width left after 130 dp. For example, a 1080 px screen where 130
        // dp is 390 px gives (1080 − 390) / 3 = 230 px. The width is computed once, so later width
        // changes are not picked up.
        itemWidth = (ScreenUtils.screenWidth - ScreenUtils.dp2px(130.0F)) / 3;
    }

    @Override
    public void convert(BaseViewHolder helper, GreetUserInfo item) {
        // Entries without a greet user clear the recycled view.
        if (item == null || item.greetUser == null) {
            helper.setImageResource(R.id.iv_head, 0)
                    .setText(R.id.tv_nick, "")
                    .setImageResource(R.id.iv_check, 0);
            return;
        }

        ImageView ivAvatar = helper.getView(R.id.iv_head);
        ViewGroup.LayoutParams params = helper.getView(R.id.item_greet).getLayoutParams();
        params.width = itemWidth;
        params.height = itemWidth;

        ImageLoader.loadAvatar(item.greetUser.avatar, ivAvatar);
        helper
                .setText(R.id.tv_nick, item.greetUser.nickname)
                .addOnClickListener(R.id.iv_check)
                .setImageResource(R.id.iv_check, item.unChecked ? R.drawable.ic_greet_n : R.drawable.ic_greet_p);
    }
}
