/*
 * Shows one paged feed tab in a grid: a SwipeRefreshLayout wraps a RecyclerView built in code and
 * filled by a DynamicAdapter. tabName and spanCount come from the arguments made by
 * createArguments. Paging is offset based, 20 items per page: init and pull-to-refresh load from
 * the current offset, load-more appends, and offset grows by 20 after each completed request.
 * Whether a result replaces or appends the list, and which loading indicator is stopped, depends
 * on whether offset was 0 when the request started.
 */
package cn.valtaren.xianyu.module.dynamic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseFragment;

import app.main.module.ui.dynamic.adapter.DynamicAdapter;
import app.main.module.list.ListLoader;

import lib.base.common.utils.ToastUtil;
import lib.core.data.api.LiveRoomApi;
import lib.core.data.api.UserManager;
import lib.core.data.model.entity.dynamic.DynamicPageResponse;
import lib.core.data.net.ErrorUtils;
import lib.core.data.net.callback.ApiSubscriber;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class DynamicListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public SwipeRefreshLayout swipeRefreshLayout;
    public static final String TAB_NAME_KEY = "tabName";
    public static final String SPAN_COUNT_KEY = "spanCount";
    /**
     * Used when the arguments carry no span count.
     */
    public static final int DEFAULT_SPAN_COUNT = 2;
    public ListLoader listLoader = null;
    public RecyclerView recyclerView;
    public DynamicAdapter adapter;
    public int spanCount = DEFAULT_SPAN_COUNT;
    /**
     * Guards getContentView so the views are built once per fragment instance, even if the content
     * view is requested again.
     */
    public boolean viewCreated;
    public String tabName;
    /**
     * Start index of the next page; 0 means the next result replaces the list.
     */
    public int offset;

    /**
     * The id is stored under TAB_NAME_KEY; onCreate reads it back into tabName, which becomes the
     * first argument of getDynamicList.
     */
    public static Bundle createArguments(String id, int spanCount) {
        Bundle bundle = new Bundle();
        bundle.putString(TAB_NAME_KEY, id);
        bundle.putInt(SPAN_COUNT_KEY, spanCount);
        return bundle;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            tabName = args.getString(TAB_NAME_KEY);
            spanCount = args.getInt(SPAN_COUNT_KEY, DEFAULT_SPAN_COUNT);
        }
    }

    @Override
    public View getContentView() {
        Log.e("DynamicListFragment", "getContentView");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (!viewCreated) {
            recyclerView = new RecyclerView(activity);
            recyclerView.setBackgroundColor(0xFFFFFFFF);
            recyclerView.setClipToPadding(false);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
            adapter = new DynamicAdapter();
            //开启加载更多
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);
            swipeRefreshLayout = new SwipeRefreshLayout(activity);
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.addView(recyclerView);
            viewCreated = true;
        }
        return swipeRefreshLayout;
    }

    @Override
    public void initView() {
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void init() {
        // Shows the spinner before the first load; this is the only call that passes true as the
        // repeat flag.
        swipeRefreshLayout.setRefreshing(true);
        loadData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView = null;
        adapter = null;
        swipeRefreshLayout = null;
    }

    @Override
    public void onRefresh() {
        // Resetting offset makes the next load a first-page load, so its results replace the list
        // and it stops the refresh spinner.
        offset = 0;
        loadData(false);
    }

    private void loadData(final boolean refresh) {
        Log.e("DynamicListFragment", "getContentView");
        // With no current user nothing is requested; only the spinner is stopped.
        if (UserManager.getCurrentUser() == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Captured per request so the callbacks act on the kind of load that started, even if
        // offset changes in the meantime.
        final boolean firstPage = offset == 0;
        requestPage(refresh, firstPage).subscribe(new ApiSubscriber<DynamicPageResponse>() {

            // Item count of the last page received; stays 0 if onNext never ran.
            private int size;

            @Override
            public void onComplete() {
                super.onComplete();
                // onDestroy nulls the views, so a response that arrives after destruction stops
                // here.
                if (swipeRefreshLayout == null) {
                    return;
                }
                if (firstPage) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // An empty later page tells the adapter there is nothing more to load; a
                    // non-empty one lets load-more trigger again.
                    if (size == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Advances even for an empty page. Example: after the first load offset is 20, so
                // the next load-more asks for items 20 to 39.
                offset += 20;
            }

            @Override
            public void onError(String error) {
                ToastUtil.show(error);
                if (swipeRefreshLayout == null) {
                    return;
                }
                if (firstPage) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // A failed later page shows as a load-more failure; offset is left as it was,
                    // so a retry asks for the same page.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onNext(DynamicPageResponse pageResponse) {
                if (pageResponse == null || adapter == null) {
                    return;
                }
                size = pageResponse.getList().size();
                if (firstPage) {
                    adapter.setNewData(pageResponse.getList());
                } else {
                    adapter.addData(pageResponse.getList());
                }
            }
        });
    }

    /**
     * Errors are passed on, so the subscriber gets onError and offset does not advance.
     */
    private Flowable<DynamicPageResponse> requestPage(boolean repeat, final boolean firstPage) {
        // The page size 20 matches the step added to offset in onComplete.
        return LiveRoomApi.getDynamicList(tabName, offset, 20, repeat)
                .onErrorResumeNext(new Function<Throwable, Publisher<DynamicPageResponse>>() {
                    @Override
                    public Publisher<DynamicPageResponse> apply(Throwable throwable) throws Exception {
                        return Flowable.error(throwable);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Skips load-more while a pull-to-refresh is running, so a refresh and an append do not
        // both write the list at once.
        if (!swipeRefreshLayout.isRefreshing()) {
            loadData(false);
        }
    }
}
