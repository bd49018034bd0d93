/*
 * Shows a grid of live rooms for one keyword, loaded from LiveRoomApi in pages of 20, with
 * pull-to-refresh and load-more. The constructor inflates the layout and binds the list and
 * refresh views, then initView wires the adapter and starts the first load. offset holds where the
 * next page starts: onRefresh resets it to 0, and loadData treats 0 as a refresh that replaces the
 * data and anything else as an append. requestSeq numbers the requests so that only the latest one
 * changes the adapter, offset or indicators. Tapping a room joins it and opens the room screen;
 * tapping an item's head opens that user's profile.
 */
package cn.valtaren.xianyu.module.live.view;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.dalretec.modellib.data.model.live.LiveRoomResult;

import app.client.core.AppNavigator;
import app.client.core.module.live.adapter.LiveListAdapter;
import app.client.core.widget.GridSpacingItemDecoration;

import lib.base.common.util.DensityUtil;
import lib.base.common.util.ToastUtil;
import lib.model.data.api.LiveRoomApi;
import lib.model.data.entity.live.room.LiveRoomItem;
import lib.model.data.entity.live.room.LiveRoomListResponse;
import lib.model.data.net.callback.ApiCallback;
import lib.model.data.net.callback.ApiSubscriber;

import java.util.List;

/**
 * <p>描述：直播列表</p>
 */
public class LiveListView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    public String keyword;
    /**
     * One column count drives the layout manager, the spacing decoration and the adapter alike.
     */
    public int spanCount;
    public Activity activity;
    public LiveListAdapter adapter;
    public List<LiveRoomItem> items;
    /**
     * Start index of the next request; it moves on by 20 after each completed page.
     */
    public int offset = 0;
    private int requestSeq;

    public LiveListView(Activity activity, String keyword, int spanCount) {
        super(activity);
        this.activity = activity;
        this.keyword = keyword;
        this.spanCount = spanCount;

        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_live_list, this);
        ButterKnife.bind(this, rootView);

        initView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null for a position outside the data, hence the null check before
        // using the user id.
        LiveRoomItem item = (LiveRoomItem) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_head:
                if (item != null) {
                    AppNavigator.startUserInfo(activity, item.userId);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A quick second tap is ignored so the same room is not joined twice.
        if (DoubleUtils.isFastDoubleClick()) return;

        LiveRoomItem item = (LiveRoomItem) adapter.getItem(position);
        enterRoom(item.roomId, item.accid, item.appKey, item.extra);
    }

    @Override
    public void onLoadMoreRequested() {
        // While a refresh is running, the load-more is skipped so an appended page cannot mix into
        // the data that the refresh is about to replace.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        loadData();
    }

    @Override
    public void onRefresh() {
        // Setting offset to 0 makes loadData take the refresh branch.
        offset = 0;
        loadData();
    }

    private void loadData() {
        // Example: after the first page offset is 20, so the next call appends items 20 to 39;
        // after a pull-to-refresh offset is 0 again and the list is replaced.
        final boolean refresh = offset == 0;
        // Only the most recent request may touch the list or the offset.
        final int seq = ++requestSeq;
        if (refresh) {
            refreshLayout.setRefreshing(true);
        }

        LiveRoomApi.getLiveList(keyword, offset, 20)
                .l()
                .a(new ApiSubscriber<LiveRoomListResponse>() {
                    // Size of the page received in onNext; it stays 0 when data or its list is
                    // null, and finishLoading then ends load-more.
                    public int itemCount;

                    @Override
                    public void onNext(LiveRoomListResponse data) {
                        // A request overtaken by a newer one, such as a load-more still pending
                        // when a refresh starts, returns here without effect.
                        if (seq != requestSeq) return;
                        if (data != null && data.list != null) {
                            itemCount = data.list.size();
                            if (refresh) {
                                adapter.setNewData(data.list);
                            } else {
                                adapter.addData(data.list);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (seq != requestSeq) return;
                        // offset moves on by the page size requested, not by itemCount: a page of
                        // 7 items still moves it from 20 to 40.
                        offset += 20;
                        finishLoading(itemCount, refresh);
                    }

                    @Override
                    public void onError(String errMsg) {
                        if (seq != requestSeq) return;
                        ToastUtil.show(errMsg);
                        // On error offset is left as it was, so the next attempt asks for the same
                        // page.
                        if (refresh) {
                            refreshLayout.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), spanCount);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(spanCount,
                DensityUtil.dp2px(5.0F), true);
        rv_list.addItemDecoration(decoration);
        rv_list.setLayoutManager(layoutManager);
        adapter = new LiveListAdapter(spanCount);
        adapter.setOnLoadMoreListener(this, rv_list);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        rv_list.setAdapter(adapter);

        // The first load runs with offset 0, so it shows the refresh spinner and sets fresh data.
        loadData();
    }

    private void enterRoom(String roomId, String accid, String appKey, String extra) {
        LiveRoomApi.joinLiveRoom(roomId, accid, extra)
                .a(new ApiCallback<LiveRoomResult>() {
                    @Override
                    public void onSuccess(LiveRoomResult data) {
                        // extra goes both to the join call and to the room screen.
                        AppNavigator.startLiveRoom(activity, data, extra);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                    }
                });
    }

    private void finishLoading(int itemCount, boolean refresh) {
        if (refresh) {
            refreshLayout.setRefreshing(false);
        } else {
            // After a refresh only the spinner is stopped; after a load-more, an empty page ends
            // loading and a non-empty one lets the next page be requested.
            if (itemCount == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }
}
