/*
 * Shows a user's received gifts in a three-column grid, with a FriendInfoView above them as the
 * adapter's header. setUserInfo passes profile data to that header, and setGifts fills the grid
 * and puts the total gift count into the same header.
 */
package com.dalretec.rabbitapp.module.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

public class FriendGiftView extends FrameLayout {
    public FriendInfoView infoView;
    public RecyclerView recyclerView;
    public MyGiftListAdapter adapter;

    public FriendGiftView(@NonNull Activity context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_friend_gift, this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.pull_recycler_view);
        // Bottom padding equal to the bottom bar height, with clipping off, lets the last row
        // scroll above the bar while still drawing behind it.
        recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.friend_details_bottom_bar_height));
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new MyGiftListAdapter();
        recyclerView.setAdapter(adapter);

        infoView = new FriendInfoView(context);
        adapter.addHeaderView(infoView);
    }

    public void setGifts(List<MyGift> data) {
        int sum = 0;
        // The total adds up each gift's num rather than counting entries; for example, nums 2 and
        // 3 give "共5个".
        for (MyGift myGift : data) {
            sum += myGift.num;
        }

        infoView.setGiftSum(String.format("共%s个", sum));
        adapter.setNewData(data);
    }

    public void setUserInfo(UserInfo userInfo, boolean friend) {
        infoView.bindUserInfo(userInfo, friend);
    }
}
