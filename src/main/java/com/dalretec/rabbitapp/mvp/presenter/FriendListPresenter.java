package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.Friend;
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
 * Loads one home tab's friend list a page of 20 at a time, with the tab's banner, and greets a
 * friend from the list.
 */
public class FriendListPresenter extends BasePresenter<HomePageView> {
    private static final String PAGE_SIZE = "20";

    public FriendListPresenter(HomePageView view) {
        super(view);
    }

    /**
     * The first page and the banner at the tab's position. One column gets the small row (type
     * 2), any other span the large card (type 1). A missing banner leaves only the list; a failed list
     * stops the refresh with a message.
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
        Single.zip(friendsPage(tabName, "0", spanCount), banners, (page, bannerList) -> {
            if (mView != null) {
                mView.showHomeData(page, bannerList, null, null);
            }
            return page;
        }).subscribe(observer());
    }

    public void loadMore(String tabName, int offset, UserInfo user, int spanCount) {
        friendsPage(tabName, String.valueOf(offset), spanCount).subscribe(new SimpleSingleObserver<List<BaseMultiItem>>() {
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
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        ApiGenerator.getApi(NearbyService.class)
                .accostUser(userId, timestamp, ChannelUtils.sign("userid", userId, "timestamp", timestamp))
                .compose(ResponseTransformer.<Object>forType(Map.class))
                .subscribe(new SimpleSingleObserver<Object>() {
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

    /** Nothing waits for the screen to come back: results reach it as they arrive. */
    public void onResume() {
    }

    private static String text(Object reply, String key) {
        Object value = reply instanceof Map ? ((Map) reply).get(key) : null;
        return value == null ? null : String.valueOf(value);
    }

    private Single<List<BaseMultiItem>> friendsPage(String tabName, String offset, final int spanCount) {
        return UserRepository.getFriendList(tabName, offset, PAGE_SIZE).firstOrError().map(friends -> {
            List<BaseMultiItem> page = new ArrayList<>();
            for (Friend friend : friends) {
                page.add(new BaseMultiItem(spanCount == 1 ? 2 : 1, friend));
            }
            return page;
        });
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
