/*
 * Shows a list of users, each row with an invite button, loaded through InviteListPresenter, which
 * reports back through the FriendSearchView methods. The "type" argument picks the source: 3 and 2
 * page through two friend lists by offset with load-more, and any other value runs a search on
 * text passed to setData. getContentView builds the RecyclerView, empty-state text and adapter
 * once; initTO then creates the presenter and starts the first load, so it relies on those views
 * already existing.
 */
package com.dalretec.rabbitapp.module.club.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.rabbitapp.module.club.adapter.ClubInviteAdapter;
import com.dalretec.rabbitapp.mvp.presenter.InviteListPresenter;

import java.util.List;

import app.navigation.IntentNavigator;

import rabbit.ui.callback.FriendSearchView;

import utils.FastClickGuard;
import utils.ToastUtils2;

/**
 * 邀请好友
 */
public class InviteListFragment extends BasePagerFragment implements FriendSearchView,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener{


    public int type;
    public RecyclerView recyclerView;
    public ClubInviteAdapter adapter;
    public int offset;
    public TextView emptyView;
    public boolean viewCreated;
    public InviteListPresenter presenter;
    public String inviteData;

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public View getContentView() {
        // Builds the views only on the first call; later calls return the same RecyclerView with
        // its adapter and data.
        if (!viewCreated) {
            recyclerView = new RecyclerView(getContext());
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            emptyView = new TextView(getContext());
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
            emptyView.setLayoutParams(params);
            emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new ClubInviteAdapter();
            adapter.setEmptyView(emptyView);
            adapter.setOnItemChildClickListener(this);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            viewCreated = true;
        }
        return recyclerView;
    }

    @Override
    public void initTO() {
        presenter = new InviteListPresenter(this);
        // Search mode (type 1) gets no load-more because its results are not paged by offset.
        if (type != 1) {
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
        loadData();
    }

    @Override
    public void parseBundle(Bundle arguments) {
        super.parseBundle(arguments);
        // A missing "type" key falls back to 1, which selects search mode in loadData.
        type = arguments.getInt("type", 1);
        inviteData = arguments.getString("data");

    }

    public void onStatusChanged(boolean firstLogin, boolean success) {

    }

    @Override
    public void showSearchResult(List<Friend> friendList) {
        // A positive offset means this is a later page: an empty list ends paging, a non-empty one
        // is appended, and null marks the load as failed. At offset 0 the list is replaced.
        if (offset > 0) {
            if (friendList != null) {
                if (friendList.size() == 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.addData(friendList);
            } else {
                adapter.loadMoreFail();
            }
        } else {
            adapter.setNewData(friendList);
        }
        // For example, the first page of a type-3 list moves offset from 0 to 20, so the next
        // load-more asks from 20. A null result keeps offset, so a retry asks for the same page.
        // Search mode never moves offset, so every search replaces the list.
        if (friendList != null && type != 1) {
            offset += 20;
        }
    }

    @Override
    public void showSearchError(String error) {
        // Clearing the data lets the adapter show the empty view, which now carries the error
        // text.
        adapter.setNewData(null);
        emptyView.setText(error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is still null if the fragment is destroyed before initTO ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops a tap that comes too soon after the previous one, so one press does not send two
        // invites.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_invite:
                Friend friend = (Friend) adapter.getItem(position);
                // Sends the inviteData string from the arguments together with the tapped row's
                // user id.
                presenter.invite(inviteData,friend.realmGet$userid());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (FastClickGuard.isFastClick()) {
            return;
        }
        Friend friend = (Friend) adapter.getItem(position);
        IntentNavigator.openFriendDetails(getActivity(), friend.realmGet$userid());
    }

    public final void loadData() {
        if (type == 3) {//粉丝列表
            presenter.getFriendList("funs", String.valueOf(offset));
        } else if (type == 2) {//关注列表
            presenter.getFriendList("follow", String.valueOf(offset));
        } else {
            // Search mode only loads when setData stored non-empty text before the presenter
            // existed; otherwise the first load does nothing.
            if(!TextUtils.isEmpty(pendingData)){
                presenter.search(pendingData);
            }
        }
    }

    // Kept until the presenter exists, then used by loadData()
    public String pendingData;

    /**
     * Searches at once when the presenter exists; before initTO the text is kept in pendingData
     * instead.
     */
    public void setData(String data){
        if(presenter!=null){
            presenter.search(data);
        }else {
            pendingData = data;
        }
    }

}
