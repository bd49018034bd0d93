/*
 * Shows one category of live rooms as a grid with pull-to-refresh and load-more, asking LiveApi
 * for 20 rooms at a time from an offset. loadData starts each request. Its subscriber replaces or
 * extends the adapter's data, and on completion it advances the offset and ends the refresh or
 * load-more state. A refresh resets the offset and bumps a sequence number that each request
 * captures, so callbacks of older requests are ignored. Tapping a room joins it through LiveApi
 * before opening it, and tapping a room's avatar opens that user's details.
 */
package com.dalretec.rabbitapp.module.live.view;

import android.app.Activity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.utils.DoubleUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.api.LiveApi;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.LiveRoomItem;
import com.dalretec.modellib.data.model.live.LiveRoomListResult;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.widget.GridSpacingItemDecoration;
import com.dalretec.rabbitapp.module.live.LiveTabFragment;
import com.dalretec.rabbitapp.module.live.adapter.LiveListAdapter;

import app.navigation.IntentNavigator;
import app.net.response.ResultCallback;
import app.net.response.SafeNextSubscriber;

import java.util.List;

public class LiveListView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private Activity activity;

    /**
     * Passed unchanged to getLiveList to pick which list of rooms is loaded.
     */
    private String category;

    private LiveListAdapter adapter;

    /**
     * Offset of the next page; a value of 0 makes the next request a refresh. It is advanced by 20
     * after each completed current request and reset to 0 by onRefresh.
     */
    private int mOffset;

    /**
     * Bumped by each refresh, so results of requests started before it are ignored.
     */
    private int mRequestSeq;

    private List<LiveRoomItem> data;

    /**
     * Column count shared by the grid layout manager, the spacing decoration and the adapter.
     */
    private int spanCount;

    /**
     * Inflating with this as root attaches the layout to this view. Binding must come before
     * initView, which uses both bound views, and building the view already starts the first load.
     */
    public LiveListView(LiveTabFragment owner, String type, int column) {
        super(owner.getContext());
        this.activity = owner.getActivity();
        this.category = type;
        this.spanCount = column;
        View view = LayoutInflater.from(owner.getContext()).inflate(R.layout.view_live_list, this);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(spanCount, getResources().getDimensionPixelSize(R.dimen.space_friend_list_item), true);
        rv_list.addItemDecoration(gridSpacingItemDecoration);
        rv_list.setLayoutManager(layoutManager);
        adapter = new LiveListAdapter(spanCount);
        adapter.setOnLoadMoreListener(this, rv_list);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        rv_list.setAdapter(adapter);
        // On this first load mOffset is 0, so it runs as a refresh and shows the spinner.
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops a second rapid tap so the same room is not joined twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        LiveRoomItem item = (LiveRoomItem) adapter.getItem(position);
        enterLiveRoom(item.roomid, item.ID, item.way, item.userip);
    }

    /**
     * way is not sent to the server. It is copied onto the returned room before the room is
     * opened, and a null result or room ends here without any message.
     */
    private void enterLiveRoom(String liveid, String uid, final String way, final String userip) {
        LiveApi.joinLiveRoom(liveid, uid, userip)
                .subscribe(new ResultCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        handleResult((LiveRoomResult) result);
                    }

                    @Override
                    public void onError(String errCode) {
                        ToastUtil.showToast(errCode);
                    }

                    public void handleResult(LiveRoomResult result) {
                        if (result == null || result.liveRoom == null) {
                            return;
                        }
                        result.liveRoom.way = way;
                        IntentNavigator.openLiveRoom(activity, result.liveRoom);
                    }

                });
    }

    private void loadData() {
        // With mOffset 0 the page replaces the list; with mOffset 40 the third page of 20 is
        // appended.
        final boolean isRefresh = mOffset == 0;
        // Captured now so every callback can compare it with the current value and ignore itself
        // after a newer refresh.
        final int requestSeq = mRequestSeq;
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        LiveApi.getLiveList(category, mOffset, 20)
                .toFlowable().subscribe(new SafeNextSubscriber() {
            // Stays 0 when the page is null or stale, so onComplete then handles it as an empty
            // page.
            private int loadedCount;

            @Override
            public void onNext(Object result) {
                handleData((LiveRoomListResult) result);
            }

            @Override
            public void onError(String errMsg) {
                // The toast shows even for a stale request, but the loading state is reset only
                // for the current one. An error ends the stream without onComplete, so the offset
                // is not advanced and the next load-more asks for the same page again.
                ToastUtil.showToast(errMsg);
                if (requestSeq != mRequestSeq) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    adapter.loadMoreFail();
                }
            }

            public void handleData(LiveRoomListResult result) {
                if (result == null || result.data == null || requestSeq != mRequestSeq) {
                    return;
                }
                loadedCount = result.data.size();
                if (isRefresh) {
                    adapter.setNewData(result.data);
                } else {
                    adapter.addData(result.data);
                }
            }

            @Override
            public void onComplete() {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                // The offset grows by 20 even for a short page. For example, at offset 20 a page
                // of 5 moves it to 40 and reports loadMoreComplete; the next request at 40 may
                // then come back empty and end loading.
                mOffset += 20;
                finishLoading(loadedCount, isRefresh);
            }
        });
    }

    private void finishLoading(int count, boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            // an empty page means there is nothing more to load
            if (count == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reset and bump before loading, so the new request is seen as a refresh and captures the
        // new sequence number.
        mOffset = 0;
        mRequestSeq++;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // While a refresh runs mOffset is 0, so loading here would start a second first-page
        // request that also counts as a refresh.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LiveRoomItem item = (LiveRoomItem) adapter.getItem(position);

        // Only the avatar, iv_head, is handled; other child clicks and a null item do nothing.
        switch (view.getId()) {
            case R.id.iv_head:
                if (item != null) {
                    IntentNavigator.openFriendDetails(activity, item.userid);
                }
                break;
        }
    }
}
