/*
 * A FrameLayout that shows the posts of one tab in a two-column grid, loaded from ClubApi 20 at a
 * time, with pull-to-refresh and load-more. The field page works as a running offset. Each load
 * asks for entries starting at page, and when the load completes, page grows by the number of
 * entries returned. Setting page back to zero makes the next load replace the adapter data instead
 * of appending to it. Request errors become an empty stream in requestDynamicList, so the
 * subscriber's onComplete always runs the cleanup. Tapping a row fetches the full post before the
 * detail screen opens through the owning fragment.
 */
package com.dalretec.rabbitapp.module.dynamic;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import org.reactivestreams.Publisher;
import com.google.gson.Gson;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.net.ErrorMessageResolver;
import com.dalretec.rabbitapp.base.BaseMainFragment;
import com.dalretec.rabbitapp.module.dynamic.adapter.DynamicListAdapter;

import java.util.ArrayList;
import java.util.List;


import app.net.response.SafeNextSubscriber;

import app.net.response.ResultCallback;

import app.user.ClubApi;

import utils.ToastUtils2;

/**
 * 动态列表
 */
public class DynamicListView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mFriendRecycleView;

    /**
     * Created in initRecyclerView; its data list is the source of truth for rows, taps and
     * removals.
     */
    public DynamicListAdapter adapter;

    public Activity activity;
    public BaseMainFragment fragment;
    /**
     * Sent to getDynamicList to choose which feed is loaded.
     */
    public String tab;
    /**
     * Written on every refresh and load-more with the current wall-clock time.
     */
    public long lastRequestTime;
    /**
     * Offset of the next request, equal to the entries received since the last reset to 0; 0 marks
     * the next load as a first page.
     */
    public int page;

    /**
     * Holds the list from the latest first-page result; later pages are appended only to the
     * adapter.
     */
    public List<DynamicModel> dynamicList;

    // Set when a later-page request fails, so its completion keeps the failure state.
    private boolean loadMoreFailed;

    /**
     * The fragment must already be attached, because its activity is the context for inflation and
     * for the grid layout manager.
     */
    public DynamicListView(BaseMainFragment fragment, String tab) {
        super(fragment.getActivity());
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.tab = tab;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_dynamic_list, this);
        // Binding must come before initRecyclerView, which reads the bound views.
        ButterKnife.bind(this, rootView);
        initRecyclerView();
    }

    /**
     * A 2-column grid with pull-to-refresh and load-more; the first page loads at once.
     */
    private void initRecyclerView() {
        mFriendRecycleView.setBackgroundColor(Color.WHITE);
        mFriendRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mFriendRecycleView.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        adapter = new DynamicListAdapter();
        adapter.setOnLoadMoreListener(this, mFriendRecycleView);
        mFriendRecycleView.setAdapter(adapter);
        ((SimpleItemAnimator) mFriendRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
        mRefreshLayout.setOnRefreshListener(this);
        dynamicList = new ArrayList<>();
        // page is still 0 here, so this first load shows the spinner and fills the grid with
        // setNewData.
        loadData(false);
    }

    /**
     * Drops the row at index, the post the detail screen deleted. An index outside the list is
     * ignored.
     */
    public void refreshPosition(int index) {
        if (adapter == null || index < 0 || index >= adapter.getData().size()) {
            return;
        }
        adapter.getData().remove(index);
        // A full redraw lets every row after index move up one slot.
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the full entry, puts it into the adapter at position, then opens the detail screen
     * with the whole list as JSON. Nothing opens when the list changed meanwhile and position no
     * longer holds the tapped entry.
     */
    public final void openDynamicDetail(DynamicModel dynamicModel, int position) {
        ClubApi.getBlogDetail(dynamicModel.realmGet$blogid()).subscribe(new ResultCallback<DynamicDetailModel>() {
            @Override
            public void onSuccess(DynamicDetailModel dynamicDetailModel) {
                super.onSuccess(dynamicDetailModel);
                if (dynamicDetailModel == null || dynamicDetailModel.blog == null) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                DynamicModel model = dynamicDetailModel.blog;

                List<DynamicModel> list = adapter.getData();
                // This is a reference check, not an equality check. If a refresh replaced the rows
                // while the request was in flight, position 3 now holds a different object, so the
                // stale result is dropped.
                if (position < 0 || position >= list.size() || list.get(position) != dynamicModel) {
                    return;
                }
                list.set(position, model);
                adapter.notifyItemChanged(position);

                Intent intent = new Intent(activity, DynamicDetailActivity.class);
                // The whole list is serialised with the fetched entry already in place; the
                // position extra tells the detail screen which entry was tapped.
                String s = new Gson().toJson(adapter.getData());
                intent.putExtra("data", s);
                intent.putExtra("position", position);
                // The result returns to the fragment under request code 101, not to this view.
                fragment.startActivityForResult(intent, 101);
            }

            @Override
            public void onError(String msg) {
                // An empty server message falls back to a fixed hint to refresh the list.
                ToastUtils2.show(!TextUtils.isEmpty(msg) ? msg : "查看该详情失败，请刷新列表");
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can give null for a position that has no data row; such taps are ignored.
        DynamicModel dynamicModel = (DynamicModel) adapter.getItem(position);
        if (dynamicModel == null) {
            return;
        }
        openDynamicDetail(dynamicModel, position);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is skipped while a first-page refresh is running, because the refresh restarts
        // the offset from 0 and an append at the old offset would mix results.
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        loadData(false);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes loadData treat the next load as a first page: the spinner shows,
        // rows are replaced and the offset starts over.
        page = 0;
        lastRequestTime = System.currentTimeMillis();
        loadData(false);
    }

    public final void loadData(boolean force) {
        // Captured once per call, so the callbacks act on the kind of load that was requested even
        // after page changes.
        final boolean isFirstPage = page == 0;
        if (isFirstPage) {
            mRefreshLayout.setRefreshing(true);
        }
        // Cleared so a failure from an earlier load-more does not stop this load from updating the
        // footer.
        loadMoreFailed = false;
        requestDynamicList(force, isFirstPage)
                .subscribe(new SafeNextSubscriber<Object>() {
                    // Size of the last non-null result. It stays 0 when nothing is emitted, for
                    // example after an error turned into an empty stream.
                    int count;

                    @Override
                    public void onSafeNext(Object o) {
                        if (o == null) {
                            return;
                        }
                        DynamicResult result = (DynamicResult) o;
                        count = result.realmGet$dynamicList().size();
                        // A first page replaces the rows; later pages are appended after the
                        // existing ones.
                        if (isFirstPage) {
                            dynamicList = result.realmGet$dynamicList();
                            adapter.setNewData(result.realmGet$dynamicList());
                        } else {
                            adapter.addData(result.realmGet$dynamicList());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (isFirstPage) {
                            mRefreshLayout.setRefreshing(false);
                        } else {
                            // The footer has three outcomes: left failed, ended when a later page
                            // came back empty, or made ready for another request.
                            if (loadMoreFailed) {
                                // The error handler already marked load-more as failed.
                            } else if (count == 0) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // Example: a first page of 20 moves page from 0 to 20; the next request at
                        // offset 20 gets 7, so page becomes 27; a further empty reply calls
                        // loadMoreEnd and leaves page at 27.
                        page += count;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils2.show(errorMsg);
                        if (isFirstPage) {
                            mRefreshLayout.setRefreshing(false);
                        } else {
                            // Puts the load-more footer into its failed state.
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    public final Flowable<DynamicResult> requestDynamicList(boolean force, final boolean isFirstPage) {
        // Asks for 20 entries of this tab, starting at offset page.
        return ClubApi.getDynamicList(tab, page, 20, force)
                .onErrorResumeNext(new Function<Throwable, Publisher<DynamicResult>>() {
                    @Override
                    public Publisher<DynamicResult> apply(Throwable throwable) throws Exception {
                        // The toast is shown here because the swallowed error never reaches the
                        // subscriber's onError.
                        ToastUtils2.show(ErrorMessageResolver.resolve(throwable));
                        if (!isFirstPage) {
                            loadMoreFailed = true;
                            adapter.loadMoreFail();
                        }
                        // Completing empty runs onComplete with count 0, so page is unchanged and
                        // a retry after a failed load-more asks for the same offset again.
                        return Flowable.empty();
                    }
                });
    }
}
