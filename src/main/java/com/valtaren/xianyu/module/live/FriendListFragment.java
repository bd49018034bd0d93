/*
 * Shows one tab of a paged friend list as a grid inside a swipe-to-refresh layout, with optional
 * banner headers above the items. Arguments made by createArguments set the tab name, column count
 * and banner position. getContentView builds the views once, and loadData starts the first fetch
 * only the first time the page is visible. loadFriends requests friends from mOffset, plus banners
 * for the first page, and one callback fills the adapter, shows banners and settles the refresh
 * and load-more state before advancing mOffset by the number of friends received. Pull-to-refresh
 * resets mOffset to 0, and load-more is ignored while a refresh is running.
 */
package com.valtaren.xianyu.module.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valtaren.modellib.data.local.BannerLoader;
import com.valtaren.modellib.data.model.BannerGroup;
import com.valtaren.modellib.data.model.BannerItem;
import com.valtaren.modellib.data.model.FriendInfo;
import com.valtaren.modellib.data.model.FriendPage;
import com.valtaren.modellib.data.model.UserInfo;
import com.valtaren.modellib.net.ErrorHelper;
import com.valtaren.modellib.net.callback.ApiListCallback;
import com.valtaren.xianyu.R;
import com.valtaren.xianyu.decoration.SpanItemDecoration;
import com.valtaren.xianyu.module.live.adapter.BaseFriendAdapter;
import com.valtaren.xianyu.module.live.adapter.DoubleColumnFriendAdapter;
import com.valtaren.xianyu.module.live.adapter.MultiColumnFriendAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.valtaren.xianyu.web.BrowserView;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ImageLoader2;
import com.pingan.baselibs.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class FriendListFragment extends BasePagerFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Makes getContentView build the list once and return the same layout on every later call.
     */
    private boolean contentViewCreated;
    private RecyclerView mFriendRecycleView;
    private BaseFriendAdapter adapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Count of friends loaded so far. It is the next request's offset, and a value of 0 marks that
     * request as the first page.
     */
    private int mOffset;
    private String tabName;
    private SpanItemDecoration itemDecoration;
    /**
     * Column count. A value of 2 selects DoubleColumnFriendAdapter, and any other value selects
     * MultiColumnFriendAdapter.
     */
    private int mSpanCount = 2;
    /**
     * Banner position. requestBanners asks for banners mPos * 10 and mPos, so pos 3 asks for 30
     * and 3.
     */
    private int mPos = 1;
    /**
     * Set by the friend request's error handler so that onComplete leaves the load-more failure
     * state alone.
     */
    private boolean mLoadMoreFailed;

    /**
     * The keys must match the ones onCreate reads back.
     */
    public static Bundle createArguments(String tabName, int spanCount, int pos) {
        Bundle args = new Bundle();
        args.putString("tabName", tabName);
        args.putInt("spanCount", spanCount);
        args.putInt("pos", pos);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabName = bundle.getString("tabName");
            mSpanCount = bundle.getInt("spanCount", 2);
            mPos = bundle.getInt("pos", 1);
        }
        // A span count of 0 is replaced by 2, because GridLayoutManager rejects fewer than one
        // column.
        mSpanCount = mSpanCount != 0 ? mSpanCount : 2;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public View getContentView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // Without an activity there is no context to build views with, so null is returned.
            return null;
        }
        if (!contentViewCreated) {
            mFriendRecycleView = new RecyclerView(activity);
            mFriendRecycleView.setBackgroundColor(Color.WHITE);
            // The decoration gets the same span count as the GridLayoutManager so that its spacing
            // lines up with the columns.
            itemDecoration = new SpanItemDecoration(mSpanCount, getResources().getDimensionPixelSize(R.dimen.space_friend_list_item), true);
            mFriendRecycleView.addItemDecoration(itemDecoration);
            mFriendRecycleView.setClipToPadding(false);
            mFriendRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mFriendRecycleView.setLayoutManager(new GridLayoutManager(activity, mSpanCount));
            adapter = mSpanCount == 2 ? new DoubleColumnFriendAdapter() : new MultiColumnFriendAdapter();
            // The adapter calls onLoadMoreRequested when the list is scrolled near its end.
            adapter.setOnLoadMoreListener(this, mFriendRecycleView);
            mFriendRecycleView.setAdapter(adapter);
            mFriendRecycleView.addOnItemTouchListener(itemClickListener);
            mRefreshLayout = new SwipeRefreshLayout(activity);
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.addView(mFriendRecycleView);
            contentViewCreated = true;
        }
        return mRefreshLayout;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData(boolean visible, boolean firstTime) {
        // Only the first visible showing fetches anything. Later visits keep the loaded data until
        // the user refreshes. The null check covers the case where getContentView had no activity.
        if (firstTime && visible && mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
            // Only this first load may read cached data, depending on the stored preference.
            // Refresh and load-more always pass false.
            boolean readCache = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false);
            loadFriends(readCache);
        }
    }

    private void loadFriends(boolean readCache) {
        UserInfo userInfo = com.valtaren.modellib.repository.UserManager.getCurrentUser();
        // With no signed-in user nothing can be requested, so the spinner is stopped and no stream
        // is started.
        if (userInfo == null) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        // Captured before the request so the callbacks know which page they are handling, even if
        // mOffset changes.
        final boolean firstPage = mOffset == 0;
        mLoadMoreFailed = false;
        Flowable<FriendPage> rafResult = requestFriends(readCache, userInfo, firstPage);
        // Banners are requested only for the first page. Later pages pass Flowable.wW() in their
        // place.
        Flowable<List<BannerGroup>> bannerObservable = firstPage ? requestBanners(readCache) : Flowable.wW();
        Flowable.b(rafResult, bannerObservable).a(new ApiListCallback<Object>() {
            // Size of the latest friend page. It stays 0 if no page arrives, and onComplete then
            // treats the list as ended.
            private int itemCount;

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onNext(Object pageObj) {
                // Results that arrive after the activity is gone or destroyed are dropped.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                // The banner request yields a List and the friend request yields a FriendPage, so
                // the runtime type tells them apart.
                if (pageObj instanceof List) {
                    showBanners((List<BannerGroup>) pageObj);
                } else {
                    FriendPage page = (FriendPage) pageObj;
                    if (page == null || page.getList() == null) return;
                    itemCount = page.getList().size();
                    if (adapter != null) {
                        if (firstPage) {
                            // The first page replaces the adapter's data, and later pages are
                            // appended.
                            adapter.setNewData(page.getList());
                        } else {
                            adapter.addData(page.getList());
                        }
                    }
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onError(String errorMsg) {
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                ToastUtil.showMessage(errorMsg);
                // On the first page an error only stops the spinner. On a later page the adapter's
                // load-more is marked failed.
                if (firstPage) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    adapter.loadMoreFail();
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onComplete() {
                super.onComplete();
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                if (firstPage) {
                    mRefreshLayout.setRefreshing(false);
                } else if (mLoadMoreFailed) {
                    // load-more was already marked as failed by the request's error handler
                } else if (itemCount == 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                // The offset grows on every completion, the first page included. For example, 20
                // friends after an offset of 20 make the next request start at 40.
                mOffset += itemCount;
            }
        });
    }

    private Flowable<FriendPage> requestFriends(boolean readCache, UserInfo userInfo, final boolean firstPage) {
        // Location and rand are always 0, and each page asks for at most 20 friends.
        float lat = 0.0F;
        float lng = 0.0F;
        int rand = 0;
        int limit = 20;
        return com.valtaren.modellib.repository.DynamicApi.getFriendList(tabName, userInfo.getUserId(), userInfo.getToken(), lat, lng, mOffset, rand, limit, readCache).c(new Function<Throwable, Publisher<FriendPage>>() {
            @Override
            public Publisher<FriendPage> apply(Throwable throwable) throws Exception {
                String errorMsg = ErrorHelper.getErrorMessage(throwable);
                //提示错误
                ToastUtil.showMessage(errorMsg);
                // The error is handled here: a toast is shown and, for a later page, load-more is
                // flagged as failed. The handler then returns Flowable.wW() in place of the failed
                // result.
                if (!firstPage) {
                    mLoadMoreFailed = true;
                    adapter.loadMoreFail();
                }
                return Flowable.wW();
            }
        });
    }

    private Flowable<List<BannerGroup>> requestBanners(boolean readCache) {
        // Each getBanner request is chained with .b(Flowable.ah(BannerGroup.EMPTY)), and the
        // BiFunction joins the two results into one list.
        return Flowable.a(
                com.valtaren.modellib.repository.UserManager.getBanner(mPos * 10, readCache)
                        .b(Flowable.ah(BannerGroup.EMPTY)),
                com.valtaren.modellib.repository.UserManager.getBanner(mPos, readCache)
                        .b(Flowable.ah(BannerGroup.EMPTY)), new BiFunction<BannerGroup, BannerGroup, List<BannerGroup>>() {
                    @Override
                    public List<BannerGroup> apply(BannerGroup ad1, BannerGroup ad2) throws Exception {
                        List<BannerGroup> list = new ArrayList<>();
                        // EMPTY is compared by identity, so only that shared object is skipped. If
                        // both results are EMPTY the list is empty, and showBanners then shows no
                        // header.
                        if (ad1 != BannerGroup.EMPTY) {
                            list.add(ad1);
                        }
                        if (ad2 != BannerGroup.EMPTY) {
                            list.add(ad2);
                        }
                        return list;
                    }
                });
    }

    private void showBanners(List<BannerGroup> groupList) {
        if (adapter != null) {
            // Old headers are removed first so that a refresh does not stack copies of the same
            // banners.
            adapter.removeAllHeaderView();
        }
        if (groupList.isEmpty()) {
            // The decoration is told how many header rows to allow for in its spacing, 0 when
            // there are no banners.
            itemDecoration.setHeaderCount(0);
            return;
        }
        for (final BannerGroup banner : groupList) {
            View view = null;
            // An image banner needs at least one item. A banner of another type, or one with no
            // items, adds no header.
            if ("image".equals(banner.getType()) && banner.getItems() != null && !banner.getItems().isEmpty()) {
                view = LayoutInflater.from(getContext())
                        .inflate(R.layout.header_friend_list_banner_image, mFriendRecycleView, false);
                Banner bannerView = (Banner) view;
                bannerView.dx(6)
                        .dy(1)
                        .H(banner.getItems())
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object o, ImageView imageView) {
                                ImageLoader2.loadImage(((BannerItem) o).getImageUrl(), imageView);
                            }
                        })
                        .wI()
                        .setOnBannerClickListener(new OnBannerClickListener() {
                            @Override
                            public void OnBannerClick(int i) {
                                // banner positions start at 1
                                i -= 1;
                                // After the shift, with 3 items only 0 to 2 go on. Any other
                                // position is ignored.
                                if (i >= banner.getItems().size() || i < 0)
                                    return;
                                BannerItem item = banner.getItems().get(i);
                                if (item == null) {
                                    return;
                                }
                                String url = item.getLinkUrl();
                                com.valtaren.xianyu.tag.UrlTagHandler.handleUrl(getActivity(), url);
                            }
                        });
            } else if ("webview".equals(banner.getType())) {
                // Inflated with no parent, unlike the image header, which is inflated against the
                // recycler view.
                view = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_webview, null);
                BrowserView browserView = (BrowserView) view;
                browserView.load(banner.getUrl());
            }
            if (view != null) {
                adapter.addHeaderView(view);
                adapter.notifyDataSetChanged();
            }
        }
        // For example, one image banner plus one webview banner give a header count of 2.
        itemDecoration.setHeaderCount(adapter.getHeaderLayoutCount());
    }

    @Override
    public void onRefresh() {
        // A zero offset makes loadFriends treat the request as a first page: it replaces the data
        // and asks for banners again.
        mOffset = 0;
        loadFriends(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is skipped while a refresh runs, so no later page is appended during a
        // first-page reload.
        if (!mRefreshLayout.isRefreshing()) {
            loadFriends(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the views and adapter built in getContentView.
        mFriendRecycleView = null;
        adapter = null;
        mRefreshLayout = null;
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            final FragmentActivity context = getActivity();
            if (context == null) return;
            // The adapter parameter hides the field, so the item is read through
            // FriendListFragment.this.adapter.
            final FriendInfo friend = (FriendInfo) FriendListFragment.this.adapter.getItem(position);
            if (friend != null) {
                // Inside a transaction run by BannerLoader, the friend is passed to realm.d. The
                // user detail page then opens with the friend's id.
                BannerLoader.getInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.d(friend);
                    }
                });
                com.valtaren.xianyu.AppNavigator.openUserDetail(context, friend.getUserId());
            }
        }
    };
}
