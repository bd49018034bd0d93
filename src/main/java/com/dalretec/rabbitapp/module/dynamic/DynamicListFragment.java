/*
 * Shows a grid of dynamic posts for one tab inside a pull-to-refresh layout, with load-more at the
 * end. onCreate reads the tab name and column count, getContentView builds the views once, and
 * initTO shows the spinner and loads the first page allowing cached data. onRefresh resets page to
 * 0 and reloads, and onLoadMoreRequested loads the next page unless a refresh is running. loadData
 * subscribes to requestList, replaces the list when page was 0 or appends otherwise, and moves
 * page forward in onComplete.
 */
package com.dalretec.rabbitapp.module.dynamic;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import org.reactivestreams.Publisher;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseFragment;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.net.ErrorMessageResolver;
import com.dalretec.rabbitapp.module.dynamic.adapter.DynamicListAdapter;

import app.net.response.SafeNextSubscriber;
import app.user.ClubApi;
import app.user.UserRepository;


import utils.ToastUtils2;


public class DynamicListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public RecyclerView recyclerView;
    public DynamicListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public String tabName;
    public int page;
    public boolean viewCreated;
    /**
     * Column count of the grid; arguments in onCreate may change it before getContentView uses it.
     */
    public int spanCount = 2;

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public View getContentView() {
        Log.e("DynamicListFragment", "getContentView");
        FragmentActivity activity = getActivity();
        // Without an activity no view is built and viewCreated stays false, so a later call tries
        // again.
        if (activity == null) {
            return null;
        }
        if (!viewCreated) {
            recyclerView = new RecyclerView(activity);
            recyclerView.setBackgroundColor(0xFFFFFFFF);
            recyclerView.setClipToPadding(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
            adapter = new DynamicListAdapter();
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);
            refreshLayout = new SwipeRefreshLayout(activity);
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.addView(recyclerView);
            viewCreated = true;
        }
        return refreshLayout;
    }

    @Override
    public void initTO() {
        // Relies on getContentView having built refreshLayout; with no view it would fail here.
        refreshLayout.setRefreshing(true);
        loadData(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tabName = arguments.getString("tabName");
            // 2 is the column count when the argument is missing.
            spanCount = arguments.getInt("spanCount", 2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // In-flight request callbacks check adapter for null and return, so results arriving after
        // destroy are dropped.
        recyclerView = null;
        adapter = null;
        refreshLayout = null;
    }

    @Override
    public void onLoadMoreRequested() {
        // A load-more is skipped during a refresh, since both would request the same page while
        // page is still 0.
        if (!refreshLayout.isRefreshing()) {
            loadData(false);
        }
    }

    @Override
    public void onRefresh() {
        // Page 0 makes loadData treat the result as a refresh that replaces the list; cache is off
        // so fresh data is fetched.
        page = 0;
        loadData(false);
    }


    public final void loadData(boolean cache) {
        Log.e("DynamicListFragment", "getContentView");

        // With no current user nothing is requested and the spinner is stopped.
        if (UserRepository.getCurrentUser() == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Captured before the request because onComplete moves page forward, which would otherwise
        // change the choice between replace and append.
        final boolean refresh = (page == 0);
        requestList(cache, refresh).subscribe(new SafeNextSubscriber<Object>() {
            public int resultSize;
            public boolean received;

            @Override
            public void onSafeNext(Object data) {
                received = true;
                // received is set before this check, so a null result or a destroyed fragment
                // still moves page forward in onComplete.
                if (data == null || adapter == null) {
                    return;
                }
                DynamicResult dynamicResult = (DynamicResult) data;
                resultSize = ((DynamicResult) data).realmGet$dynamicList().size();
                if (refresh) {
                    adapter.setNewData(dynamicResult.realmGet$dynamicList());
                } else {
                    adapter.addData(dynamicResult.realmGet$dynamicList());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils2.show(errorMsg);
                // Reached after a destroy, the views are gone, so nothing more is updated.
                if (adapter == null) return;
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (adapter == null) return;
                if (refresh) {
                    // A refresh only stops the spinner; load-more state is set only for later
                    // pages that returned a result.
                    refreshLayout.setRefreshing(false);
                } else if (received) {
                    // An empty page ends load-more; for example a request at page 40 returning 0
                    // posts stops further loads.
                    if (resultSize == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // page moves by 20 after each request that returned a result, e.g. 0, 20, 40,
                // matching the page size of 20 used in requestList.
                if (received) {
                    page += 20;
                }
            }

        });
    }

    // Request errors are shown as a toast and replaced by an empty result
    public final Flowable<DynamicResult> requestList(boolean cache, final boolean refresh) {
        // Asks for 20 posts from the current page offset; cache is true only for the first load
        // from initTO.
        return ClubApi.getDynamicList(tabName, page, 20, cache).onErrorResumeNext(new Function<Throwable, Publisher<DynamicResult>>() {
            @Override
            public Publisher<DynamicResult> apply(Throwable throwable) throws Exception {
                ToastUtils2.show(ErrorMessageResolver.resolve(throwable));
                // On load-more the adapter is marked failed here. Flowable.empty completes without
                // an item, so received stays false in loadData and page does not move, so a retry
                // asks for the same page.
                if (!refresh && adapter != null) {
                    adapter.loadMoreFail();
                }
                return Flowable.empty();
            }
        });
    }


}
