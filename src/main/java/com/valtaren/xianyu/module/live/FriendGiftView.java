/*
 * Shows a friend's profile header above a three-column grid of received gifts. The constructor
 * inflates the layout, configures the RecyclerView with a GiftAdapter, and adds a FriendInfoView
 * as the adapter's header. setUserInfo and setGiftList then fill that header and the grid
 * independently of each other.
 */
package com.valtaren.xianyu.module.live;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valtaren.modellib.data.model.GiftItem;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.xianyu.R;

import java.util.List;

public class FriendGiftView extends FrameLayout{
    private RecyclerView recyclerView;

    private GiftAdapter giftAdapter;
    private FriendInfoView friendInfoView;

    public FriendGiftView(@NonNull Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_friend_gift, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.pull_recycler_view);
        // Bottom padding equal to the details bottom-bar height, with padding clipping turned off,
        // lets the last row scroll clear of that bar instead of ending up under it.
        recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.friend_details_bottom_bar_height));
        recyclerView.setClipToPadding(false);
        GridLayoutManager gridLayoutManager= new GridLayoutManager(activity,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        giftAdapter = new GiftAdapter();
        recyclerView.setAdapter(giftAdapter);
        recyclerView.setFocusable(false);

        friendInfoView = new FriendInfoView(activity);
        giftAdapter.addHeaderView(friendInfoView);
    }

    public void setUserInfo(UserInfo userInfo, boolean isAnchor) {
        friendInfoView.bindUserInfo(userInfo,isAnchor);
    }

    public void setGiftList(List<GiftItem> list) {
        int sum = 0;
        // The total sums each gift's num rather than counting entries. For example, gifts with num
        // 2, 3 and 5 show 10 in the header, and an empty list shows 0. The list must not be null.
        for (GiftItem gift:list){
            sum += gift.num;
        }
        friendInfoView.setGiftSumText(String.format("共%s个",sum));
        giftAdapter.setNewData(list);
    }
}
