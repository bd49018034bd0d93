/*
 * Builds a swipe-to-refresh grid of dynamics in code and pages through one tab's list, 20 items
 * per request. The arguments supply the tab name and the grid span count. Loads from offset 0
 * replace the adapter data, and load-more requests continue from mOffset and append. requestList
 * catches request errors, shows a toast and turns them into an empty completion, so onComplete
 * still runs and uses mLoadMoreFailed to skip the end or complete state. onDestroy drops the views
 * and the adapter, and the callbacks then return early on a null adapter.
 */
package com.valtaren.xianyu.module.dynamic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaren.modellib.api.DynamicApi;
import com.valtaren.modellib.api.UserManager;
import com.valtaren.modellib.data.model.dynamic.DynamicListResponse;
import com.valtaren.modellib.net.ErrorHelper;
import com.valtaren.modellib.net.callback.ApiListCallback;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.base.BaseFragment;
import com.valtaren.xianyu.module.dynamic.adapter.DynamicAdapter2;
import com.pingan.baselibs.utils.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class DynamicListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mFriendRecycleView;
    private SwipeRefreshLayout mRefreshLayout;

    private DynamicAdapter2 adapter;
    /**
     * Number of items received so far. Each onComplete adds that response's count to it, and
     * onRefresh resets it to 0.
     */
    private int mOffset;

    private boolean mLoadMoreFailed;

    private String tabName;

    /**
     * Two columns are used when the arguments are missing or contain no spanCount.
     */
    private int mSpanCount = 2;

    /**
     * Makes repeated getContentView calls return the same refresh layout instead of building new
     * views.
     */
    private boolean viewCreated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            tabName = args.getString("tabName");
            mSpanCount = args.getInt("spanCount", 2);
        }
    }

    @Override
    public int getContentViewId() {
        // No layout resource is given, because the view is built in code in getContentView.
        return 0;
    }

    @Override
    public View getContentView() {
        Log.e("DynamicListFragment", "getContentView");
        final FragmentActivity activity = getActivity();
        // Without an attached activity no views can be built, so null is returned.
        if (activity == null) return null;
        if (!viewCreated) {
            mFriendRecycleView = new RecyclerView(activity);
            mFriendRecycleView.setBackgroundColor(0xffffffff);
            mFriendRecycleView.setClipToPadding(false);
            mFriendRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, mSpanCount);
            mFriendRecycleView.setLayoutManager(layoutManager);

            adapter = new DynamicAdapter2();
            adapter.setOnLoadMoreListener(this, mFriendRecycleView);

            mFriendRecycleView.setAdapter(adapter);
            mRefreshLayout = new SwipeRefreshLayout(activity);
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.addView(mFriendRecycleView);
            viewCreated = true;
        }
        // The refresh layout wraps the recycler view and is returned as the root.
        return mRefreshLayout;
    }

    @Override
    public void init() {
        // Depends on getContentView having created mRefreshLayout before this call.
        mRefreshLayout.setRefreshing(true);
        loadDynamics(true);
    }

    private void loadDynamics(boolean isPullDownRefresh) {
        Log.e("DynamicListFragment", "getContentView");
        // With no logged-in user the spinner is stopped and nothing is requested.
        if (UserManager.getUser() == null) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        // Fixed before the request so that each callback knows whether it is replacing or
        // appending; after onRefresh, mOffset is 0, so this is true.
        final boolean firstPage = mOffset == 0;
        requestList(isPullDownRefresh, firstPage).subscribe(new ApiListCallback<DynamicListResponse>() {
            // Stays 0 when no response arrives, for example after requestList has turned an error
            // into an empty stream.
            private int count;

            @Override
            public void onNext(DynamicListResponse response) {
                if (response == null || adapter == null) {
                    return;
                }
                count = response.getList().size();
                if (firstPage) {
                    adapter.setNewData(response.getList());
                } else {
                    adapter.addData(response.getList());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                if (adapter == null) return;
                if (firstPage) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (adapter == null) return;
                if (firstPage) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    // After a caught load-more failure the adapter already shows the failure
                    // state, so the flag is cleared and the footer is not overwritten. A count of
                    // 0 means there are no more pages.
                    if (mLoadMoreFailed) {
                        mLoadMoreFailed = false;
                    } else if (count == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // For example, an offset of 20 plus a full page of 20 gives 40, while a failed
                // request adds 0, so a retry asks for the same page.
                mOffset += count;
            }
        });
    }

    private Flowable<DynamicListResponse> requestList(boolean isPullDownRefresh, final boolean firstPage) {

        return DynamicApi.getDynamicList(tabName, mOffset, 20, isPullDownRefresh)
            .onErrorResumeNext(new Function<Throwable, Publisher<? extends DynamicListResponse>>() {
                @Override public Publisher<? extends DynamicListResponse> apply(Throwable throwable)
                    throws Exception {
                    ToastUtil.show(ErrorHelper.getMessage(throwable));
                    // Only later pages set the flag; a failed first page just stops the spinner in
                    // onComplete.
                    if (!firstPage) mLoadMoreFailed = true;
                    if (!firstPage && adapter != null) adapter.loadMoreFail();
                    // An empty Flowable completes with no items, so onNext is skipped and
                    // onComplete runs with count 0.
                    return Flowable.empty();
                }
            });
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes the next load a first page, which replaces the current data.
        mOffset = 0;
        loadDynamics(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is skipped while a first-page load shows its spinner.
        if (mRefreshLayout.isRefreshing()) return;
        loadDynamics(false);
    }

    @Override public void initView() {
    }

    /**
     * After this the callbacks see a null adapter and return before touching the views.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        mFriendRecycleView = null;
        adapter = null;
        mRefreshLayout = null;
    }
}
