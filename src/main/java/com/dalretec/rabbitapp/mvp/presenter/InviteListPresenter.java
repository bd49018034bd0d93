/*
 * Serves the club invite screen through a FriendSearchView: pages of follows or fans, a lookup by
 * user id, and sending one invite. Each call is subscribed with a SafeNextSubscriber and
 * registered with addSubscribe. Every handler checks that the view is still attached. On failure,
 * the subscriber's own onError runs first, and then the view is told. Friend pages and lookups
 * both end in showSearchResult, while invites only produce tips.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.net.response.SafeNextSubscriber;
import app.net.response.SingletonHolder;
import app.user.ClubApi;
import app.user.UserRepository;
import base.BasePresenter;
import rabbit.ui.callback.FriendSearchView;

/**
 * Lists the user's follows or fans, 20 a page, finds a user by id, and invites one to a club.
 */
public class InviteListPresenter extends BasePresenter<FriendSearchView> {

    public InviteListPresenter(FriendSearchView view) {
        super(view);
    }

    /**
     * tab is "follow" or "funs". A failed page is delivered as null, so the list marks its
     * load-more failed and asks again from the same offset.
     */
    public void getFriendList(String tab, String offset) {
        // The page size is fixed at "20", and the offset string is passed as given.
        addSubscribe(UserRepository.getFriendList(tab, offset, "20")
                .subscribeWith(new SafeNextSubscriber<List<Friend>>() {
                    @Override
                    public void onSafeNext(List<Friend> friends) {
                        if (mView != null) {
                            // A null list on success becomes an empty one. This way the view sees
                            // an empty page, and not the null that marks a failure.
                            mView.showSearchResult(friends == null ? new ArrayList<Friend>() : friends);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The base subscriber handles the error first. Null is then shown as the
                        // result, followed by the message.
                        super.onError(msg);
                        if (mView != null) {
                            mView.showSearchResult(null);
                            mView.onTipMsg(msg);
                        }
                    }
                }));
    }

    /**
     * The text is a user id; the user found is shown as the only row.
     */
    public void search(String text) {
        // Null or blank text sends nothing. Otherwise surrounding spaces are trimmed, so " 1024 "
        // is looked up as "1024".
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        // The single lookup is turned into a Flowable so that it fits SafeNextSubscriber and
        // addSubscribe.
        addSubscribe(UserRepository.getUserInfo(text.trim()).toFlowable()
                .subscribeWith(new SafeNextSubscriber<UserInfo>() {
                    @Override
                    public void onSafeNext(UserInfo user) {
                        if (mView == null) return;
                        // Only the id, nickname and avatar are copied into the row. All other
                        // Friend fields keep their defaults.
                        Friend friend = new Friend();
                        friend.userid = user.realmGet$userid();
                        friend.nickname = user.realmGet$nickname();
                        friend.avatar = user.realmGet$avatar();
                        List<Friend> list = new ArrayList<>();
                        list.add(friend);
                        mView.showSearchResult(list);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        if (mView != null) {
                            // A failed lookup goes to showSearchError rather than to
                            // showSearchResult.
                            mView.showSearchError(msg);
                        }
                    }
                }));
    }

    public void invite(String clubId, String userId) {
        addSubscribe(ClubApi.inviteToClub(clubId, userId).toFlowable()
                .subscribeWith(new SafeNextSubscriber<SingletonHolder>() {
                    @Override
                    public void onSafeNext(SingletonHolder holder) {
                        // Success shows a fixed confirmation text, and the returned holder is not
                        // read.
                        if (mView != null) {
                            mView.onTipMsg("邀请已发送");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        if (mView != null) {
                            mView.onTipMsg(msg);
                        }
                    }
                }));
    }
}
