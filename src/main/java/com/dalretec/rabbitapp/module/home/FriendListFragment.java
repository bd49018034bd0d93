/*
 * Shows one home tab as a pull-to-refresh list of friends, built in code as a RecyclerView with a
 * grid layout inside a SwipeRefreshLayout, with optional banner headers and inline video playback.
 * The fragment asks a FriendListPresenter for data, and the presenter answers through the view
 * callbacks: showHomeData replaces the list after a refresh, showItems appends a page, and
 * showHomeStatus or showHomeError report failures. A shared dataOffset grows by 20 for each page
 * received and goes back to 0 on refresh. lastRefreshTime and skipNextRefresh decide whether
 * coming back to the tab reloads it. Loading only starts once getContentView has created
 * refreshLayout and the adapter.
 */
package com.dalretec.rabbitapp.module.home;

import ImageLoaders.ImageLoader;

import utils.ScreenUtils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.BannerInfo_Gallery;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.rabbitapp.module.home.adapter.HomListAdapter;
import com.dalretec.rabbitapp.mvp.presenter.FriendListPresenter;
import com.dalretec.rabbitapp.web.BrowserView;
import com.dalretec.rabbitapp.widget.GridSpacingItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import popup.BasePopup;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rabbit.ui.callback.HomePageView;

import utils.PermissionUtil;
import utils.ToastUtils2;

import app.navigation.IntentNavigator;

import app.user.UserRepository;

import router.UrlRouter;

import storage.RealmManager;

import alert.AlertDialogBuilder;


public class FriendListFragment extends BasePagerFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, HomePageView, HomeCallback {

    /**
     * Passed unchanged to every presenter load call, so it selects which tab's data is requested.
     */
    private String tabName;
    /**
     * Grid column count: set from the arguments in onCreate, then possibly overridden in
     * getContentView from the current user's gender and verification.
     */
    private int spanCount = 2;
    private int tabPosition = 1;
    /**
     * Last visibility reported by loadData; onResume only refreshes while this is true.
     */
    private boolean userVisible;

    private HomListAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private GridSpacingItemDecoration itemDecoration;
    private HomeSingleRecyclerHelper videoHelper;//视频播放操作辅助类

    /**
     * Time of the last refresh, first load or load-more request, in epoch milliseconds;
     * refreshIfStale compares it against a three-minute window.
     */
    private long lastRefreshTime;

