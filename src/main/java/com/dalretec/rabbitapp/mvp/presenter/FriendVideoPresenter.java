package com.dalretec.rabbitapp.mvp.presenter;

import app.net.response.SimpleSingleObserver;
import app.user.UserRepository;
import base.BasePresenter;

import com.dalretec.modellib.data.model.UserInfo;

import io.reactivex.Single;

import rabbit.ui.callback.GiftView;

/**
 * Loads the user whose photos and videos the friend video screen pages through.
 */
public class FriendVideoPresenter extends BasePresenter<GiftView> {

    public FriendVideoPresenter(GiftView view) {
        super(view);
    }

    /**
     * With save, the loaded user is also stored as the local copy of that user.
     */
    public void getUserInfo(String userId, boolean save) {
        Single<UserInfo> request = save ? UserRepository.fetchAndSaveUser(userId) : UserRepository.getUserInfo(userId);
        request.subscribe(new SimpleSingleObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (mView != null) {
                    mView.showGiftReceiver(userInfo);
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
}
