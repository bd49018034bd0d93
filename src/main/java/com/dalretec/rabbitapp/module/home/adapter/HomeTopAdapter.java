/*
 * Shows friends as fixed-width avatar tiles, five per screen width, each with nickname, city and
 * an optional tag icon resolved from the first tags_sift entry. The width is computed once in the
 * constructor and applied to the head, avatar and item views on every bind.
 */
package com.dalretec.rabbitapp.module.home.adapter;

import ImageLoaders.ImageLoader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.IconInfo;

import imageurl.ImageUrlHelper;

import utils.ScreenUtils;

public class HomeTopAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {
    public int itemWidth;

    public HomeTopAdapter() {
        super(R.layout.item_search_top);
        // Screen width minus 52dp of margins, split five ways; at density 3 on a 1080px screen
        // this gives (1080 - 156) / 5 = 184px.
        itemWidth = (ScreenUtils.screenWidth - ScreenUtils.dp2px(52)) / 5;
    }

    @Override
    public void convert(BaseViewHolder holder, Friend item) {
        // The background and avatar are square at itemWidth, and the item's height wraps its
        // content.
        holder.getView(R.id.bg_head).setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
        holder.getView(R.id.itemView).setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));

        ImageView imgView = holder.getView(R.id.iv_head);
        imgView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
        ImageLoader.load(item.realmGet$avatar(), (ImageView) holder.getView(R.id.iv_head));

        holder.setText(R.id.tv_nick, item.realmGet$nickname()).setText(R.id.tv_city, item.realmGet$city());
        ImageView iv_tag = holder.getView(R.id.iv_tag);

        if (item.realmGet$tags_sift() != null && !item.realmGet$tags_sift().isEmpty()) {
            // Only the first tags_sift entry is resolved to an icon.
            IconInfo iconInfo = ImageUrlHelper.getInstance().getIconInfo(item.realmGet$tags_sift().get(0));
            if (iconInfo != null && iconInfo.realmGet$w() != 0 && iconInfo.realmGet$h() != 0) {
                // Height is fixed at 12dp and width scales by w/h with integer division before
                // conversion: w=50, h=20 gives 30dp.
                int width = ScreenUtils.dp2px(12 * iconInfo.realmGet$w() / iconInfo.realmGet$h());
                int height = ScreenUtils.dp2px(12);
                ViewGroup.LayoutParams layoutParams = iv_tag.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                iv_tag.setLayoutParams(layoutParams);
                ImageLoader.load(iconInfo.realmGet$url(), iv_tag);
                iv_tag.setVisibility(View.VISIBLE);
            } else {
                // The icon is hidden when it cannot be resolved or has no size, which also avoids
                // dividing by zero.
                iv_tag.setVisibility(View.GONE);
            }
        } else {
            iv_tag.setVisibility(View.GONE);
        }
    }
}
