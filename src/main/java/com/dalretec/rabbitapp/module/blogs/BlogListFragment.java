/*
 * Shows a paged list of posts in a RecyclerView with pull-to-refresh and load-more, driven by a
 * presenter that answers through the view callbacks in this class. A refresh or load-more asks the
 * presenter for the list at the current offset. showRealmDynamics then replaces the data when
 * offset is 0 or appends it otherwise, and moves the offset on by 20; showBlogError uses the same
 * offset test to stop the spinner or mark load-more as failed. Row taps open detail, chat, delete,
 * praise, profile, text expand or flower sending, and results for request code 101 patch or remove
 * the row at the returned position.
 */
package com.dalretec.rabbitapp.module.blogs;

import utils.ScreenUtils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.rabbitapp.mvp.presenter.BlogListPresenter;
import com.dalretec.rabbitapp.ui.animor.HeartLayout;

import app.navigation.IntentNavigator;
import app.user.UserRepository;

import analytics.Analytics;

import popup.BasePopup;

import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

import rabbit.ui.callback.BlogView;

import utils.FastClickGuard;
import utils.JsonUtils;

/**
 * Description:动态列表
 */
public class BlogListFragment extends BasePagerFragment implements BlogView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled in by BlogListFragment_ViewBinding and set back to null on unbind, which is why the
     * callbacks check rv_list and refreshLayout for null.
     */
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public BlogAdapter blogAdapter;

    public BlogListPresenter presenter;
    /**
     * Offset of the next page to request; 0 means the next result replaces the list, any other
     * value means it is appended. Example: after a refresh succeeds offset is 20, so the next
     * load-more asks from 20 and, on success, moves it to 40.
     */
    public int offset = 0;
    /**
     * Read from the "type" bundle entry in parseBundle and passed to every list request; "follow"
     * also makes a first-page result notify the callback.
     */
    public String blogType;
    public boolean viewInitialized;
    public BlogListCallback callback;
    public void setCallback(BlogListCallback callback){
        this.callback = callback;
    }

    @Override
    public void showBlogBanners(List<BlogBannerInfo> banners) {

    }

    @Override
    public void showBlogDetail(DynamicDetailModel dynamicDetailModel, int index) {
        //详情页面获取到数据后才进入详情页面
        IntentNavigator.openBlogDetailForResult(this, JsonUtils.toJson(dynamicDetailModel.blog), index);
    }

    @Override
    public void showRealmDynamics(RealmResults<DynamicModel> dynamicModelList) {
        // If the list is GONE, any result makes it visible again before data is applied.
        if (rv_list != null && rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }
        if (blogAdapter != null) {
            // Offset 0 means this result answers a refresh, so it replaces the whole list and
            // stops the spinner.
            if (offset == 0) {
                if ("follow".equals(blogType)) {
                    //如果是取关注动态
                    if (callback != null) {
                        callback.onFollowListRefreshed();
                    }
                }
                //刷新
                blogAdapter.setNewData(dynamicModelList);
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            } else {
                //加载更多
                if (dynamicModelList == null) {
                    blogAdapter.loadMoreFail();
                } else {
                    if (dynamicModelList.size() > 0) {
                        blogAdapter.addData(dynamicModelList);
                        blogAdapter.loadMoreComplete();
                    } else {
                        blogAdapter.loadMoreEnd();
                    }
                }
            }
        }
        // The offset moves by 20 for any non-null result, even an empty one; a null result leaves
        // it unchanged so the same page is requested again.
        if (dynamicModelList != null) {
            //偏移后移
            offset += 20;
        }
    }

    @Override
    public void onTipMsg(String tip) {

    }

    @Override
    public void showBlogError(String errorMsg) {
        if (rv_list != null && rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }
        // Same offset test as showRealmDynamics: a failure at offset 0 was a refresh, any other
        // was a load-more.
        if (0 == offset) {
            //刷新失败
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            //加载更多失败
            if (blogAdapter != null) {
                blogAdapter.loadMoreFail();
            }
        }
    }

    public UserInfo currentUser;
    @Override
    public int getContentViewId() {
        return R.layout.fragment_blog_list;
    }

    @Override
    public void initView() {
        presenter = new BlogListPresenter(this);
        currentUser = UserRepository.getCurrentUser();
        // presenter and currentUser are replaced on every call, but the adapter and listeners are
        // built only the first time, so the adapter keeps the presenter made on that first call.
        if (viewInitialized)
            return;
        viewInitialized = true;
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        blogAdapter = new BlogAdapter(presenter, true);
        rv_list.setAdapter(blogAdapter);
        // 解决recycleView刷新数据时的闪烁问题
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        // 初始化UI
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);
        blogAdapter.setEnableLoadMore(true);

        // Shown by the adapter when it holds no rows.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_hint, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("好像有点冷清，你来热个场吧");
        blogAdapter.setEmptyView(emptyView);
        blogAdapter.setOnItemChildClickListener(this);
        blogAdapter.setOnItemClickListener(this);
        // Tied to rv_list so that reaching the end of the list calls onLoadMoreRequested.
        blogAdapter.setOnLoadMoreListener(this, rv_list);
        // Scroll state changes are passed to the callback together with this fragment.
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (callback != null) {
                    callback.onScrollStateChanged(BlogListFragment.this, newState);
                }
            }
        });
        // Started only after the adapter and listeners are set, so the first results have a list
        // to land in.
        presenter.start();
        rv_list.setNestedScrollingEnabled(false);
    }

    @Override
    public void initTO() {
    }

    @Override
    public void parseBundle(Bundle config) {
        super.parseBundle(config);
        // config must not be null here; a missing "type" leaves blogType null.
        blogType = config.getString("type");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 carries the row position in "from_tag"; a missing position gives -1 and
        // nothing changes.
        if (requestCode == 101) {
            if (data == null)
                return;
            int pos = data.getIntExtra("from_tag", -1);
            String type = data.getStringExtra("type");
            if (pos < 0)
                return;
            // The position is checked against the current data size, since the list may have
            // shrunk while the detail screen was open.
            if (blogAdapter != null && blogAdapter.getData().size() > pos) {
                // "blog_delete" removes the row; any other type replaces it with the post parsed
                // from the "data" JSON, and a post that cannot be parsed leaves the row as it was.
                if ("blog_delete".equals(type)) {
                    blogAdapter.getData().remove(pos);
                    blogAdapter.notifyDataSetChanged();
                } else {
                    String extra = data.getStringExtra("data");
                    DynamicModel blog = JsonUtils.fromJson(extra, DynamicModel.class);
                    if (blog == null) {
                        return;
                    }
                    blogAdapter.setData(pos, blog);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }

    /**
     * Starts true, so onResume replays onHiddenChanged(false) only after the fragment has been
     * shown once.
     */
    public boolean hidden = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicModel item = (DynamicModel) adapter.getItem(position);
        // Rapid repeated taps are dropped before any action runs.
        if (item == null || FastClickGuard.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.btn_chat:
                SessionHelper.startP2PSession(getContext(), item.realmGet$userid());
                break;
            case R.id.tv_delete:
                // Deletion runs only from the OK button, using the position captured when the row
                // was tapped.
                EasyAlertDialogHelper.createOkCancelDiolag(getContext(), null, "该条内容删除后不可恢复，确定删除吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {

                    }

                    @Override
                    public void doOkAction() {
                        presenter.deleteBlog(item.realmGet$blogid(), position);
                    }
                }).show();
                break;
            case R.id.tv_praise:
                // A post already praised (praised == 1) ignores further praise taps.
                if (1 == item.realmGet$praised()) {
                    return;
                }
                presenter.praiseBlog(item.realmGet$blogid(), position);
                break;
            case R.id.iv_head:
                Analytics.onEvent(getActivity(), "ForumLitst_Head_Click");
                IntentNavigator.openFriendDetails(getActivity(), item.realmGet$userid());
                break;
            case R.id.open_close_tv:
                // Expand states are indexed by adapter position, so the header count is added.
                // Example: with one header, item 3 uses index 4. Expanding lifts the line limit;
                // collapsing sets it back to 6 lines.
                if (!((boolean) blogAdapter.getExpandStates().get(adapter.getHeaderLayoutCount() + position))) {
                    blogAdapter.getExpandStates().set(adapter.getHeaderLayoutCount() + position, true);
                    TextView desc = (TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tv_desc);
                    if (desc != null) {
                        desc.setMaxLines(Integer.MAX_VALUE);
                    }
                    ((TextView) view).setText("收起");
                } else {
                    blogAdapter.getExpandStates().set(adapter.getHeaderLayoutCount() + position, false);
                    TextView desc = (TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tv_desc);
                    if (desc != null) {
                        desc.setMaxLines(6);
                    }
                    ((TextView) view).setText("展开");
                }

                break;
            case R.id.flower_ll:
                // With no stored record for the current user the confirm popup shows; with a
                // record whose is_shown is true and whose last click was on another day it shows
                // again; otherwise the flower is sent at once.
                UserFlower userFlower = FlowerPopInfo.getEntityById(currentUser.realmGet$userid());
                if (null == userFlower) {
                    showFlowerPopup(item, view, position);
                } else {
                    if (userFlower.realmGet$is_shown() && !FlowerPopInfo.isSameDay(userFlower.realmGet$click_time(), new Date())) {
                        // is_shown 为 true，在点送花的时候会弹出提示弹窗

                        showFlowerPopup(item, view, position);
                    } else {
                        sendFlower(item, view, position);
                    }
                }
                break;
        }
    }
    
    public BasePopup flowerPopup;
    public View tipLayout;

    /**
     * Builds a new popup on every call. Tapping the tip row toggles its selected state; confirming
     * stores a record with is_shown set to the opposite of that state and the current time, then
     * sends the flower, so a selected tip makes later taps send straight away.
     */
    public void showFlowerPopup(DynamicModel item, View view, int position) {
        View popView = getLayoutInflater().inflate(R.layout.pop_send_flower, null, false);


        tipLayout = popView.findViewById(R.id.tip_ll);
        tipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipLayout.setSelected(!tipLayout.isSelected());
            }
        });
        popView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowerPopup.dismiss();
            }
        });

        popView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFlower userFlower = new UserFlower();
                userFlower.realmSet$uid(currentUser.realmGet$userid());
                userFlower.realmSet$is_shown(!tipLayout.isSelected());
                userFlower.realmSet$click_time(new Date().getTime());
                FlowerPopInfo.saveUserFlower(userFlower);
                flowerPopup.dismiss();
                sendFlower(item, view, position);
            }
        });

        // Width is the screen width less 30 dp, height wraps the content.
        flowerPopup = new BasePopup.FacePopupBuilder(getActivity())
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .setContentView(popView)
                .setSize(ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dp2px(getActivity(), 30), ViewGroup.LayoutParams.WRAP_CONTENT).build();

        flowerPopup.prepare();

        flowerPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * The request goes out first; the animation then scales iv_flower inside the tapped view
     * through 1, 0.1, 1, 0.6 and back to 1 over 1200 ms, whatever the request's outcome.
     */
    public void sendFlower(DynamicModel item, View view, int position) {
        presenter.sendFlower(item.realmGet$blogid(), position);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
        flowerAnimator = ObjectAnimator.ofPropertyValuesHolder(view.findViewById(R.id.iv_flower), scaleX, scaleY);
        flowerAnimator.setDuration(1200);
        flowerAnimator.setInterpolator(new DecelerateInterpolator(1));
        flowerAnimator.start();
    }

    public ObjectAnimator flowerAnimator;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (FastClickGuard.isFastClick())
            return;
        DynamicModel item = (DynamicModel) adapter.getItem(position);
        if (item == null)
            return;
        // The detail is fetched first; showBlogDetail opens the detail screen with this position
        // once the data arrives.
        presenter.getBlogDetail(item.realmGet$blogid(), position);
    }

    /**
     * flowerCount must be a String. flowerPosition remembers the last row that showed the flower
     * effect; when a different row gets flowers the old row's heart layout is reset. Example:
     * flowers on row 2 then row 5 reset row 2 and set flowerPosition to 5.
     */
    @Override
    public void onLikeResult(Object flowerCount, int position) {
        if (blogAdapter == null) {
            return;
        }
        DynamicModel model = blogAdapter.getItem(position);
        if (model == null) {
            return;
        }
        model.realmSet$flowers((String) flowerCount);

        if (blogAdapter.flowerPosition != -1 && blogAdapter.flowerPosition != position) {
            HeartLayout heartLayout = (HeartLayout) blogAdapter.getViewByPosition(blogAdapter.flowerPosition, R.id.heart_layout);
            if (heartLayout != null) {
                heartLayout.resetFlowerCount();
            }
        }
        blogAdapter.flowerPosition = position;
        HeartLayout heartLayout = (HeartLayout) blogAdapter.getViewByPosition(position, R.id.heart_layout);
        if (heartLayout != null) {
            heartLayout.addFlower();
        }
        blogAdapter.notifyItemChanged(position);
    }

    /**
     * The offset is reset before fetching so the result replaces the list instead of being
     * appended.
     */
    @Override
    public void onRefresh() {
        offset = 0;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        Analytics.onEvent(getActivity(), "ForumLitst_Count");
        presenter.getBlogList(blogType, offset);
    }

    /**
     * Applies a praise locally: the count goes up by 1 and the post is marked praised, which makes
     * later praise taps on it ignored.
     */
    @Override
    public void onBlogTypeChanged(int position) {
        if (blogAdapter == null) {
            return;
        }
        DynamicModel model = blogAdapter.getItem(position);
        if (model == null) {
            return;
        }
        model.realmSet$praises(model.realmGet$praises() + 1);
        model.realmSet$praised(1);
        blogAdapter.notifyItemChanged(position);
    }

    @Override
    public void onFollowChanged(int pos) {
        // Removes the row at pos only when pos is inside the current data.
        if (pos >= 0 && null != blogAdapter && blogAdapter.getData().size() > pos) {
            blogAdapter.getData().remove(pos);
            blogAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while a refresh is running, since both share offset and the refresh would reset
        // it.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            return;
        }
        Analytics.onEvent(getActivity(), "ForumLitst_Count");
        presenter.getBlogList(blogType, offset);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the visible state so onHiddenChanged logic runs again when a shown fragment
        // resumes.
        if (!hidden) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onRefreshRequired(boolean needRefresh, boolean isSelected) {
        // Refreshes only when both flags are true.
        if (isSelected && needRefresh) {
            // 刷新
            onRefresh();
        }
    }
}
