/*
 * Shows one tab of the home friend feed as a grid or single-column list with pull-to-refresh,
 * paged loading, header views and a floating ad. FriendListPresenter does the fetching and answers
 * through the FriendListView callbacks: onFriendDataLoaded replaces the list and rebuilds its
 * headers, appendFriendItems adds a page, and onLoadFailed ends either kind of load. initView has
 * to run before any load, because it creates the presenter and the adapter, and the fragment's own
 * first refresh starts from onLoadStateChanged. After that, showing or resuming the fragment
 * refreshes only when the last request is over three minutes old and no item was just opened.
 */
package cn.valtaren.xianyu.module.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.module.home.adapter.HomListAdapter;
import cn.valtaren.xianyu.module.home.floatad.FloatAdView;
import cn.valtaren.xianyu.web.BrowserView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.utils.PropertiesUtil;

import e.a.b.AppNavigator;
import e.a.b.k.f.ItemClickStateCallback;
import e.a.b.k.f.f.FloatAdPresenter;
import e.a.b.l.VideoPlayer;
import e.a.b.m.a.FriendListView;
import e.a.b.m.b.FriendListPresenter;
import e.a.b.o.UrlNavigator;
import e.a.b.s.GridSpaceItemDecoration;

import f.q.b.g.ToastUtil;
import f.r.b.b.UserManager;
import f.r.b.c.b.EventHub;
import f.r.b.c.c.BannerItem;
import f.r.b.c.c.FloatAdData;
import f.r.b.c.c.RecommendItem;
import f.r.b.c.c.UserInfo;
import f.r.b.c.c.s1.FriendListItem;

import h.b.t2;

import java.util.ArrayList;
import java.util.List;

public class NewFriendListFragment extends BasePagerFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, FriendListView, ItemClickStateCallback {

    public static final int DEFAULT_SPAN_COUNT = 2;
    /**
     * These argument keys are shared by buildArguments and onCreate, so both sides must use the
     * same strings.
     */
    public static final String TAB_NAME_KEY = "tabName";
    public static final String SPAN_COUNT_KEY = "spanCount";
    public static final String POS_KEY = "pos";
    public static final int GRID_SPAN_COUNT = 2;
    public static final int DEFAULT_POS = 1;

