/*
 * Runs the NIM recent-contact query once posted by ClubListPresenter.scheduleRecentQuery. It keeps
 * the presenter and club list so RecentQueryCallback and MergeResultRunnable can merge the result
 * later.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.List;

public class RecentQueryRunnable implements Runnable {
    final ClubListPresenter presenter;
    final List clubList;
    public RecentQueryRunnable(ClubListPresenter presenter, List clubList) {
        this.presenter = presenter;
        this.clubList = clubList;
    }

    @Override
    public void run() {
        //拉取所有最近联系人列表：
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RecentQueryCallback(this)
        );
    }
}
