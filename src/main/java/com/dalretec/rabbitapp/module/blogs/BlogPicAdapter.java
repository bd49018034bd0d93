/*
 * Grid adapter of image URLs whose cell size comes from the span count. computeItemSize runs in
 * both constructors to fill itemWidth and itemHeight, and convert applies them to each cell. Every
 * cell shows the play icon when videoUrl is non-empty, and updateData swaps the video URL and the
 * data together so the overlay and pictures stay in step. pictureList is a separate store, set
 * with setPictureList, and is not the adapter's data.
 */
package com.dalretec.rabbitapp.module.blogs;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.realm.RealmList;

import java.util.List;

import AppContext.AppContextHolder;

import utils.ScreenUtils;

import com.pingan.baselibs.utils.image.ImageLoader;

/**
 * Describe:动态图片列表
 */
public class BlogPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public int    itemWidth;
    public int    itemHeight;
    public List<String> pictureList;
    public String videoUrl; // 视频路径

    public BlogPicAdapter(String videoUrl,int spanCount ,RealmList<String> data) {
        super(R.layout.item_community_pic,data);
        this.videoUrl = videoUrl;
        computeItemSize(spanCount);
    }

    public BlogPicAdapter(int spanCount) {
        super(R.layout.item_community_pic);
        computeItemSize(spanCount);
    }


    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        // The new params are RelativeLayout params, so iv_pic's parent in item_community_pic must
        // be a RelativeLayout.
        iv_pic.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        ImageLoader.load(item, iv_pic);
        helper.setGone(R.id.iv_play, !TextUtils.isEmpty(videoUrl));
    }

    public void setPictureList(List<String> data){
        this.pictureList = data;
    }

    /**
     * Final, so subclasses cannot override a method that the constructors call.
     */
    public final void computeItemSize(int spanCount) {
        // With several columns, the width is the screen width minus 5dp gaps between columns and
        // 72dp of margins, divided by the span count, and cells are square; e.g. a 1080px screen
        // at 3x density with 3 columns gives (1080-30-216)/3 = 278. With one column, the cell is
        // half the screen wide and 1.4 times as tall, e.g. 540 by 756.
        if (spanCount > 1) {
            // 取屏幕宽高
            int ivWidth = (ScreenUtils.screenWidth - ScreenUtils.dp2px(AppContextHolder.getContext(), 5f) * (spanCount - 1) - ScreenUtils.dp2px(AppContextHolder.getContext(), 72f)) / spanCount;
            itemWidth = ivWidth;
            itemHeight = ivWidth;
        } else {
            itemWidth = (int) (ScreenUtils.screenWidth * 0.5f);
            itemHeight = (int) (itemWidth * 1.4f);
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void updateData(String videoUrl,List<String> data) {
        // videoUrl is set before setNewData, so the rebind reads the new URL.
        this.videoUrl = videoUrl;
        setNewData(data);
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
