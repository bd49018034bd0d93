/*
 * Each bind works out isMe, hasVideo and locked from the model and shows or hides the views from
 * them. Clicks on the face, follow, praise, gift and option views go to the caller's child click
 * listener. Each page's picture pager gets a fresh PicPagerAdapter and a single page listener that
 * reports "n/m" through titleCallback. The picture list is copied first, so the pager and its
 * sublist work on their own list rather than the model's.
 */
package com.dalretec.rabbitapp.module.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.pingan.baselibs.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.user.UserRepository;

/**
 * 动态详情的整屏页：图片动态是可左右滑的图片页，视频动态留出 fl_video 给播放器；
 * 作者、描述、关注、点赞、浏览、礼物和视频通话按钮在页面下方
 */
public class DynamicDetailAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    /** Told the "n/m" title when the user swipes the pictures of a page. */
    public interface TitleCallback {
        void setTitle(String title);
    }

    private final boolean limited;
    /**
     * May stay null; the page listener checks it before each call.
     */
    private TitleCallback titleCallback;

    /**
     * @param limited the config is limited: a locked post's tip leaves out the gold price
     */
    public DynamicDetailAdapter(Context context, boolean limited) {
        super(R.layout.item_dynamic_detail);
        // Fills the inherited mContext from the argument up front.
        this.mContext = context;
        this.limited = limited;
    }

    public void setTitleCallback(TitleCallback titleCallback) {
        this.titleCallback = titleCallback;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DynamicModel item) {
        // False when no user is signed in, so the follow controls then depend on isfollowed alone.
        boolean isMe = UserRepository.getCurrentUser() != null
                && TextUtils.equals(item.realmGet$userid(), UserRepository.getCurrentUser().realmGet$userid());
        boolean hasVideo = !TextUtils.isEmpty(item.realmGet$video_url());
        boolean locked = item.realmGet$locked() == 1;
        // Uses an empty list when the model has none, so the steps below never see null.
        final List<String> pictures = item.realmGet$picturelist() == null
                ? new ArrayList<String>() : new ArrayList<>(item.realmGet$picturelist());

        ImageLoader.load(item.realmGet$avatar(), (ImageView) helper.getView(R.id.iv_face));
        // The follow icon and text show only on another user's post that is not yet followed
        // (isfollowed != 1). fl_video shows whenever there is a video URL. picPager shows for
        // posts without a video and for any locked post, so a locked video shows both. The lock
        // tip shows only when locked is 1.
        helper.setText(R.id.tv_nick, item.realmGet$nickname())
                .setText(R.id.tv_desc, item.realmGet$description())
                .setText(R.id.tv_praises, String.valueOf(item.realmGet$praises()))
                .setText(R.id.tv_browse, String.valueOf(item.realmGet$views()))
                .setImageResource(R.id.iv_praise, item.realmGet$praised() == 1 ? R.mipmap.ic_praises_d_p : R.mipmap.ic_praises_d_n)
                .setGone(R.id.iv_focus, !isMe && item.realmGet$isfollowed() != 1)
                .setGone(R.id.tv_focus, !isMe && item.realmGet$isfollowed() != 1)
                .setGone(R.id.fl_video, hasVideo)
                .setGone(R.id.picPager, !hasVideo || locked)
                .setGone(R.id.tv_lock_tips, locked)
                .setText(R.id.tv_lock_tips, limited ? "付费动态，点击解锁" : "20金币解锁该动态")
                .addOnClickListener(R.id.iv_face, R.id.iv_focus, R.id.rl_praise, R.id.iv_gift, R.id.rl_option);

        ViewPager picPager = helper.getView(R.id.picPager);
        // A locked video shows its cover picture only.
        final List<String> pages = hasVideo && !pictures.isEmpty() ? pictures.subList(0, 1) : pictures;
        picPager.setAdapter(new PicPagerAdapter(pages));
        // A recycled holder keeps its ViewPager, whose old listener still holds another post's
        // pages, so that listener is cleared before the new one is added.
        picPager.clearOnPageChangeListeners();
        picPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (titleCallback != null) {
                    // position counts from 0, hence the +1. Example: swiping to the second of 3
                    // pictures reports "2/3".
                    titleCallback.setTitle(String.format("%s/%s", position + 1, pages.size()));
                }
            }
        });
    }

    /**
     * Builds each page on demand as a plain full-size ImageView and removes it when the pager
     * drops it. The view itself is the page key, so isViewFromObject compares by identity.
     */
    private static class PicPagerAdapter extends PagerAdapter {
        private final List<String> urls;

        PicPagerAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.load(urls.get(position), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
