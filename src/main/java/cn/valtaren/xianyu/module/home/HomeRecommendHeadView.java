package cn.valtaren.xianyu.module.home;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseFrameView;

import e.a.b.AppNavigator;
import e.a.b.k.f.ItemClickStateCallback;
import e.a.b.k.f.e.HomeRecommendAdapter;
import e.a.b.m.a.HomeRecommendView;
import e.a.b.m.b.HomeRecommendPresenter;
import e.a.b.o.UrlNavigator;
import e.a.b.s.ItemSpaceDecoration;

import f.q.b.g.DensityUtil;
import f.r.b.c.b.EventHub;
import f.r.b.c.c.RecommendItem;

import h.b.t2;

import java.util.List;

/**
 * 首页HeadView推荐部分
 */
public class HomeRecommendHeadView extends BaseFrameView implements HomeRecommendView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_recommend)
    public RecyclerView rv_recommend;
    public HomeRecommendAdapter adapter;

    public HomeRecommendPresenter presenter;
    public ItemClickStateCallback itemClickStateCallback;
    public int recommendCount; //已经请求成功的推荐数

    public HomeRecommendHeadView(@NonNull Context context) {
        super(context);
    }

    public HomeRecommendHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecommendHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * recommendCount restarts at 0 and then gains 5 for any non-null list, even an empty one.
     * After this call the next tv_next click asks for 5 items starting at offset 5.
     */
    public void setRecommendData(List<RecommendItem> data) {
        recommendCount = 0;
        if (data != null) {
            recommendCount += 5;
            // An empty or null list hides the whole head view rather than showing an empty strip.
            if (data.isEmpty()) {
                setVisibility(GONE);
            } else {
                adapter.setNewData(data);
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public int getViewId() {
        return R.layout.view_home_recommend_head;
    }

    @Override
    public void init() {
        super.init();
        // Focus is turned off on the head and its list so they do not take focus inside the
        // scrolling parent.
        setFocusableInTouchMode(false);
        rv_recommend.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv_recommend.setFocusable(false);
        rv_recommend.setFocusableInTouchMode(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_recommend.setLayoutManager(manager);

        ItemSpaceDecoration decoration = new ItemSpaceDecoration(5, DensityUtil.dp2px(8.0F), true);
        rv_recommend.addItemDecoration(decoration);
        adapter = new HomeRecommendAdapter();
        adapter.setOnItemClickListener(this);
        rv_recommend.setAdapter(adapter);
        // The presenter is created last, after the adapter exists, because its results are written
        // into the adapter.
        presenter = new HomeRecommendPresenter(this);
    }


    /**
     * 推荐数据加载成功
     */
    @Override
    public void onRecommendLoaded(List<RecommendItem> data) {
        // Unlike setRecommendData this does not reset the count. Each non-null result adds 5
        // whatever its size. An initial set plus two loads gives 15.
        if (data != null) {
            recommendCount += 5;
            if (data.isEmpty()) {
                setVisibility(GONE);
            } else {
                adapter.setNewData(data);
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }


    @OnClick(R.id.tv_next)
    public void onClick(View view) {
        // Rapid repeat taps are dropped so one tap issues one loadMore request.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // Asks for the next 5 items starting at the number already counted.
        presenter.loadMore(recommendCount, 5);
    }

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    public void onTipMsg(int msgId) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the view was created with an Activity context.
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        RecommendItem item = this.adapter.getItem(position);
        if (item != null) {
            // 将点击状态通过回调报告出去
            if (itemClickStateCallback != null) {
                itemClickStateCallback.onItemClicked();
            }
            // The click event is dispatched before navigation, so listeners see it even if the
            // Activity is left.
            EventHub.getInstance().dispatch(new t2.f_2() {
                @Override
                public void a(t2 t) {
                    t.d(item);
                }
            });
            // A non-empty url takes priority. Otherwise the detail page opens by id.
            if (!TextUtils.isEmpty(item.getUrl())) {
                UrlNavigator.open(activity, item.getUrl());
            } else {
                AppNavigator.openDetail(activity, item.getId());
            }
        }
    }

    public void setItemClickStateCallback(ItemClickStateCallback c) {
        this.itemClickStateCallback = c;
    }
}
