/*
 * Runs the home friend list tab. It shows a grid of friends paged through FriendListPresenter,
 * with pull-to-refresh and load-more. Header views hold recommended friends and web banners,
 * alongside a floating ad and inline video playback driven by which rows are fully visible. A
 * "quick match" icon fetches free video users through PagePresenter and offers them one at a time
 * in a FreeVideoDialog. initView must run first, because it builds the adapter and decoration and
 * reads the current user that every load needs. The presenters then call back into showHomeData,
 * showItems and showHomeStatus. Shared state such as offset, lastRefreshTime and skipRefresh
 * decides when visibility changes trigger a reload.
 */
package com.dalretec.rabbitapp.module.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.valtaren.xianyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.nertc.view.FreeCallRetryEvent;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.FreeVideoUser;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.rabbitapp.module.freev.FreeVideoDialog;
import com.dalretec.rabbitapp.module.home.adapter.HomListAdapter;
import com.dalretec.rabbitapp.module.home.floatad.FloatAdView;
import com.dalretec.rabbitapp.mvp.presenter.FriendListPresenter;
import com.dalretec.rabbitapp.web.BrowserView;
import com.dalretec.rabbitapp.widget.HomeItemDecoration;

import popup.BasePopup;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import presenter.PagePresenter;

import floatad.FloatAdPresenter;

import rabbit.ui.callback.FreeVideoView;
import rabbit.ui.callback.HomePageView;

import utils.AnimUtils;
import utils.FastClickGuard;
import utils.PermissionUtil;
import utils.ToastUtils2;

import alert.AlertDialogBuilder;

import app.navigation.IntentNavigator;

import app.user.UserRepository;

import router.UrlRouter;

import manager.AppSettingsManager;
import storage.RealmManager;

import events.EventBusHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.ScreenUtils;

/**
 * 首页好友列表
 */
