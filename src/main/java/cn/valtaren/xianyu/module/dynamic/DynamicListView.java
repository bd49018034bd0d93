/*
 * Shows one tab's feed of dynamics as a pull-to-refresh grid with automatic load-more, and opens a
 * detail screen when an item is tapped. Construction builds the grid and starts the first request.
 * After that, refresh, load-more and refreshIfStale all go through loadData, which fetches a page
 * at the current pageIndex. The subscriber either replaces the list or appends to it, and
 * onComplete then sets the spinner or load-more footer state and moves pageIndex on. Request
 * errors are turned into an empty stream. They are reported through the shared loadMoreFailed flag
 * so that onComplete can tell a failed page from an empty one.
 */
package cn.valtaren.xianyu.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.base.BaseMainFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import app.shared.core.ui.list.SpaceItemDecoration;
import app.shared.core.ui.list.adapter.DynamicAdapter;
import app.shared.core.helper.DynamicHelper;

import lib.base.common.util.DensityUtil;
import lib.base.common.util.ToastUtil;
import lib.model.data.api.LiveRoomApi;
import lib.model.data.entity.result.dynamic.DynamicDetailResponse;
import lib.model.data.entity.result.dynamic.DynamicListResponse;
import lib.model.data.net.ApiErrors;
import lib.model.data.net.callback.ApiCallback;
import lib.model.data.net.callback.ApiSubscriber;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;

