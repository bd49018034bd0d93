/*
 * Shows a horizontal strip of recommended friends. The adapter is created in init, so setData and
 * onRecommendLoaded both rely on init having run. setData shows the first batch, and each tap on
 * tv_next asks UserRepository for the next five starting at recommendCount, then replaces the
 * shown list with them. The strip hides itself whenever a result is null or empty, and tapping an
 * entry reports it through the HomeCallback before opening its target URL or the friend detail
 * page.
 */
package com.dalretec.rabbitapp.module.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Friend;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.image.ImageLoader;

import app.navigation.IntentNavigator;
import app.net.response.SimpleSingleObserver;
import app.user.UserRepository;
import router.UrlRouter;
import utils.FastClickGuard;
import utils.ToastUtils2;

import java.util.List;

/**
 * 首页HeadView推荐部分
 */
public class HomeRecommendHeadView extends BaseFrameView implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_recommend)
    public RecyclerView rv_recommend;
    public BaseQuickAdapter<Friend, BaseViewHolder> adapter;

    public HomeCallback itemClickStateCallback;
    /**
     * Offset for the next tv_next request, which grows by 5 for each non-null result: setData
     * gives 5, a successful tap brings it to 10, and the tap after that asks for offset "10".
     */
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
     * Resets the offset, then counts any non-null list as five even if it holds fewer items or
     * none. An empty list hides the strip but keeps the previous adapter contents.
     */
    public void setData(List<Friend> data) {
        recommendCount = 0;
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

    @Override
    public int getViewId() {
        return R.layout.view_home_recommend_head;
    }

    @Override
    public void init() {
        super.init();
        setFocusableInTouchMode(false);
        rv_recommend.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv_recommend.setFocusable(false);
        rv_recommend.setFocusableInTouchMode(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_recommend.setLayoutManager(manager);

        // Each row shows the friend's nickname and loads the avatar into iv_head.
        adapter = new BaseQuickAdapter<Friend, BaseViewHolder>(R.layout.item_home_recommend) {
            @Override
            public void convert(BaseViewHolder helper, Friend item) {
                helper.setText(R.id.tv_name, item.realmGet$nickname());
                ImageLoader.load(item.realmGet$avatar(), (ImageView) helper.getView(R.id.iv_head));
            }
        };
        adapter.setOnItemClickListener(this);
        rv_recommend.setAdapter(adapter);
    }


    /**
     * 推荐数据加载成功
     */
    public void onRecommendLoaded(List<Friend> data) {
        // Unlike setData, this does not reset the count, so offsets keep growing from tap to tap.
        // A null list hides the strip and leaves the count as it was.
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
        // Taps that come too fast are dropped. firstOrError takes the first emission of the
        // request, and a failure shows its message as a toast.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        UserRepository.getFriendList("recommend", String.valueOf(recommendCount), "5").firstOrError()
                .subscribe(new SimpleSingleObserver<List<Friend>>() {
                    @Override
                    public void onSuccess(List<Friend> friends) {
                        onRecommendLoaded(friends);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils2.show(msg);
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The context is cast to Activity, so this view has to be created with an Activity
        // context; the null check only covers a missing context.
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        Friend item = this.adapter.getItem(position);
        if (item != null) {
            // 将点击状态通过回调报告出去
            if (itemClickStateCallback != null) {
                // onCancel is what the callback receives, and it runs before any navigation
                // starts.
                itemClickStateCallback.onCancel();
            }
            // A non-empty new_target opens through UrlRouter; otherwise the detail page for userid
            // opens.
            if (!TextUtils.isEmpty(item.realmGet$new_target())) {
                UrlRouter.open(activity, item.realmGet$new_target());
            } else {
                IntentNavigator.openFriendDetails(activity, item.realmGet$userid());
            }
        }
    }

    public void setItemClickStateCallback(HomeCallback c) {
        this.itemClickStateCallback = c;
    }
}
