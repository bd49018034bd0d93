/*
 * A FrameLayout page for one tab that shows a two-column grid of dynamics, with pull-to-refresh
 * and load-more, fetched 20 at a time from DynamicApi.getDynamicList. The constructor inflates the
 * layout, binds the views and starts the first load immediately. Tapping an item fetches its
 * detail, puts the fresh model into the adapter at that position, and opens DynamicDetailActivity
 * through the owning fragment with request code 101, passing the whole list as JSON along with the
 * position. The fragment later calls removeItem with the position that comes back. requestList
 * shows a toast for failed requests and turns them into an empty completion.
 */
package com.valtaren.xianyu.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valtaren.modellib.api.DynamicApi;
import com.valtaren.modellib.data.model.dynamic.DynamicDetailResponse;
import com.valtaren.modellib.data.model.dynamic.DynamicListResponse;
import com.valtaren.modellib.data.model.dynamic.DynamicModel;
import com.valtaren.modellib.net.ErrorHelper;
import com.valtaren.modellib.net.callback.ApiCallback;
import com.valtaren.modellib.net.callback.ApiListCallback;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.module.dynamic.adapter.DynamicAdapter2;
import com.pingan.baselibs.utils.DensityUtils;
import com.pingan.baselibs.utils.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class DynamicListView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {


  @BindView(R.id.recyclerView) RecyclerView mFriendRecycleView;
  @BindView(R.id.refreshLayout) SwipeRefreshLayout mRefreshLayout;

  private Activity activity;
  /**
   * The detail screen is started through this fragment so its result reaches
   * DynamicFragment.onActivityResult.
   */
  private DynamicFragment fragment;

  private String tabName;
  private DynamicAdapter2 adapter;
  private int mOffset;

  private int mSpanCount = 2;

  /**
   * Follows the adapter's list once later pages have arrived; removeItem reads the adapter's list
   * again before it removes anything.
   */
  private List<DynamicModel> data;

  private boolean mLoadMoreFailed;

  public DynamicListView(@NonNull DynamicFragment fragment, String name) {
    // The fragment must already be attached, since its activity supplies the context and the
    // inflater.
    super(fragment.getActivity());
    this.activity = fragment.getActivity();
    this.fragment = fragment;
    this.tabName = name;
    View rootView = LayoutInflater.from(activity).inflate(R.layout.view_dynamic_list, this);
    ButterKnife.a(rootView, this);
    initView();
  }

  private void initView() {
    mFriendRecycleView.setBackgroundColor(0xffffffff);
    mFriendRecycleView.setClipToPadding(false);
    mFriendRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    GridLayoutManager layoutManager = new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false);
    mFriendRecycleView.setLayoutManager(layoutManager);
    // Gaps of 2dp, converted to pixels, between the grid cells.
    mFriendRecycleView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(2f), DensityUtils.dip2px(2f)));

    adapter = new DynamicAdapter2();
    adapter.setOnLoadMoreListener(this, mFriendRecycleView);
    mFriendRecycleView.setAdapter(adapter);

    ((SimpleItemAnimator) mFriendRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);

    adapter.setOnItemClickListener(this);

    mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
    mRefreshLayout.setOnRefreshListener(this);

    data = new ArrayList<>();
    // The first load runs during construction with an offset of 0.
    loadDynamics(false);
  }

  private void loadDynamics(boolean isPullDownRefresh) {
    final boolean firstPage = mOffset == 0;
    // The flag is reset at the start of each load, so a failure in an earlier request does not
    // affect this request's completion.
    mLoadMoreFailed = false;
    // The spinner is shown only for first pages; load-more progress appears in the adapter's
    // footer instead.
    if (firstPage) mRefreshLayout.setRefreshing(true);
    requestList(isPullDownRefresh, firstPage).subscribe(new ApiListCallback<DynamicListResponse>() {
      private int count;

      @Override
      public void onNext(DynamicListResponse response) {
        if (response == null) {
          return;
        }
        count = response.getList().size();
        if (firstPage) {
          // data takes the response list itself, and later pages reach it through the adapter.
          data = response.getList();
          adapter.setNewData(response.getList());
        } else {
          adapter.addData(response.getList());
          data = adapter.getData();
        }
      }

      @Override
      public void onError(String errorMsg) {
        ToastUtil.show(errorMsg);
        if (firstPage) {
          mRefreshLayout.setRefreshing(false);
        } else {
          adapter.loadMoreFail();
        }
      }

      @Override
      public void onComplete() {
        super.onComplete();
        if (firstPage) {
          mRefreshLayout.setRefreshing(false);
        } else {
          if (mLoadMoreFailed) {
            mLoadMoreFailed = false;
          } else if (count == 0) {
            adapter.loadMoreEnd();
          } else {
            adapter.loadMoreComplete();
          }
        }
        // A failed or empty request adds 0, so the next load-more asks for the same offset again.
        mOffset += count;
      }
    });
  }

  private Flowable<DynamicListResponse> requestList(boolean isPullDownRefresh, final boolean firstPage) {
    return DynamicApi.getDynamicList(tabName, mOffset, 20, isPullDownRefresh)
        .onErrorResumeNext(new Function<Throwable, Publisher<? extends DynamicListResponse>>() {
          @Override
          public Publisher<? extends DynamicListResponse> apply(Throwable throwable) throws Exception {
            ToastUtil.show(ErrorHelper.getMessage(throwable));
            // A failed first page only shows a toast; onComplete then stops the spinner.
            if (!firstPage) {
              adapter.loadMoreFail();
              mLoadMoreFailed = true;
            }
            return Flowable.empty();
          }
        });
  }

  /**
   * Ignores negative positions, such as the -1 default from the fragment, and positions past the
   * end. Otherwise it removes the item from the adapter's own list and redraws the whole grid.
   */
  public void removeItem(int position) {
    if (adapter != null && position >= 0) {
      data = adapter.getData();
      if (position < data.size()) {
        data.remove(position);
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override public void onRefresh() {
    mOffset = 0;
    loadDynamics(false);
  }

  @Override public void onLoadMoreRequested() {
    // No load-more request is made while a first-page load is still refreshing.
    if (mRefreshLayout.isRefreshing()) return;
    loadDynamics(false);
  }

  /**
   * The parameter hides the adapter field, so the item is read from the adapter that was clicked.
   */
  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    DynamicModel item = (DynamicModel) adapter.getItem(position);
    if (item != null) openDetail(item, position);
  }

  private void openDetail(DynamicModel item, int position) {
    final int i = position;
    DynamicApi.getDynamicDetail(item.getId()).subscribe(new ApiCallback<DynamicDetailResponse>() {
      @Override
      public void onSuccess(DynamicDetailResponse response) {
        onDetailResponse(response);
      }

      @Override
      public void onError(String errorMsg) {
        // A fixed fallback message is shown when the error text is empty.
        ToastUtil.show(TextUtils.isEmpty(errorMsg) ? "查看该详情失败，请刷新列表" : errorMsg);
      }

      public void onDetailResponse(DynamicDetailResponse response) {
        super.onSuccess(response);
        if (response == null || response.dynamicModel == null || adapter == null) return;
        DynamicModel resp = response.dynamicModel;
        // Checks by identity that the tapped item is still at that position. If the list was
        // refreshed or changed since the tap, the detail is not opened.
        if (i >= adapter.getData().size() || adapter.getData().get(i) != item) return;
        // Puts the detailed model into place and redraws only that cell.
        adapter.getData().set(i, resp);
        adapter.notifyItemChanged(i);
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        // The whole list is serialized with Gson, and the extra position marks which entry was
        // tapped.
        intent.putExtra("data", new Gson().toJson(adapter.getData()));
        intent.putExtra("position", i);
        // 101 is the request code DynamicFragment checks before it calls removeItem.
        fragment.startActivityForResult(intent, 101);
      }
    });
  }
}