    @BindView(R.id.rv_list)
    public RecyclerView mFriendRecycleView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_ad)
    public FloatAdView floatAdView;

    public HomListAdapter adapter;
    public FriendListPresenter presenter;
    public HomeRecommendHeadView headView;
    public UserInfo userConfig;
    public String tabName;
    public GridSpaceItemDecoration spaceItemDecoration;
    public FloatAdPresenter floatAdPresenter;
    private final List<BrowserView> bannerWebViews = new ArrayList<BrowserView>();

    /**
     * Offset sent with the next loadMore call. onRefresh resets it to 0 and each delivered page
     * adds 20: a refresh leaves it at 20, then the next loadMore asks for offset 20 and moves it
     * to 40.
     */
    public int pageOffset;
    /**
     * onCreate sets this from the arguments, but initView then overwrites it from the user's
     * layout type, and that later value is what the presenter and the span lookup see.
     */
    public int spanCount = DEFAULT_SPAN_COUNT;
    public int position = DEFAULT_POS;

    /**
     * Time in milliseconds of the last refresh or load-more request; autoRefreshIfStale measures
     * staleness from it.
     */
    public long lastRefreshTime;

    public boolean hidden; //当前可见状态
    /**
     * Holds the last loading flag passed to onLoadStateChanged, and onResume auto-refreshes only
     * while it is true.
     */
    public boolean dataLoaded; //是否请求有数据

    public VideoPlayer videoPlayer;
    /**
     * Set only at the very end of initView, so an early return there (no activity or no user info)
     * lets a later call try again.
     */
    public boolean initialized;

    public BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            handleItemClick(adapter, position);
        }
    };

    // 标志是否是第一次进入当前页面
    public boolean firstResume = true;

    // 标志是否忽略下次刷新
    public boolean skipNextRefresh = false;

    /**
     * A failed refresh only stops the spinner, while a failed page puts the adapter's load-more
     * footer into its failed state so that page can be asked for again.
     */
    @Override
    public void onLoadFailed(String error, boolean refresh) {
        ToastUtil.show(error);
        if (refresh) {
            mRefreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void appendFriendItems(List<FriendListItem> data) {
        if (data != null) {
            adapter.addData(data);
            if (data.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            pageOffset += 20;
        }
    }

    @Override
    public void initView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (initialized) {
            return;
        }

        presenter = new FriendListPresenter(this);
        userConfig = UserManager.getUserInfo();
        // Without user info the method stops before initialized is set, which leaves the list
        // without an adapter until a later call gets through.
        if (userConfig == null) {
            return;
        }

        // Layout type 1 gives two columns and any other value gives a single column.
        spanCount = userConfig.getLayoutType() == 1 ? 2 : 1;
        mFriendRecycleView.setBackgroundColor(Color.WHITE); //设置RecycleView的背景

        // getDimensionPixelSize returns pixels, so spaceDp already holds px. Layout type 1 uses
        // the uniform-spacing decoration; otherwise spaceDp goes in the first and third extra
        // arguments and 0 in the second and fourth.
        int spaceDp = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
        mFriendRecycleView.setLayoutManager(gridLayoutManager);
        adapter = new HomListAdapter(new ArrayList<FriendListItem>());
        adapter.setFriendListView(this);

        //行间距
        if (userConfig.getLayoutType() == 1) {
            spaceItemDecoration = new GridSpaceItemDecoration(adapter, spanCount, spaceDp);
        } else {
            spaceItemDecoration = new GridSpaceItemDecoration(adapter, spanCount, spaceDp, 0, spaceDp, 0);
        }
        mFriendRecycleView.addItemDecoration(spaceItemDecoration);
        // 设置加载更多
        adapter.setOnLoadMoreListener(this, mFriendRecycleView);
        mFriendRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this.itemClickListener);
        // Items of type 0 fill a whole row and every other item takes one cell. With two columns,
        // a type-0 item stands alone and the rest sit in pairs; a null item also gets one cell.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                FriendListItem item = adapter.getItem(position);
                if (item != null && item.getItemType() == 0) {
                    return spanCount;
                }
                return 1;
            }
        });
        mRefreshLayout.setFocusable(true);
        mRefreshLayout.setFocusableInTouchMode(true);

        // 设置刷新View样式
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
        // 刷新控件设置刷新事件
        mRefreshLayout.setOnRefreshListener(this);

        initialized = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = this.getArguments();
        if (arg != null) {
            tabName = arg.getString(TAB_NAME_KEY);
            spanCount = arg.getInt(SPAN_COUNT_KEY, DEFAULT_SPAN_COUNT);
            position = arg.getInt(POS_KEY, DEFAULT_POS);
        }

        // getInt falls back to its default only when the key is absent, so an explicitly stored 0
        // is mapped to 2 here.
        spanCount = (spanCount == 0) ? DEFAULT_SPAN_COUNT : spanCount;
    }

    /**
     * Each release is null-checked because the head view, presenter and player are all created
     * lazily and may never have existed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (headView != null) {
            this.headView.setItemClickStateCallback(null);
        }

        if (presenter != null) {
            presenter.detachView();
        }

        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * Stores the state that onResume checks, and becoming visible again runs the stale check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        this.hidden = hidden;

        // 从隐藏状态切换到不隐藏状态
        if (!hidden) {
            autoRefreshIfStale();
        }
    }

    /**
     * Skipped while the refresh spinner is showing, so a page request never runs alongside a
     * refresh that resets pageOffset. A load-more also counts as recent activity for the staleness
     * timer.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!mRefreshLayout.isRefreshing()) {
            lastRefreshTime = System.currentTimeMillis();
            presenter.loadMore(tabName, pageOffset, userConfig, spanCount);
        }
    }

    /**
     * Handles pull-to-refresh and is reused by autoRefreshIfStale. It always tells the presenter
     * not to read the cache, unlike the first refresh in onLoadStateChanged, and it does nothing
     * before initView has created the presenter.
     */
    @Override
    public void onRefresh() {
        pageOffset = 0;
        lastRefreshTime = System.currentTimeMillis();
        if (presenter != null) {
            presenter.refresh(tabName, false, userConfig, spanCount, position, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume is skipped because the initial load comes through onLoadStateChanged.
        // Later resumes refresh only when the fragment is not hidden, is visible and is marked as
        // loaded.
        if (firstResume) {
            firstResume = false;
        } else if (!hidden && isVisible() && dataLoaded) {
            autoRefreshIfStale();
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public void init() {
    }

    @Override
    public void onTipMsg(int msgId) {
    }

    /**
     * Creates the video player and the float-ad presenter only once. It then attaches a scroll
     * listener that passes each scroll state to both and tells the player which data rows are
     * fully visible.
     */
    private void initScrollHelpers() {
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer(mFriendRecycleView, R.id.videoView);
        }

        if (floatAdPresenter == null) {
            floatAdPresenter = new FloatAdPresenter(floatAdView);
            floatAdPresenter.setScrollState(RecyclerView.SCROLL_STATE_IDLE);
        }

        mFriendRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int headerCount;
            public boolean headerCountReady;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                videoPlayer.setScrollState(newState);
                floatAdPresenter.setScrollState(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();

                // 由于首页有head，真实的数据索引要把header数量去除
                if (!headerCountReady || headerCount != adapter.getHeaderLayoutCount()) {
                    // The header count is read again whenever the adapter's count changes, because
                    // each data load rebuilds the headers.
                    headerCount = adapter.getHeaderLayoutCount();
                    headerCountReady = true;
                }

                // Turns adapter positions into data indexes and clamps at 0: with 2 headers,
                // position 5 becomes 3, while positions 0 to 2 all become 0.
                firstVisiblePos = firstVisiblePos - headerCount > 0 ?
                        firstVisiblePos - headerCount : 0;
                lastVisiblePos = lastVisiblePos - headerCount > 0 ?
                        lastVisiblePos - headerCount : 0;

                videoPlayer.updateVisibleRange(firstVisiblePos, lastVisiblePos);
            }
        });

    }

    /**
     * handleItemClick calls this before navigating, so the next stale refresh is skipped.
     */
    @Override
    public void onItemClicked() {
        skipNextRefresh = true;
    }

    public static Bundle buildArguments(String tabName, int spanCount, int pos) {
        Bundle bundle = new Bundle();
        bundle.putString(TAB_NAME_KEY, tabName);
        bundle.putInt(SPAN_COUNT_KEY, spanCount);
        bundle.putInt(POS_KEY, pos);

        return bundle;
    }

    /**
     * Does nothing while detached or on a fast double click, and reacts only to items that are not
     * full-row and carry a recommend entry. The item is first dispatched through EventHub, then
     * its URL opens if it has one, otherwise the detail page for its id.
     */
    private void handleItemClick(BaseQuickAdapter adapter, int position) {
        FragmentActivity activity = getActivity();
        if (activity == null || DoubleUtils.isFastDoubleClick()) {
            return;
        }

        FriendListItem fi = (FriendListItem) adapter.getItem(position);
        if (fi != null && fi.recommend != null && fi.itemType != 0) {
            this.onItemClicked();
            final RecommendItem item = fi.recommend;
            EventHub.getInstance().dispatch(new t2.f_2() {
                @Override
                public void a(t2 t) {
                    t.d(item);
                }
            });
            if (!TextUtils.isEmpty(item.getUrl())) {
                UrlNavigator.open(activity, item.getUrl());
            } else {
                // 跳转到详情页
                AppNavigator.openDetail(activity, item.getId());
            }
        }
    }

    /**
     * 180000 ms is three minutes. The skip flag is used up only when the data is stale: after an
     * item click, a return within three minutes leaves the flag set, the next stale check clears
     * it without refreshing, and the check after that refreshes.
     */
    private void autoRefreshIfStale() {

        // 检测最后一次刷新的时间是否超过设定的阈值，如果超过则立即刷新数据
        boolean needFresh = (System.currentTimeMillis() - lastRefreshTime) > 180000L;
        if (!needFresh) {
            return;
        }

        // 如果刚刚点击过列表项，则忽略这次刷新
        if (skipNextRefresh) {
            skipNextRefresh = false;
            return;
        }

        this.onRefresh();
    }

    /**
     * Nothing is requested while mRefreshLayout is still null. With loading true, refresh picks a
     * full reload (timestamp, spinner, scroll helpers, then a presenter refresh whose cache flag
     * comes from the saved READ_CACHE property), and otherwise only a stale check runs. With
     * loading false the player is paused.
     */
    @Override
    public void onLoadStateChanged(boolean refresh, boolean loading) {
        dataLoaded = loading;

        if (loading && mRefreshLayout != null) {
            if (refresh) {
                lastRefreshTime = System.currentTimeMillis();
                mRefreshLayout.setRefreshing(true);
                initScrollHelpers();
                // 是否读取缓存
                boolean readBuiltin = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false);
                presenter.refresh(tabName, readBuiltin, userConfig, spanCount, position, true);
            } else {
                autoRefreshIfStale();
            }
        }

        if (videoPlayer != null) {
            if (loading) {
                videoPlayer.setScrollState(RecyclerView.SCROLL_STATE_IDLE);
            } else {
                videoPlayer.pause();
            }
        }
    }

    /**
     * The head view is built once and reused. onFriendDataLoaded removes all headers first, so
     * this adds it again on every load, and a null or empty list leaves the list with no recommend
     * head.
     */
    private void addRecommendHead(List<RecommendItem> recommendItems) {
        FragmentActivity activity = getActivity();
        if (activity == null || recommendItems == null || recommendItems.isEmpty()) {
            return;
        }

        if (headView == null) {
            headView = new HomeRecommendHeadView(activity);
            headView.setItemClickStateCallback(this);
        }

        headView.setRecommendData(recommendItems);
        adapter.addHeaderView(headView);
    }

    /**
     * Destroys the web views from the previous load before building new ones. Each banner of type
     * "webview" then becomes a header, and banners of other types are skipped.
     */
    private void addWebViewBanners(List<BannerItem> items) {
        for (BrowserView old : bannerWebViews) {
            old.destroy();
        }
        bannerWebViews.clear();
        if (items != null) {
            for (BannerItem item : items) {
                if ("webview".equals(item.getType())) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_webview, null);
                    BrowserView webView = (BrowserView) view.findViewById(R.id.webView);
                    webView.loadUrl(item.getUrl());
                    bannerWebViews.add(webView);
                    webView.setFocusableInTouchMode(false);
                    adapter.addHeaderView(view);
                }
            }
        }
    }

    /**
     * Headers are rebuilt first, recommend head before web banners, and their count goes to the
     * item decoration before setNewData, so the decoration already has it when the new rows are
     * laid out. The list then jumps to the top, and pageOffset advances by 20 just as in
     * appendFriendItems.
     */
    @Override
    public void onFriendDataLoaded(List<FriendListItem> friends, List<BannerItem> headBanner, List<RecommendItem> recommendItems, FloatAdData floatAd) {
        mRefreshLayout.setRefreshing(false);
        adapter.removeAllHeaderView();
        addRecommendHead(recommendItems);
        addWebViewBanners(headBanner);
        setFloatAdData(floatAd);
        spaceItemDecoration.setHeaderCount(adapter.getHeaderLayoutCount());
        adapter.setNewData(friends);
        mFriendRecycleView.scrollToPosition(0);
        pageOffset += 20;
    }

    /**
     * floatAdView comes from view binding and stays null until binding has run.
     */
    public void setFloatAdData(FloatAdData d) {
        if (floatAdView != null) {
            floatAdView.setData(d);
        }
    }

}