public class NewFriendListFragment extends BasePagerFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, HomePageView, HomeCallback, FreeVideoView {

    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mFriendRecycleView)
    RecyclerView mFriendRecycleView;

    @BindView(R.id.iv_supei)
    ImageView iv_supei;
    @BindView(R.id.tv_supei)
    View tv_supei;
    /**
     * Receives the floating ad data in showHomeData, and is driven by FloatAdPresenter according
     * to list scroll state.
     */
    @BindView(R.id.floatAdView)
    FloatAdView floatAdView;
    /**
     * Paging offset sent with loadMore. onRefresh resets it to 0, and each showHomeData and each
     * non-null showItems adds 20. So a refresh followed by one page leaves it at 40.
     */
    private int offset;
    private FriendListPresenter presenter;
    /**
     * Set only during initView's one-time setup. While it is null, loadData skips loading and
     * onRefresh passes null to the presenter.
     */
    private UserInfo currentUser;
    private HomListAdapter adapter;
    private HomeItemDecoration itemDecoration;

    /**
     * Guards initView's adapter and layout setup so it runs once. It is set only after a current
     * user was found.
     */
    private boolean initialized;
    /**
     * Time of the last load request, compared against a three-minute limit in refreshIfStale.
     */
    private long lastRefreshTime;
    /**
     * Index into freeVideoUsers of the user offered in the free video dialog. It resets to 0
     * whenever a new list arrives.
     */
    private int currentUserIndex = 0;
    /**
     * True after the quick match icon slid back in on idle. It lets the next non-idle state slide
     * the icon out once, instead of on every state change of a drag and fling.
     */
    private boolean scrolling;
    /**
     * Grid column count. It is read from the arguments, with 0 replaced by 2, and then recomputed
     * from the user in initView.
     */
    private int spanCount = 2;
    private int tabPosition = 1;
    /**
     * Header showing recommended friends. It is created lazily by setRefreshing or
     * showRecommendFriends, and its click callback is this fragment.
     */
    private HomeRecommendHeadView recommendHeadView;

    private BasePopup facePopup;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void loadData(boolean visible, boolean anyVisible) {
        // Remembered so that onResume only refreshes when the page was visible at all.
        this.shouldRefreshOnResume = anyVisible;
        if (anyVisible && mRefreshLayout != null) {
            if (presenter == null) {
                presenter = new FriendListPresenter(this);
            }
            // A visible page gets a full load with the refresh spinner shown. Otherwise only a
            // stale or empty list is reloaded.
            if (visible) {
                lastRefreshTime = System.currentTimeMillis();
                mRefreshLayout.setRefreshing(true);
                setupScrollListener();
                // The cache flag comes from stored preferences and defaults to false. onRefresh
                // never reads the cache.
                boolean isReadCache = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false);
                // No load happens until initView has found a current user.
                if (currentUser != null) {
                    presenter.loadFriends(tabName, isReadCache, currentUser, spanCount, tabPosition, true);
                }
            } else {
                refreshIfStale();
                videoHelper.reSetPlayListener();
            }
            presenter.onResume();
        }
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so becoming visible lets the video helper
        // resume playback as if scrolling had stopped. Becoming invisible pauses it.
        if(videoHelper!=null)
        {
            if(anyVisible)
            videoHelper.onScrollStateChanged(0);
            else videoHelper.pause();
        }

    }

    /**
     * Lazily creates the video helper and the float ad presenter, with the ad starting in the idle
     * state. It then attaches a listener that forwards every scroll state to both and reports the
     * fully visible rows to the video helper.
     */
    private void setupScrollListener() {
        if (videoHelper == null) {
            videoHelper = new HomeSingleRecyclerHelper(mFriendRecycleView, R.id.videoView);
        }
        if (floatAdPresenter == null) {
            floatAdPresenter = new FloatAdPresenter(floatAdView);
            floatAdPresenter.setState(RecyclerView.SCROLL_STATE_IDLE);
        }
        mFriendRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // The header count is read once, on the first scroll, and kept for the life of this
            // listener.
            boolean isCountHeader = true;
            int headerSum = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                videoHelper.onScrollStateChanged(newState);
                floatAdPresenter.setState(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast works because the list uses a GridLayoutManager, which extends
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (isCountHeader) {
                    headerSum = NewFriendListFragment.this.adapter.getHeaderLayoutCount();
                    isCountHeader = false;
                }
                // Converts adapter positions to list positions by removing header rows, with a
                // floor at 0. With one header, adapter position 3 becomes list item 2. A result of
                // -1 (no fully visible row) or 0 (the header itself) both become 0.
                int firstListPosition = firstPosition - headerSum > 0 ? firstPosition - headerSum : 0;
                int lastListPosition = lastPosition - headerSum > 0 ? lastPosition - headerSum : 0;
                videoHelper.onScroll(firstListPosition, lastListPosition);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is ignored while a pull refresh is running, so the two requests never overlap
        // on offset.
        if (mRefreshLayout == null || mRefreshLayout.isRefreshing()) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        presenter.loadMore(tabName, offset, currentUser, spanCount);
    }

    @Override
    public void showItems(List<BaseMultiItem> items) {
        if (items != null) {
            if (adapter != null) {
                adapter.addData(items);
                if (items.size() == 0) {
                    //没有加载更多
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
            offset += 20;
        }
    }

    @Override
    public void setRefreshing(boolean userRefresh) {
        if (recommendHeadView == null) {
            recommendHeadView = new HomeRecommendHeadView(getActivity());
            recommendHeadView.setItemClickStateCallback(this);
        }
        if (userRefresh && recommendHeadView.getParent() == null) {
            adapter.addHeaderView(recommendHeadView, 0);
        } else if (!userRefresh && recommendHeadView.getParent() != null) {
            adapter.removeHeaderView(recommendHeadView);
        }
    }

    @Override
    public void showFreeVideoUsers(List<FreeVideoUser> users) {
        if (users != null && !users.isEmpty()) {
            this.freeVideoUsers = users;
            this.currentUserIndex = 0;
            // The quick match icon is revealed only for users whose gender value is not 2.
            if (iv_supei != null && currentUser != null && currentUser.realmGet$gender() != 2) {
                iv_supei.setVisibility(View.VISIBLE);
                tv_supei.setVisibility(View.VISIBLE);
            }
            showFreeVideoDialog(freeVideoUsers.get(0));
        } else {
            showFreeVideoError("暂无免费用户");
        }
    }

    /**
     * Most recently inflated web banner header. showHomeData removes and destroys it before new
     * banners are added.
     */
    private View bannerWebView;

    //增加广告视图
    private void addBannerHeaders(List<BannerInfo> banners) {
        if (banners != null) {
            BrowserView webView;
            for (BannerInfo banner : banners) {
                //根据返回判断是否需要显示
                if ("webview".equals(banner.realmGet$container())) {
                    bannerWebView = LayoutInflater.from(getContext())
                            .inflate(R.layout.header_friend_list_banner_webview, null);
                    webView = bannerWebView.findViewById(R.id.webView);
                    webView.loadPage(banner.realmGet$url());
                    webView.setFocusableInTouchMode(false);
                    adapter.addHeaderView(bannerWebView);
                }
            }
        }
    }

    /**
     * Dialog currently offering a free video user. onCall and onClose set it back to null, so the
     * next showFreeVideoDialog builds a new one.
     */
    private FreeVideoDialog freeVideoDialog;
    private List<FreeVideoUser> freeVideoUsers;
    private FloatAdPresenter floatAdPresenter;

    private void showFreeVideoDialog(FreeVideoUser user) {
        // A missing or finishing activity cannot host the dialog, so nothing is shown.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // While a dialog is attached, only its user is swapped, so at most one free video dialog
        // is shown at a time.
        if (freeVideoDialog != null && freeVideoDialog.isAdded()) {
            freeVideoDialog.setUser(user);
            return;
        }
        //弹超级接待弹窗
        final FreeVideoDialog dialog = FreeVideoDialog.newInstance(user);
        dialog.setListener(new FreeVideoDialog.OnActionListener() {
            @Override
            public void onCall(FreeVideoUser user) {
                dialog.dismiss();
                // The reference is cleared before the call screen opens, so a later retry event
                // creates a fresh dialog.
                freeVideoDialog = null;
                IntentNavigator.openP2pCall(getActivity(), user);
            }

            @Override
            public void onSwitch() {
                // Steps through the list. With three users, switching moves the index 0 to 1 to 2,
                // and the third switch refreshes. The new list then arrives in showFreeVideoUsers,
                // which resets the index and updates the still-attached dialog.
                if (freeVideoUsers != null && currentUserIndex + 1 < freeVideoUsers.size()) {
                    currentUserIndex += 1;
                    if (freeVideoDialog != null && freeVideoDialog.isAdded()) {
                        freeVideoDialog.setUser(freeVideoUsers.get(currentUserIndex));
                    }
                } else {
                    //超过列表，重新加载
                    pagePresenter.refresh();
                }
            }

            @Override
            public void onClose() {
                dialog.dismiss();
                freeVideoDialog = null;
            }
        });
        freeVideoDialog = dialog;
        BaseDialogFragment.showDialogFragment(getActivity(), dialog);
    }

    /**
     * A free call from the pick ended unanswered (busy, rejected, cancelled or timed out): the
     * next free user is offered, or the list is fetched anew past its end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreeCallRetry(FreeCallRetryEvent event) {
        // Unlike onSwitch, this reopens the dialog through showFreeVideoDialog, because onCall has
        // already dismissed it.
        if (freeVideoUsers != null && currentUserIndex + 1 < freeVideoUsers.size()) {
            currentUserIndex += 1;
            showFreeVideoDialog(freeVideoUsers.get(currentUserIndex));
        } else if (pagePresenter != null) {
            pagePresenter.refresh();
        }
    }

    /**
     * Note the argument order: the constructor takes URL, account and duration, while this method
     * receives path, time and account. A new thread is used because the task may touch files and
     * start a download.
     */
    public void sendAudioMessage(String wavPath, String time, String account) {
        new Thread(new AudioSendTask(NewFriendListFragment.this, wavPath, account, time)).start();
    }

    @Override
    public void onResult(int index, String url) {
        // Greeting needs the video permissions. On refusal, the toast names what the permission
        // callback reports as missing.
        PermissionUtil.requestPermissions(getActivity(), new PermissionUtil.PermissionCallback() {


            @Override
            public void onRequestSuccess() {
                presenter.greet(index, url);
            }

            @Override
            public void onRequestFail(String where) {
                ToastUtils2.show(String.format("请同意%s，才可以使用打招呼功能", where));
            }
        }, PermissionUtil.getVideoPermissions());

    }

    /**
     * Set by onCancel, including on every friend click. It makes the next stale refresh in
     * refreshIfStale be skipped once, so returning from a friend's page after three minutes does
     * not reload the list.
     */
    private boolean skipRefresh = false;

    @Override
    public void onCancel() {
        skipRefresh = true;
    }

    @Override
    public void showFreeVideoError(String message) {
        if (iv_supei != null) {
            iv_supei.setVisibility(View.GONE);
            tv_supei.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils2.show(message);
        }
    }

    @Override
    public void showHomeError(String message) {
        // The alert is anchored to the list, so nothing is shown once the view is gone.
        if (mFriendRecycleView == null) {
            return;
        }
        new AlertDialogBuilder(getContext())
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("我确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show(mFriendRecycleView);
    }

    /**
     * Only fills the recommend header with data. Attaching it to the list is done by
     * setRefreshing. Null or empty lists leave the previous data in place.
     */
    private void showRecommendFriends(List<Friend> list) {
        if (getActivity() != null) {
            if (list != null && !list.isEmpty()) {
                if (recommendHeadView == null) {
                    recommendHeadView = new HomeRecommendHeadView(getActivity());
                    recommendHeadView.setItemClickStateCallback(NewFriendListFragment.this);
                }
                recommendHeadView.setData(list);
            }
        }
    }

    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            onFriendItemClick(adapter, position);
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Both tags open the same verification popup and differ only in the explanatory string
            // shown.
            switch (view.getId()) {
                case R.id.tag_img1:
                    //自拍认证
                    showFaceVerifyPopup(getString(R.string.face_self_content), mFriendRecycleView);
                    break;
                case R.id.tag_img2:
                    //真人认证
                    showFaceVerifyPopup(getString(R.string.face_real_content), mFriendRecycleView);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initTO() {
        boolean quickMatchClosed = AppSettingsManager.getInstance().isQuickMatchClosed();
        if (iv_supei != null) {
            if (currentUser != null && currentUser.realmGet$gender() == 2) {
                iv_supei.setVisibility(View.GONE);
            } else {
                iv_supei.setVisibility(!quickMatchClosed ? View.VISIBLE : View.GONE);
            }
            tv_supei.setVisibility(iv_supei.getVisibility());
        }
    }

    private void onFriendItemClick(BaseQuickAdapter adapter, int position) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Repeated taps inside the fast-click window are dropped.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        BaseMultiItem multiItem = (BaseMultiItem) adapter.getItem(position);
        // Items of type 0 span the full row, as set in the span lookup, and carry no friend to
        // open.
        if (multiItem == null || multiItem.item == null || multiItem.itemType == 0) {
            return;
        }
        // Marks the next stale refresh to be skipped, so coming back from the opened page keeps
        // the list and its scroll position.
        onCancel();
        Friend friend = multiItem.item;
        // A copy of the friend is written to Realm before navigating.
        RealmManager.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(friend);
            }
        });
        // A non-empty new_target is opened as a route URL. Otherwise the friend's detail page
        // opens by user id.
        if (!TextUtils.isEmpty(friend.realmGet$new_target())) {
            UrlRouter.open(activity, friend.realmGet$new_target());
        } else {
            IntentNavigator.openFriendDetails(activity, friend.realmGet$userid());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored for onResume, which only refreshes when the fragment is not hidden.
        this.hidden = hidden;
        if (!hidden) {
            refreshIfStale();
        }
    }

    @Override
    public void onRefresh() {
        // Paging restarts from 0, and showHomeData will then raise the offset to 20. Nothing loads
        // if the presenter does not exist yet.
        offset = 0;
        lastRefreshTime = System.currentTimeMillis();
        if (presenter != null) {
            presenter.loadFriends(tabName, false, currentUser, spanCount, tabPosition, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tabName = arguments.getString("tabName");
            spanCount = arguments.getInt("spanCount", 2);
            tabPosition = arguments.getInt("pos", 1);
        }
        // Treats a missing or zero column count as two columns.
        spanCount = spanCount == 0 ? 2 : spanCount;
        // The registration check matters because EventBus throws when the same subscriber is
        // registered twice. onDestroy unregisters.
        if (!EventBusHolder.getDefault().isRegistered(this)) {
            EventBusHolder.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagePresenter != null) {
            pagePresenter.detachView();
        }
        if (recommendHeadView != null) {
            recommendHeadView.setItemClickStateCallback(null);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (videoHelper != null) {
            videoHelper.destroy();
        }
        EventBusHolder.getDefault().unregister(this);
    }

    private boolean shouldRefreshOnResume;
    /**
     * The first onResume is skipped because the initial load is driven by loadData.
     */
    private boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else if (!hidden && isVisible() && shouldRefreshOnResume) {
            refreshIfStale();
        }
        if (presenter != null) {
            presenter.onResume();
        }
    }

    /**
     * An empty list always reloads and shows the spinner. Otherwise a reload happens only if more
     * than 180000 ms passed since lastRefreshTime. A pending skipRefresh absorbs one such stale
     * reload: four minutes after the last load with the flag set, nothing loads and the flag
     * clears, and the next call reloads.
     */
    private void refreshIfStale() {
        boolean needRefresh = System.currentTimeMillis() - lastRefreshTime > 1000 * 60 * 3;
        if (adapter != null && adapter.getData().size() <= 0) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(true);
            }
            onRefresh();
        } else if (needRefresh) {
            if (skipRefresh) {
                skipRefresh = false;
            } else {
                onRefresh();
            }
        }
    }

    private boolean hidden;

    @Override
    public void showHomeStatus(String message, boolean userRefresh) {
        ToastUtils2.show(message);
        if (userRefresh) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
        } else {
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void showUpdateDialog(String content, String duration, String to, int itemPosition) {
        if (adapter == null) {
            return;
        }
        BaseMultiItem item = adapter.getItem(itemPosition);
        if (item != null) {
            item.item.realmSet$index_say_hello("1");
        }
        adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(content)) {
            sendAudioMessage(content, duration, to);
        }
    }

    @Override
    public void showHomeData(List<BaseMultiItem> items, List<BannerInfo> banners, List<Friend> recommends, FloatAdInfo floatAdInfo) {
        // Every view and the decoration must exist, which holds only after initView's one-time
        // setup.
        if (mRefreshLayout == null || adapter == null || mFriendRecycleView == null
                || itemDecoration == null) {
            return;
        }
        mRefreshLayout.setRefreshing(false);
        // The previous web banner is detached and its browser destroyed before the new banners are
        // added.
        if (bannerWebView != null && bannerWebView.getParent() != null) {
            adapter.removeHeaderView(bannerWebView);
            ((BrowserView) bannerWebView.findViewById(R.id.webView)).destroy();
        }
        //推荐列表和广告banner
        showRecommendFriends(recommends);
        addBannerHeaders(banners);
        if (floatAdView != null) {
            floatAdView.setData(floatAdInfo);
        }
        // The decoration gets the final header count before the rows are replaced, so spacing is
        // computed around the current headers.
        itemDecoration.setHeaderCount(adapter.getHeaderLayoutCount());
        adapter.setNewData(items);
        mFriendRecycleView.scrollToPosition(0);
        // Following onRefresh's reset to 0, this leaves the offset at 20 for the first load-more.
        offset += 20;
    }

    private HomeSingleRecyclerHelper videoHelper;

    /**
     * Distance the quick match icon and label slide right when hidden: the icon's measured width
     * plus its right margin.
     */
    private int iconSlideDistance;
    private PagePresenter pagePresenter;

    @Override
    public void initView() {
        pagePresenter = new PagePresenter(this);
        // Measuring with UNSPECIFIED specs gives the icon's natural width before layout has run.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        iv_supei.measure(widthMeasureSpec, heightMeasureSpec);
        iv_supei.setOnClickListener(v -> pagePresenter.refresh());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_supei.getLayoutParams();
        iconSlideDistance = iv_supei.getMeasuredWidth() + params.rightMargin;
        // Slides the icon in whenever scrolling stops and out once when scrolling starts again,
        // using the scrolling flag.
        mFriendRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (iv_supei == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    slideInSuperIcon();
                    scrolling = true;
                } else if (scrolling == true) {
                    slideOutSuperIcon();
                    scrolling = false;
                }
            }
        });
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!initialized) {
            if (presenter == null) {
                presenter = new FriendListPresenter(this);
            }
            currentUser = UserRepository.getCurrentUser();
            // Without a current user, setup stops before initialized is set, so a later initView
            // call tries again.
            if (currentUser == null) {
                return;
            }
            //首页实名认证的显示
            boolean videoVerify = currentUser.realmGet$videoVerified() != 1;
            boolean isFemate = currentUser.realmGet$gender() == 2;
            boolean showGame = videoVerify && isFemate;
            // Two columns for a user with a gender value of 1 or when showGame is true, and one
            // column otherwise. A verified user with a gender value of 2 gets a single column.
            spanCount = (currentUser.realmGet$gender() == 1 || showGame) ? 2 : 1;
            mFriendRecycleView.setBackgroundColor(Color.WHITE);
            int space = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item);
            GridLayoutManager lManager = new GridLayoutManager(activity, spanCount);
            mFriendRecycleView.setLayoutManager(lManager);
            adapter = new HomListAdapter(new ArrayList<>());
            adapter.setListener(this);
            if (currentUser.realmGet$gender() == 1 || showGame) {
                itemDecoration = new HomeItemDecoration(adapter, spanCount, space);
            } else {
                // Single-column layouts pass explicit spacing values to the decoration instead of
                // the default spacing.
                itemDecoration = new HomeItemDecoration(adapter, spanCount, space, 0, space, 0);
            }
            mFriendRecycleView.addItemDecoration(itemDecoration);
            adapter.setOnLoadMoreListener(this, mFriendRecycleView);
            mFriendRecycleView.setAdapter(adapter);
            // Items of type 0 take the whole row, and every other item takes one column.
            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    BaseMultiItem multiItem = adapter.getItem(position);
                    if (multiItem != null && multiItem.getItemType() == 0) {
                        return spanCount;
                    }
                    return 1;
                }
            });
            mRefreshLayout.setFocusable(true);
            mRefreshLayout.setFocusableInTouchMode(true);
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);
            initialized = true;
        }
    }

    public void slideOutSuperIcon() {
        // Both views move from 0 to the slide distance over 300 ms at constant speed.
        // slideInSuperIcon runs the same path in reverse.
        AnimUtils.animate(iv_supei, "translationX", 0, iconSlideDistance, 300, new LinearInterpolator())
                .start();
        AnimUtils.animate(tv_supei, "translationX", 0, iconSlideDistance, 300, new LinearInterpolator())
                .start();
    }

    public void slideInSuperIcon() {
        AnimUtils.animate(iv_supei, "translationX", iconSlideDistance, 0, 300, new LinearInterpolator())
                .start();
        AnimUtils.animate(tv_supei, "translationX", iconSlideDistance, 0, 300, new LinearInterpolator())
                .start();
    }

    private String tabName;

    /**
     * 显示认证说明弹窗
     */
    public void showFaceVerifyPopup(String content, View anchorView) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_reverify_face, null, false);
        TextView txtContent = contentView.findViewById(R.id.content_tv);
        // Each call builds a new popup and replaces facePopup. The popup is as wide as the screen
        // minus 30 dp and dims the background to half.
        facePopup = new BasePopup.FacePopupBuilder(getContext()).setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .setContentView(contentView)
                .setSize(ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        facePopup.prepare();
        contentView.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facePopup.dismiss();
            }
        });
        txtContent.setText(content);
        facePopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils2.show(msg);
    }
}
