/*
 * Shows one category of live rooms as a pull-to-refresh list with load-more, and opens a room, a
 * link or a user profile on tap. Loading goes through LiveListPresenter. It calls back
 * showLiveList with the data, then getLiveListComplete or onLoadError, and room entry comes back
 * through onLiveRoomEnter. pageOffset picks a replace or append and moves on by 20 after each
 * completed request. The loadingMore flag keeps a refresh from starting while a load-more is still
 * pending.
 */
package cn.valtaren.xianyu.module.dynamic;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.widget.CommonEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.dalretec.modellib.data.model.live.LiveRoomResult;

import app.shared.core.AppNavigator;
import app.shared.core.ui.list.LiveLoadMoreView;
import app.shared.core.ui.list.adapter.LiveListAdapter;
import app.shared.core.ui.live.LiveInteractionManager;
import app.shared.core.mvp.view.LiveListView;
import app.shared.core.mvp.presenter.LiveListPresenter;
import app.shared.core.web.UrlNavigator;

import lib.base.common.util.ToastUtil;
import lib.model.data.entity.result.live.LiveListResponse;
import lib.model.data.entity.result.live.LiveRoomItem;

public class NewLiveListView extends FrameLayout implements LiveListView, SwipeRefreshLayout
    .OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter
    .OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

  @BindView(R.id.rv_list)
  RecyclerView rv_list;
  @BindView(R.id.refreshLayout)
  SwipeRefreshLayout refreshLayout;
  private LiveListPresenter presenter;
  private Activity activity;
  private String category; // 类型
  private LiveListAdapter adapter; // 直播间列表的适配
  /**
   * Room count of the last response that carried data. A null response leaves the earlier value in
   * place.
   */
  private int lastPageSize; // 上次页面的长度
  /**
   * Starts at 0 and grows by 20 after each completed request, whatever the number of rooms that
   * came back.
   */
  private int pageOffset; // 当前偏移量
  private long lastRefreshTime; // 最近刷新的时间
  /**
   * Room name of the last tapped item, used in onLiveRoomEnter when the server's room name is
   * empty.
   */
  private String roomName;  // 房间的名称
  /**
   * Set when a load-more starts and cleared on completion or error.
   */
  private boolean loadingMore; // 加载更多的请求还未返回

  public NewLiveListView(Activity activity, String category, boolean hasRoom, String where) {
    super(activity);
    this.activity = activity;
    this.category = category;

    View view = LayoutInflater.from(activity).inflate(R.layout.view_live_list, this);
    ButterKnife.bind(this, view);
    initView(hasRoom, where);
  }

  // 设置没有数据时的空视图,设置加载更多的视图类型，以及滚动刷新的监听
  private void initView(boolean hasRoom, String source) {
    presenter = new LiveListPresenter();
    // The presenter reports back to this view through the LiveListView callbacks.
    presenter.attachView(this);

    rv_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
        false));
    adapter = new LiveListAdapter();
    // With hasRoom, the empty view adds a prompt and a create-room button label. Otherwise the
    // button label is empty.
    CommonEmptyView emptyView = new CommonEmptyView(activity, String.format("还没有人在直播哦%s",
        hasRoom ? ",你创建一个吧" : ""), hasRoom ? "创建房间" : "", new
        OnClickListener() {

          @Override
          public void onClick(View view) {
            LiveInteractionManager.getInstance().enterRoom(NewLiveListView.this.activity, source);
          }
        });
    adapter.setEmptyView(emptyView);
    adapter.setLoadMoreView(new LiveLoadMoreView());
    adapter.setOnLoadMoreListener(this, rv_list);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemChildClickListener(this);
    refreshLayout.setOnRefreshListener(this);
    rv_list.setAdapter(adapter);
    // Starts the first load, which also sets lastRefreshTime.
    onRefresh();
  }

  // 刷新列表
  @Override
  public void onRefresh() {
    // Skipped while a load-more is pending so the two requests don't both write the list.
    if (loadingMore) {
      refreshLayout.setRefreshing(false);
      return;
    }
    lastRefreshTime = System.currentTimeMillis();
    // Offset 0 makes showLiveList replace the list and getLiveListComplete stop the spinner.
    pageOffset = 0;
    refreshLayout.setRefreshing(true);
    presenter.loadLiveList(category, pageOffset);
  }

  // 加载更多
  @Override
  public void onLoadMoreRequested() {
    // A load-more is skipped while a refresh runs, so the two requests never overlap.
    if (refreshLayout.isRefreshing()) {
      return;
    }
    lastRefreshTime = System.currentTimeMillis();
    loadingMore = true;
    // Asks for the rooms after the ones already loaded, at the current pageOffset.
    presenter.loadLiveList(category, pageOffset);
  }

  // 进入对应的房间
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Repeat taps that arrive too quickly are dropped.
    if (DoubleUtils.isFastDoubleClick()) {
      return;
    }
    LiveRoomItem item = (LiveRoomItem) adapter.getItem(position);
    if (item == null) {
      return;
    }
    // An item with a url opens it as a link; any other item enters the room through the presenter.
    if (!TextUtils.isEmpty(item.url)) {
      // 跳转到链接
      UrlNavigator.openUrl((Activity) getContext(), item.url);
    } else {
      // 普通进入房间
      roomName = item.roomName;
      presenter.enterRoom(item.type, item.roomId, roomName, item.extra);
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (DoubleUtils.isFastDoubleClick()) {
      return;
    }
    LiveRoomItem item = (LiveRoomItem) adapter.getItem(position);
    // Only the host avatar child opens a profile; other child clicks are ignored.
    if (view.getId() == R.id.iv_head && item != null) {
      // 跳到主页
      AppNavigator.openUserProfile(activity, item.userId);
    }
  }

  // 更新UI
  private void updateLoadState(int listSize, boolean isRefresh) {
    // A refresh only stops the spinner. A load-more ends the footer when the page was empty and
    // completes it otherwise.
    if (isRefresh) {
      refreshLayout.setRefreshing(false);
    } else if (listSize == 0) {
      adapter.loadMoreEnd();
    } else {
      adapter.loadMoreComplete();
    }
  }

  @Override
  public void onTipMsg(int resId) {
    ToastUtil.show(resId);
  }

  @Override
  public void onTipMsg(String msg) {
    ToastUtil.show(msg);
  }

  // 成功则更新 UI
  @Override
  public void showLiveList(LiveListResponse response) {
    if (response != null && response.rooms != null) {
      lastPageSize = response.rooms.size();
      // Offset 0 means this response belongs to a refresh, so it replaces the list instead of
      // appending.
      if (pageOffset == 0) {
         // 填充数据
        adapter.setNewData(response.rooms);
      } else {
        adapter.addData(response.rooms);
      }
    }
  }

  @Override
  public void getLiveListComplete() {
    loadingMore = false;
    // The offset is checked before it is advanced, so it still marks whether this was a refresh.
    updateLoadState(lastPageSize, pageOffset == 0);
    // Example: refresh at 0 becomes 20, then a load-more moves it to 40. If that page had 0 rooms,
    // the footer has already been ended above.
    pageOffset = pageOffset + 20;
    rv_list.setVisibility(VISIBLE);
  }

  @Override
  public void onLiveRoomEnter(LiveRoomResult liveRoomResult, String where) {
    if (liveRoomResult != null && liveRoomResult.roomInfo != null) {
      if (TextUtils.isEmpty(liveRoomResult.roomInfo.name)) {
        // Falls back to the name saved at click time when the server gives none.
        liveRoomResult.roomInfo.name = roomName;
      }
      AppNavigator.openLiveRoom(activity, liveRoomResult, where);
    }
  }

  @Override
  public void onLoadError(String msg) {
    // pageOffset is left unchanged, so the next request asks for the same offset again.
    loadingMore = false;
    rv_list.setVisibility(VISIBLE);
    ToastUtil.show(msg);
  }

  // 检测刷新
  public void refreshIfStale() {
    long currentTime = System.currentTimeMillis();
    // 1000 × 60 × 1 = 60,000 ms. The list reloads if neither a refresh nor a load-more started
    // within the last minute.
    long minute = 1000 * 60 * 1;
    if (currentTime - lastRefreshTime > minute) {
      onRefresh();
    }
  }
}
