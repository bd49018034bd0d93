/*
 * Shows a paged list of interaction notices, with pull-to-refresh and load-more. Paging is driven
 * by one shared field, dataOffset: onRefresh resets it to 0, onLoadMoreRequested reuses it, and
 * the presenter's replies arrive in showDynamicNews or showDynamicError, which use it to tell a
 * refresh reply from a load-more reply before advancing it. A row tap sends the blog id to the
 * presenter, and an avatar tap opens that user's profile directly. initTO must build the presenter
 * and adapter before its closing onRefresh call, because onRefresh uses both.
 */
package com.dalretec.rabbitapp.module.blogs;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.rabbitapp.mvp.presenter.BlogNewsPresenter;

import java.util.List;

import app.navigation.IntentNavigator;

import rabbit.ui.callback.DynamicView;

import utils.FastClickGuard;
import utils.JsonUtils;
import utils.ToastUtils2;

/**
 * 动态互动
 */
public class BlogNewsActivity extends BaseActivity implements DynamicView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    public RecyclerView      rv_list;
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout refreshLayout;

    public BlogNewsAdapter mAdapter;

    public BlogNewsPresenter mPresenter;
    /**
     * Zero marks the pending request as a refresh; it steps by 20 per non-null reply, so after the
     * first page and one load-more it is 40.
     */
    public int dataOffset;// 用户拉取动态互动的偏移

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_news;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("互动提醒");
    }

    @Override
    public void initTO() {
        // The presenter gets this activity as its DynamicView, so its results come back through
        // the callbacks below.
        mPresenter = new BlogNewsPresenter(this);

        mAdapter = new BlogNewsAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) (rv_list.getItemAnimator())).setSupportsChangeAnimations(false);

        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);

        mAdapter.setEnableLoadMore(true);
        // Attaching to rv_list lets the adapter call onLoadMoreRequested when the list scrolls to
        // its end.
        mAdapter.setOnLoadMoreListener(this, rv_list);
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        View emptyView = getLayoutInflater().inflate(R.layout.view_empty_hint, null);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("您还没有新的消息哦");
        mAdapter.setEmptyView(emptyView);

        // Loads the first page only after the adapter, listeners and empty view are in place.
        onRefresh();
    }

    /**
     * Serializes the blog part of the detail to JSON and passes it with fuid to the detail screen.
     */
    @Override
    public void showDynamicDetail(DynamicDetailModel dynamicDetail, int fuid) {
        // 显示动态详情
        IntentNavigator.openBlogDetail(this,JsonUtils.toJson(dynamicDetail.blog),fuid);
    }

    /**
     * 动态获取失败
     */
    @Override
    public void showDynamicError(String msg) {
        // A reply that arrives while the activity is closing touches no views.
        if (isFinishing()) {
            return;
        }

        rv_list.setVisibility(View.VISIBLE);
        ToastUtils2.showToast(msg);

        // An offset of 0 means the failed request was a refresh, so only the spinner stops;
        // otherwise the load-more footer is switched to its failed state so the user can retry.
        if (dataOffset == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * 加载成功
     */
    @Override
    public void showDynamicNews(List<BlogNewsInfo> news) {
        rv_list.setVisibility(View.VISIBLE);

        // A refresh reply replaces the list; a load-more reply appends.
        if (dataOffset == 0) {
            refreshLayout.setRefreshing(false);
            mAdapter.setNewData(news);
        } else {
            // An empty page ends load-more, a non-empty page completes it, and a null page counts
            // as a failure.
            if (news != null) {
                if (news.size() == 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                mAdapter.addData(news);
            } else {
                mAdapter.loadMoreFail();
            }
        }

        if (news != null) {
            // Any non-null reply advances the offset, even an empty page; e.g. a refresh takes it
            // from 0 to 20, then a load-more at 20 takes it to 40. A null reply leaves it
            // unchanged, so a retry asks for the same offset.
            dataOffset += 20;
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh is refused while a load-more is running, because resetting dataOffset to 0
        // would make that load-more reply be treated as a refresh.
        if (mAdapter.isLoading()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        dataOffset = 0;
        refreshLayout.setRefreshing(true);
        mPresenter.loadBlogNews(dataOffset);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page at the offset left by the last non-null reply.
        mPresenter.loadBlogNews(dataOffset);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeated taps are dropped.
        if (FastClickGuard.isFastClick()) return;

        BlogNewsInfo item = (BlogNewsInfo) adapter.getItem(position);
        // If there is no item at the tapped position, nothing happens.
        if (item == null) return;

        switch (view.getId()) {
            // This child click is registered by BlogNewsAdapter through addOnClickListener on the
            // avatar.
            case R.id.iv_head:// 对方用户信息
                IntentNavigator.openFriendDetails(BlogNewsActivity.this,item.userid);
                break;
            default:
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (FastClickGuard.isFastClick()) return;

        BlogNewsInfo item = (BlogNewsInfo) adapter.getItem(position);
        if (item == null) return;

        // The presenter gets the blog id and row position; the detail screen opens through
        // showDynamicDetail.
        mPresenter.onBlogItemClick(item.blogid, position);
    }
}
