/*
 * Fills a UserListView with MsgUserInfo lists from two sources. loadMsgUsers queries ClubApi by a
 * last id, and loadMsgUsersPage queries UserRepository.getGiftShop by page number and size. Both
 * pass a SafeNextSubscriber to fpzGVq2o, hand the result to addSubscribe, and report to the same
 * showUserList and showUserListError, so the view cannot tell which source a list came from.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.data.model.MsgUserInfo;

import java.util.List;

import base.BasePresenter;
import rabbit.ui.callback.UserListView;
import app.user.ClubApi;
import app.user.UserRepository;
import app.net.response.SafeNextSubscriber;

public class MsgUserPresenter extends BasePresenter<UserListView> {

    public MsgUserPresenter(UserListView view) {
        super(view);
    }

    public void loadMsgUsers(String lastId) {
        addSubscribe(ClubApi.getMsgUsers(lastId).fpzGVq2o(new SafeNextSubscriber<List<MsgUserInfo>>() {

            @Override
            public void onSafeNext(List<MsgUserInfo> data) {
                super.onSafeNext(data);
                mView.showUserList(data);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mView.showUserListError(error);
            }
        }));
    }


    /**
     * Both numbers are converted with String.valueOf before the call, so page 2 of size 20 is sent
     * as "2" and "20".
     */
    public void loadMsgUsersPage(int pageIndex,int pageSize) {
        addSubscribe(UserRepository.getGiftShop(String.valueOf(pageIndex),String.valueOf(pageSize)).fpzGVq2o(new SafeNextSubscriber<List<MsgUserInfo>>() {

            @Override
            public void onSafeNext(List<MsgUserInfo> data) {
                super.onSafeNext(data);
                mView.showUserList(data);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mView.showUserListError(error);
            }
        }));
    }

}
