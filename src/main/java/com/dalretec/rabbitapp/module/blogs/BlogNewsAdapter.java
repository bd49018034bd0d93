/*
 * Binds one BlogNewsInfo to a row of item_blog_news: avatar, first picture thumbnail, nickname,
 * time and emoji-parsed message. A row with an icon shows that image scaled to a 16dp height and
 * hides the content text. A row of type "3" gets a gift label. The avatar is registered as a child
 * click, and BlogNewsActivity handles it.
 */
package com.dalretec.rabbitapp.module.blogs;

import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;

import utils.ScreenUtils;

public class BlogNewsAdapter extends BaseQuickAdapter<BlogNewsInfo, BaseViewHolder> {

    public BlogNewsAdapter() {
        super(R.layout.item_blog_news);
    }

    @Override
    public void convert(final BaseViewHolder helper, BlogNewsInfo item) {
        ImageView iv_head      = helper.getView(R.id.iv_head);
        TextView  tv_content   = helper.getView(R.id.tv_content);
        ImageView iv_content   = helper.getView(R.id.iv_content);
        TextView  tv_flower   = helper.getView(R.id.tv_flower);

        ImageLoaders.ImageLoader.loadAvatar(item.avatar, iv_head);

        if (item.picturelist!=null&&!item.picturelist.isEmpty()){
            ImageLoaders.ImageLoader.loadRounded(item.picturelist.get(0), iv_content, 5);
        } else {
            // Clears the thumbnail when there are no pictures, so a recycled row does not keep the
            // previous row's image.
            iv_content.setImageDrawable(null);
        }

        helper.setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_time, item.time)
                .setGone(R.id.iv_praise,item.icon != null)
                .setVisible(R.id.tv_content, item.icon == null)
                .setGone(R.id.iv_video_play,!TextUtils.isEmpty(item.video_url))
                .addOnClickListener(R.id.iv_head);

        MoonUtil.identifyFaceExpression(mContext, tv_content,item.msg, ImageSpan.ALIGN_BOTTOM);

        if (item.icon!=null){
            ImageView iv_praise = helper.getView(R.id.iv_praise);
            ViewGroup.LayoutParams layoutParams = iv_praise.getLayoutParams();
            // Float division, so a zero height yields infinity or NaN instead of throwing; the
            // width line below uses the default when the height is 0. Example: w=60 and h=30 give
            // a ratio of 2 and a width of dp2px(32).
            float ratio = (float) item.icon.realmGet$w()/item.icon.realmGet$h();
            layoutParams.height = ScreenUtils.dp2px(mContext,16f);
            // 图标高度为 0 时使用默认宽度 40
            layoutParams.width = ScreenUtils.dp2px(item.icon.realmGet$h() == 0 ? 40f : ratio*16f);

            ImageLoaders.ImageLoader.loadImage(item.icon.realmGet$url(),iv_praise);
        }

        // The string comparison is null-safe, so a missing type hides the label.
        if ("3".equals(item.type)) {
            tv_flower.setVisibility(View.VISIBLE);
            tv_flower.setText("送给你：");
        } else {
            tv_flower.setVisibility(View.GONE);
        }
    }
}
