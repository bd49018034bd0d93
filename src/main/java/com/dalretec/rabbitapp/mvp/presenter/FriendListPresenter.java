package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.SearchResult;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.modellib.net.ApiGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.NearbyService;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import app.user.UserRepository;
import base.BasePresenter;
import channel.ChannelUtils;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import rabbit.ui.callback.HomePageView;

/**
 * Loads one home tab's friend list a page of 20 at a time (nearby/search.php, with the float ad),
 * with the tab's banner and, for a page that shows it, the recommend header's first 5; and greets
 * a friend from the list.
 */
public class FriendListPresenter extends BasePresenter<HomePageView> {
    private static final int PAGE_SIZE = 20;

    public FriendListPresenter(HomePageView view) {
        super(view);
    }

    /**
     * The first page and the banner at the tab's position. One column gets the small row (type
     * 2), any other span the large card (type 1). A missing banner leaves only the list; a failed list
     * stops the refresh with a message. With userRefresh the page shows the recommend header.
     */
    public void loadFriends(String tabName, boolean readCache, UserInfo user, final int spanCount,
                            int tabPosition, final boolean userRefresh) {
        Single<List<BannerInfo>> banners = UserRepository.cacheBanner(tabPosition)
                .map(banner -> {
                    List<BannerInfo> list = new ArrayList<>();
                    list.add(banner);
                    return list;
                })
                .onErrorReturnItem(new ArrayList<>());
        Single<List<Friend>> recommends = userRefresh
                ? UserRepository.getFriendList("recommend", "0", "5").firstOrError().onErrorReturnItem(new ArrayList<>())
                : Single.just(new ArrayList<>());
        Single.zip(search(tabName, user, 0), banners, recommends, (result, bannerList, recommendList) -> {
            List<BaseMultiItem> page = items(result, spanCount);
            if (mView != null) {
                mView.setRefreshing(userRefresh);
                mView.showHomeData(page, bannerList, recommendList, result.realmGet$floatAd());
            }
            return page;
        }).subscribe(observer());
    }

    public void loadMore(String tabName, int offset, UserInfo user, int spanCount) {
        search(tabName, user, offset).map(result -> items(result, spanCount)).subscribe(new SimpleSingleObserver<List<BaseMultiItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(List<BaseMultiItem> page) {
                if (mView != null) {
                    mView.showItems(page);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.showHomeStatus(msg, false);
                }
            }
        });
    }

    /**
     * Greets the friend at the data index; the reply's voice greeting (url and duration) goes to
     * showUpdateDialog, which marks the row greeted.
     */
    public void greet(final int index, final String userId) {
        accost(userId).subscribe(new SimpleSingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(Object reply) {
                        if (mView != null) {
                            mView.showUpdateDialog(text(reply, "url"), text(reply, "duration"), userId, index);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mView != null) {
                            mView.onTipMsg(msg);
                        }
                    }
                });
    }

    /** Greets userId (user/accost.php); the reply may carry the voice greeting's url and duration. */
    public static Single<Object> accost(String userId) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return ApiGenerator.getApi(NearbyService.class)
                .accostUser(userId, timestamp, ChannelUtils.sign("userid", userId, "timestamp", timestamp))
                .compose(ResponseTransformer.<Object>forType(Map.class));
    }

    /** Nothing waits for the screen to come back: results reach it as they arrive. */
    public void onResume() {
    }

    private static String text(Object reply, String key) {
        Object value = reply instanceof Map ? ((Map) reply).get(key) : null;
        return value == null ? null : String.valueOf(value);
    }

    /** A page of the tab for this user's gender and verification, from offset on. */
    private Single<SearchResult> search(String tabName, UserInfo user, int offset) {
        return ApiGenerator.getApi(NearbyService.class)
                .searchUsers(tabName, user == null ? 0 : user.realmGet$gender(), user == null ? 0 : user.realmGet$videoVerified(),
                        0, 0, offset, (int) (System.currentTimeMillis() / 1000), PAGE_SIZE)
                .compose(ResponseTransformer.<SearchResult>forType(SearchResult.class));
    }

    private static List<BaseMultiItem> items(SearchResult result, int spanCount) {
        List<BaseMultiItem> page = new ArrayList<>();
        if (result.realmGet$friendList() != null) {
            for (Object friend : result.realmGet$friendList()) {
                page.add(new BaseMultiItem(spanCount == 1 ? 2 : 1, (Friend) friend));
            }
        }
        return page;
    }

    private SimpleSingleObserver<List<BaseMultiItem>> observer() {
        return new SimpleSingleObserver<List<BaseMultiItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.showHomeStatus(msg, true);
                }
            }
        };
    }
}
