/*
 * Binds recommended users to square cards on a call-end screen, filling in text and avatar for
 * each and tagging its video view with the user's video URL. The first item that has a video also
 * starts playback through the shared HomeSingleRecyclerHelper.
 */
package com.netease.nim.rabbit;

import ImageLoaders.ImageLoader;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.demo.R;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.pingan.baselibs.widget.MPVideoView;
import com.dalretec.modellib.data.model.AvEndRecommend;

import utils.ScreenUtils;

public class AvCallEndUserAdapter extends BaseQuickAdapter<AvEndRecommend, BaseViewHolder> {
    /**
     * Cleared after the first autoplay and never reset, so later binds, even for new data, start
     * no video from here.
     */
    private boolean isInit = true;
    private HomeSingleRecyclerHelper homeSingleRecyclerHelper;
    private int size;

    public AvCallEndUserAdapter(HomeSingleRecyclerHelper homeSingleRecyclerHelper) {
        super(R.layout.item_av_call_end);
        this.homeSingleRecyclerHelper = homeSingleRecyclerHelper;
        // Side of each square card: screen width less 80dp, split three ways with integer
        // division. For example, a 1080 px screen where 80dp is 240 px gives (1080 - 240) / 3 =
        // 280 px.
        this.size = (ScreenUtils.screenWidth - ScreenUtils.dp2px(80.0F)) / 3;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, AvEndRecommend avEndRecommend) {
        baseViewHolder.setText(R.id.tv_online, avEndRecommend.status).setText(R.id.tv_price, avEndRecommend.price)
                .setText(R.id.tv_city, avEndRecommend.address).setText(R.id.tv_nick, avEndRecommend.nickName);
        ImageView iv_head = baseViewHolder.getView(R.id.iv_head);
        ViewGroup.LayoutParams layoutParams = baseViewHolder.getView(R.id.cardView).getLayoutParams();
        layoutParams.height = layoutParams.width = size;
        ImageLoader.loadImage(avEndRecommend.avatar, iv_head);
        MPVideoView videoView = baseViewHolder.getView(R.id.videoView);
        // The tag is set to null for items without video because holders are recycled and would
        // otherwise keep a previous item's URL.
        if (TextUtils.isEmpty(avEndRecommend.avatar_video)) {
            videoView.setTag(null);
        } else {
            videoView.setTag(avEndRecommend.avatar_video);
        }
        if (isInit && !TextUtils.isEmpty(avEndRecommend.avatar_video)) {
            isInit = false;
            homeSingleRecyclerHelper.playVideoCallEnd(videoView, avEndRecommend.avatar_video);
        }
    }
}