public class DynamicListView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private static final String TAB_NAME_KEY = "tabName";
    private static final String SPAN_COUNT_KEY = "spanCount";
    /**
     * Number of grid columns given to the GridLayoutManager. spanCount must hold its value before
     * initRecyclerView runs, because the layout manager reads it only once.
     */
    private static final int DEFAULT_SPAN_COUNT = 2;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mFriendRecycleView;
    private int spanCount = DEFAULT_SPAN_COUNT;
    private Activity activity; // 宿主activity
    private DynamicAdapter adapter; // 动态的列表
    /**
     * An item offset, not a page number. It grows by the count each response returns, and 0 marks
     * a first-page load.
     */
    private int pageIndex; // 动态请求参数
    private List<DynamicModel> dynamics; // 动态列表的数据
    private String tabName;// 动态的标签名
    private BaseMainFragment fragment;// 动态所在的fragment
    private DynamicHelper helper;
    /**
     * Stays 0 until the first refresh or load-more, so the first refreshIfStale call always
     * reloads; the load started by the constructor does not set it.
     */
    private long lastRefreshTime; //最近被刷新的时间
    /**
     * Set by the error handler in requestDynamics and cleared in onComplete, so a failed load-more
     * page keeps its Fail footer instead of being marked as ended.
     */
    private boolean loadMoreFailed; // 最近一次加载更多是否失败

    public DynamicListView(@NonNull BaseMainFragment mainFragment, String tabName) {
        super(mainFragment.getActivity());
        this.activity = mainFragment.getActivity();
        this.fragment = mainFragment;
        this.tabName = tabName;
        // Inflating with this as the root attaches the layout and returns this view, so both bind
        // arguments are the same object.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_dynamic_list, this);
        ButterKnife.bind(rootView, this);
        initRecyclerView();
    }

    /**
     * 列表的视图的滚动，刷新，监听
     */
    private void initRecyclerView() {
        mFriendRecycleView.setBackgroundColor(Color.WHITE);
        mFriendRecycleView.setClipToPadding(false);
        mFriendRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mFriendRecycleView.setLayoutManager(new GridLayoutManager(activity, spanCount, GridLayoutManager.VERTICAL, false));
        // Adds 2 dp of spacing to each grid cell, converted to pixels for the current screen
        // density.
        mFriendRecycleView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(2.0F), DensityUtil.dpToPx(2.0F)));
        // 给适配器加载视图，滚动刷新，点击监听
        adapter = new DynamicAdapter();
        adapter.setOnLoadMoreListener(this, mFriendRecycleView);
        mFriendRecycleView.setAdapter(adapter);
        ((SimpleItemAnimator) mFriendRecycleView.getItemAnimator()).setSupportsChangeAnimations(false); // 关闭动画
        adapter.setOnItemClickListener(this);

        //下拉刷新
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
        mRefreshLayout.setOnRefreshListener(this);

        // Starts empty and is replaced by the first response.
        dynamics = new ArrayList<>();
        // The first load runs with pageIndex 0, so it shows the refresh spinner and replaces the
        // list.
        loadData(false);
    }

    /**
     * 发起请求动态列表
     *
     * @param isLoadMore 是否是加载 展示过程是 刷新--> 成功--->隐藏(对于加载更多：失败---》Fail;成功--》newCount==0?End:Complete)
     */
    private void loadData(boolean isLoadMore) {
        // Whether this is a first page depends only on pageIndex, not on isLoadMore. The same flag
        // chooses between replacing and appending and between the spinner and the footer.
        boolean firstPage = pageIndex == 0;
        if (firstPage) {
            mRefreshLayout.setRefreshing(true);
        }
        requestDynamics(isLoadMore, firstPage).subscribe(new ApiSubscriber<DynamicListResponse>() {
            // Stays 0 when onNext is skipped or gets null, so an empty page ends load-more
            // below; a failed load-more page leaves it retryable.
            int newCount;

            @Override
            public void onError(String errorMessage) {
                ToastUtil.show(errorMessage);
                if (firstPage) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onNext(DynamicListResponse result) {
                if (result == null) {
                    return;
                }
                // For example, a page of 20 dynamics sets newCount to 20, which onComplete adds to
                // pageIndex.
                newCount = result.getDynamicList().size();
                if (firstPage) {
                    dynamics = result.getDynamicList();
                    adapter.setNewData(result.getDynamicList());
                } else {
                    // Appends after the rows already shown; dynamics then follows the adapter's
                    // list.
                    adapter.addData(result.getDynamicList());
                    dynamics = adapter.getData();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if(firstPage){
                    mRefreshLayout.setRefreshing(false);
                }else{
                    // A failed page reaches onComplete through the empty stream from
                    // requestDynamics. Here the flag is only reset, so the footer keeps the Fail
                    // state that was set earlier.
                    if(loadMoreFailed){
                        loadMoreFailed = false;
                    }else if(newCount==0){
                        // An empty page means no more data, so load-more stops until the next
                        // refresh.
                        adapter.loadMoreEnd();
                    }else {
                        adapter.loadMoreComplete();
                    }
                }
                // Worked example: offset 0 returns 20, so pageIndex becomes 20. A load-more at 20
                // returns 7, giving 27 with loadMoreComplete. A later empty page leaves 27 and
                // calls loadMoreEnd.
                pageIndex = pageIndex + newCount;
            }
        });
    }

    // onErrorResumeNext  出错时会返回空的数据，而不执行onError
    private Flowable<DynamicListResponse> requestDynamics(boolean isLoadMore, boolean firstPage) {
        // Asks for up to 20 items starting at pageIndex. The offset moves by the number of items
        // actually received, not by 20.
        return LiveRoomApi.getDynamicList(tabName, pageIndex, 20, isLoadMore).onErrorResumeNext(new Function<Throwable, Publisher<DynamicListResponse>>() {
            @Override
            public Publisher<DynamicListResponse> apply(Throwable throwable) throws Exception {
                // Errors are handled here rather than in onError, since onErrorResumeNext turns
                // them into a normal empty completion.
                ToastUtil.show(ApiErrors.getMessage(throwable));
                if (!firstPage) {
                    loadMoreFailed = true;
                    adapter.loadMoreFail();
                }
                // An empty stream skips onNext, so newCount stays 0. onComplete then stops the
                // spinner on a first page, or consumes loadMoreFailed on a later one.
                return Flowable.empty();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes loadData treat this as a first page, so it replaces the whole
        // list.
        pageIndex = 0;
        lastRefreshTime = System.currentTimeMillis();
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Ignored while a refresh is running, so a load-more cannot append to a list that is about
        // to be replaced.
        if (!mRefreshLayout.isRefreshing()) {
            lastRefreshTime = System.currentTimeMillis();
            loadData(false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item can be null when the position is past the adapter's data, so the click is
        // ignored in that case.
        DynamicModel item = (DynamicModel) adapter.getItem(position);
        if (item == null) {
            return;
        }
        openDetail(item, position);
    }

    /**
     * 删除列表中下标为index的数据,然后刷新整个列表
     */
    public void removeDynamic(int index) {
        // A negative index, or one at or past the list's end, changes nothing.
        if (adapter == null || index < 0) {
            return;
        }
        dynamics = adapter.getData();
        if (index < dynamics.size()) {
            // Removes the entry from the list the adapter returned, then redraws every row,
            // because positions after the index all shift.
            dynamics.remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 直接更新列表为一个参数列表，然后刷新列表
     */
    public void updateDynamics(List<DynamicModel> dynamicList) {
        if (adapter == null || dynamicList == null) {
            return;
        }
        // The given list becomes the adapter's data and the dynamics field, so later appends and
        // removals act on it.
        adapter.setNewData(dynamicList);
        dynamics = dynamicList;
        adapter.notifyDataSetChanged();
    }


    /**
     * 检测列表是否过期,且重新列表
     */
    public void refreshIfStale() {
        long currentTime = System.currentTimeMillis();
        // 1000 × 60 × 1 = 60,000 ms. A list last refreshed more than a minute ago is reloaded from
        // the first page.
        long minute = 1000 * 60 * 1;
        if ((currentTime - lastRefreshTime) > minute) {
            onRefresh();
        }
    }

    /**
     * 进入详情页面
     */
    private void openDetail(DynamicModel model, final int position) {
        // Fetches the latest copy of the tapped dynamic before opening it, and updates that row in
        // place on success.
        LiveRoomApi.getDynamicDetail(model.getId()).subscribe(new ApiCallback<DynamicDetailResponse>() {
            @Override
            public void onSuccess(DynamicDetailResponse result) {
                super.onSuccess(result);
                if (result == null || result.dynamic == null || adapter == null) {
                    return;
                }
                //对列表中的某个数据进行改变
                DynamicModel dynamicModel = result.dynamic;
                // Position is the one captured at click time; a list changed meanwhile is left alone.
                if (position >= adapter.getData().size() || adapter.getData().get(position) != model) {
                    return;
                }
                // Replaces the stale row with the fetched copy, so the detail screen gets the
                // updated item in the serialized list below.
                adapter.getData().set(position, dynamicModel);
                adapter.notifyItemChanged(position);
                //动态点击事件
                Intent intent = new Intent(activity, DynamicDetailActivity.class);
                // The whole current list is sent as JSON together with the tapped position.
                String json = new Gson().toJson(adapter.getData());
                intent.putExtra("data", json);
                intent.putExtra("position", position);
                // Started through the fragment with request code 101, so the result goes to that
                // fragment's onActivityResult.
                fragment.startActivityForResult(intent, 101);
            }

            @Override
            public void onError(String message) {
                // Falls back to a fixed message when the error text is empty.
                ToastUtil.show(TextUtils.isEmpty(message) ? "查看该详情失败，请刷新列表" : message);
            }
        });
    }
}