    private UserInfo userInfo;
    /**
     * Paging offset sent with load-more requests; reset to 0 by onRefresh and increased by 20 each
     * time a page arrives.
     */
    private int dataOffset;
    private FriendListPresenter presenter;
    /**
     * Guards getContentView so the view tree is built only once per fragment instance.
     */
    private boolean viewCreated;
    private BasePopup popup;
    /**
     * Kept so the previous web banner can be destroyed before the headers are rebuilt.
     */
    private BrowserView bannerWebView;
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            BaseMultiItem item = FriendListFragment.this.adapter.getItem(position);
            // Items with no friend or with item type 0 do nothing when tapped.
            if (item == null || item.item == null || item.itemType == 0) {
                return;
            }
            // Stops the next stale-check refresh, so coming back from the opened page does not
            // reload and reset the list.
            FriendListFragment.this.skipNextRefresh = true;
            final Friend friend = item.item;
            // executeTransaction runs synchronously, so the friend is stored in the local Realm
            // before navigation starts.
            RealmManager.getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealm(friend);
                }
            });
            // A non-empty new_target takes priority and is routed as a URL; otherwise the friend's
            // details page is opened by user id.
            if (!TextUtils.isEmpty(friend.realmGet$new_target())) {
                UrlRouter.route(activity, friend.realmGet$new_target());
            } else {
                IntentNavigator.openFriendDetails(activity, friend.realmGet$userid());
            }
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The two tag images open the same verification popup with different explanatory text;
            // other child views are ignored.
            switch (view.getId()) {
                case R.id.tag_img1:
                    showVerifyPopup(getString(R.string.face_self_content), recyclerView);
                    break;

                case R.id.tag_img2:
                    showVerifyPopup(getString(R.string.face_real_content), recyclerView);
                    break;
            }
        }
    };
    /**
     * Starts true, so onResume does not refresh until onHiddenChanged has reported the fragment as
     * shown.
     */
    private boolean hidden = true;
    private boolean skipNextRefresh = false;

    /**
     * Builds the arguments bundle; the keys must match those read in onCreate, and "pos" is read
     * back as tabPosition.
     */
    public static Bundle newInstance(String tabName, int spanCount, int tabPosition) {
        Bundle data = new Bundle();
        data.putString("tabName", tabName);
        data.putInt("spanCount", spanCount);
        data.putInt("pos", tabPosition);
        return data;
    }

    public void sendAudioMessage(final String url, final String duration, final String toAccount) {
        // Sending runs on a new plain thread so the caller's thread is not blocked.
        new Thread(new AudioSendTask(this, url, toAccount, duration)).start();
    }

    @Override
    public void onResult(final int index, final String text) {
        // Greeting needs the video permissions first; when they are refused, a toast names what
        // was refused instead of calling the presenter.
        PermissionUtil.requestPermissions(getActivity(), new PermissionUtil.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
                presenter.greet(index, text);
            }

            @Override
            public void onRequestFail(String explain) {
                ToastUtils2.showToast(String.format("请同意%s，才可以使用打招呼功能", explain));
            }
        }, PermissionUtil.getVideoPermissions());
    }

    @Override
    public void showItems(List<BaseMultiItem> items) {
        // A null list is ignored entirely, leaving the load-more state and the offset unchanged.
        if (items != null) {
            adapter.addData(items);
            // An empty page marks the end of paging; a non-empty one lets the adapter request the
            // next page.
            if (items.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // The offset advances even for an empty page, e.g. 20 after the first page and 40
            // after the next.
            dataOffset += 20;
        }
    }

    public void showVerifyPopup(String content, View anchor) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_reverify_face, null, false);
        TextView contentTv = contentView.findViewById(R.id.content_tv);
        // The popup spans the screen width minus 30 dp and wraps its height, and it is dimmed to
        // half alpha behind.
        popup = new BasePopup.FacePopupBuilder(getContext())
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f)
                .setContentView(contentView)
                .setSize(ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 30), LinearLayout.LayoutParams.WRAP_CONTENT)
                .build();
        popup.prepare();

        contentView.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        contentTv.setText(content);
        // Shown centred relative to the anchor's window, with no offset.
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Replaces the list's header views with the given banners.
     *
     * @param banners banners to show above the list
     */
    public final void setupBanners(List<BannerInfo> banners) {
        // Headers are always cleared first, so each call fully replaces the banners rather than
        // adding to them.
        if (adapter != null) {
            adapter.removeAllHeaderView();
        }
        if (bannerWebView != null) {
            bannerWebView.destroy();
            bannerWebView = null;
        }
        // banners must be non-null. With an empty list, the decoration is told there are no
        // headers, so the spacing applies from position 0.
        if (banners.isEmpty()) {
            itemDecoration.setHeaderCount(0);
            return;
        }
        for (BannerInfo context : banners) {
            View headerView = null;
            // An image banner needs a non-empty gallery. Containers other than "image" and
            // "webview" are skipped without a header.
            if ("image".equals(context.realmGet$container()) && context.realmGet$gallery() != null && !context.realmGet$gallery().isEmpty()) {
                headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_image, recyclerView, false);
                Banner banner = (Banner) headerView;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                final int spacing = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item);
                // Side and top margins match the list item spacing, so the carousel lines up with
                // the grid below it.
                params.setMargins(spacing, spacing, spacing, 0);
                banner.setIndicatorGravity(Gravity.CENTER_HORIZONTAL)
                        .setIndicator(new CircleIndicator(getContext()))
                        .setAdapter(new BannerImageAdapter<BannerInfo_Gallery>(context.realmGet$gallery()) {
                            @Override
                            public void onBindView(BannerImageHolder holder, BannerInfo_Gallery data, final int position, int size) {
                                if (data == null) {
                                    return;
                                }
                                ImageLoader.loadImage(data.realmGet$src(), holder.imageView, 5);
                            }
                        })
                        .start()
                        .setOnBannerListener(new OnBannerListener<BannerInfo_Gallery>() {
                            @Override
                            public void OnBannerClick(BannerInfo_Gallery data, int position) {
                                if (data == null) {
                                    return;
                                }
                                String path = data.realmGet$href();
                                // Each gallery entry's href is routed like a URL when the slide is
                                // tapped.
                                UrlRouter.route(getActivity(), path);
                            }
                        });
            } else if ("webview".equals(context.realmGet$container())) {
                headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_webview, null);
                BrowserView webView = headerView.findViewById(R.id.webView);
                // Only the last web banner is tracked, so if several are given, only that one is
                // destroyed on the next rebuild.
                bannerWebView = webView;
                String path = context.realmGet$url();
                webView.loadPage(path);
            }
            if (headerView != null) {
                adapter.addHeaderView(headerView);
                adapter.notifyDataSetChanged();
            }
        }
        // The decoration needs the header count to leave headers out of its column spacing.
        itemDecoration.setHeaderCount(adapter.getHeaderLayoutCount());
    }

    public final void addScrollListener() {
        // The video helper is created once and reused, but each call adds another scroll listener;
        // loadData calls this only on first visibility.
        if (videoHelper == null) {
            videoHelper = new HomeSingleRecyclerHelper(recyclerView, R.id.videoView);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean init;
            private int headerCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll state changes go to the video helper, which decides playback when
                // scrolling settles.
                videoHelper.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast works because the layout manager is a GridLayoutManager, which extends
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                // The header count is read on the first scroll event and reused for all later
                // events.
                if (!init) {
                    headerCount = adapter.getHeaderLayoutCount();
                    init = true;
                }
                // Adapter positions are converted to data positions and clamped at 0: with one
                // header, fully visible positions 3..6 become 2..5, and a header at 0 becomes 0.
                firstVisibleItemPosition = (firstVisibleItemPosition - headerCount) > 0 ? firstVisibleItemPosition - headerCount : 0;
                lastVisibleItemPosition = (lastVisibleItemPosition - headerCount) > 0 ? lastVisibleItemPosition - headerCount : 0;
                videoHelper.onScroll(firstVisibleItemPosition, lastVisibleItemPosition);
            }
        });
    }

    @Override
    public void showHomeError(String message) {
        // After onDestroy the list is null, so no dialog is shown then.
        if (recyclerView == null) {
            return;
        }
        final Context context = getContext();
        new AlertDialogBuilder(context)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("我确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .show(recyclerView);
    }

    @Override
    public View getContentView() {
        // Returns null without an activity. Once built, later calls return the same refreshLayout.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        if (!viewCreated) {
            if (presenter == null) {
                presenter = new FriendListPresenter(this);
            }
            userInfo = UserRepository.getCurrentUser();
            final int spacing = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item);
            if (userInfo != null) {
                int gender = userInfo.realmGet$gender();
                // Gender 1 or gender 2 without video verification gives two columns; e.g. a
                // verified gender-2 user gets one column with a different spacing setup.
                boolean isMale = gender == 1;
                boolean isUnverifiedFemale = (userInfo.realmGet$videoVerified() != 1 && userInfo.realmGet$gender() == 2);
                spanCount = isMale || isUnverifiedFemale ? 2 : 1;
                if (isMale || isUnverifiedFemale) {
                    itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, true);
                } else {
                    itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, 0, spacing, 0, true);
                }
            } else {
                // With no current user, the spanCount from the arguments is kept.
                itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, true);
            }
            recyclerView = new RecyclerView(activity);
            recyclerView.setBackgroundColor(Color.WHITE);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setClipToPadding(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The grid uses the span count just chosen, which must match the decoration's span
            // count for the spacing to line up.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new HomListAdapter(new ArrayList<BaseMultiItem>());
            // Load-more is tied to this RecyclerView, so onLoadMoreRequested fires as the user
            // nears the end of the list.
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);
            // The adapter reports its item actions back to this fragment, e.g. through onResult.
            adapter.setListener(this);
            refreshLayout = new SwipeRefreshLayout(activity);

            refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.addView(recyclerView);
            viewCreated = true;
        }
        return refreshLayout;
    }

    /**
     * Refreshes when the last load is more than three minutes old, unless a skip was requested.
     */
    public final void refreshIfStale() {
        // Three minutes is 180000 ms; e.g. a refresh at t=0 makes the list stale from t=180001 ms.
        final boolean delayed = System.currentTimeMillis() - lastRefreshTime > 3 * 60 * 1000;
        if (!delayed) {
            return;
        }
        // The skip flag is only cleared when the list is already stale, so it survives earlier
        // visits and cancels exactly one stale refresh.
        if (skipNextRefresh) {
            skipNextRefresh = false;
            return;
        }
        onRefresh();
    }

    @Override
    public void showHomeData(List<BaseMultiItem> items, List<BannerInfo> banners, final List<Friend> section, FloatAdInfo adInfo) {
        // Results arriving after onDestroy find the views null and are dropped.
        if (refreshLayout == null || adapter == null || recyclerView == null) {
            return;
        }
        // The spinner stops even when items is null.
        refreshLayout.setRefreshing(false);
        if (items == null) {
            return;
        }
        // After a refresh has reset the offset to 0, this makes the next load-more start at 20.
        dataOffset += 20;
        if (banners != null) {
            // A null banner list leaves the existing headers in place; an empty one removes them.
            setupBanners(banners);
        }
        adapter.setNewData(items);
        // New data replaces the list, so the view jumps back to the top.
        recyclerView.scrollToPosition(0);
    }

    public void showUpdateDialog(String url, String duration, String toAccount, int position) {
        // Marks the friend at that adapter position as greeted, then redraws the whole list so the
        // change shows.
        BaseMultiItem item = adapter.getItem(position);
        if (item != null) {
            Friend friend = item.item;
            friend.realmSet$index_say_hello("1");
        }
        adapter.notifyDataSetChanged();
        // The audio message is sent only when a URL was given.
        if (!TextUtils.isEmpty(url)) {
            sendAudioMessage(url, duration, toAccount);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initTO() {

    }

    @Override
    public int getContentViewId() {
        // The view is built in code by getContentView, not inflated from a layout id.
        return 0;
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tabName = args.getString("tabName");
            spanCount = args.getInt("spanCount", 2);
            tabPosition = args.getInt("pos", 1);
        }
        // An explicit span count of 0 in the arguments falls back to two columns.
        spanCount = spanCount != 0 ? spanCount : 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is detached first so later results stop reaching this fragment.
            presenter.detachView();
        }
        // showHomeData and showHomeError check these fields for null, so late presenter callbacks
        // become no-ops.
        recyclerView = null;
        adapter = null;
        refreshLayout = null;
        if (videoHelper != null) {
            videoHelper.destroy();
            videoHelper = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers the stale check; hiding does nothing further here.
        this.hidden = hidden;
        if (!hidden) {
            refreshIfStale();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more requests are ignored while a pull-to-refresh is running, so a page cannot be
        // appended to a list that is about to be replaced.
        if (refreshLayout.isRefreshing()) {
        } else {
            lastRefreshTime = System.currentTimeMillis();
            presenter.loadMore(tabName, dataOffset, userInfo, spanCount);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging from the first page and never reads from the cache.
        dataOffset = 0;
        lastRefreshTime = System.currentTimeMillis();
        presenter.loadFriends(tabName, false, userInfo, 0, tabPosition, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming refreshes only if the fragment is shown, attached to the screen and marked
        // visible by loadData.
        if (!hidden && isVisible() && userVisible) {
            refreshIfStale();
        }
    }

    @Override
    public void loadData(boolean first, boolean visible) {
        this.userVisible = visible;
        if (visible && refreshLayout != null) {
            if (presenter == null) {
                presenter = new FriendListPresenter(this);
            }
            // On first sight, the scroll listener is attached, and with a current user the spinner
            // starts and data is loaded with the cached-data preference. With no current user,
            // nothing is requested.
            if (first) {
                lastRefreshTime = System.currentTimeMillis();
                refreshLayout.setRefreshing(userInfo != null);
                addScrollListener();
                if (userInfo != null) {
                    presenter.loadFriends(tabName, PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, true), userInfo, 0, tabPosition, false);
                }
            } else {
                refreshIfStale();
            }
        }
        // Becoming visible replays an idle scroll state so the helper can resume playback;
        // becoming invisible pauses any playing video.
        if (videoHelper != null) {
            if (visible) {
                videoHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            } else {
                videoHelper.pause();
            }
        }
    }

    @Override
    public void showHomeStatus(String message, boolean refresh) {
        ToastUtils2.showToast(message);
        // The refresh flag says which request failed: a refresh stops the spinner, and a load-more
        // is marked failed so the adapter can offer a retry.
        if (refresh) {
            refreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }


    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }
}
