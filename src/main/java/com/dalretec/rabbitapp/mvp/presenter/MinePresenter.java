/*
 * Loads the personal-centre screen into a MineView: a menu from ConfigRepository and user details
 * from UserRepository. loadUserInfo fetches and saves the user, and only when that emits does it
 * call loadUserExtInfo, which feeds showUserExt. The menu callback goes straight to the repository
 * instead of through addSubscribe.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;

import base.BasePresenter;
import rabbit.ui.callback.MineView;
import app.user.ConfigRepository;
import app.user.UserRepository;
import app.net.response.SafeNextSubscriber;
import app.net.response.SimpleSingleObserver;
import utils.ToastUtils2;

/**
 * Desc    : 个人中心
 */
public class MinePresenter extends BasePresenter<MineView> {

    public MinePresenter(MineView view) {
        super(view);
    }

    /**
     * A failure shows a warning toast directly instead of using the view, so it appears even when
     * mView is null.
     */
    public void loadMineMenu() {
        ConfigRepository.getInstance().getMineMenu(new SimpleSingleObserver<MineMenuEntity>() {
            @Override
            public void onSuccess(MineMenuEntity value) {
                // The callback may fire after the view is gone, so a null view drops the menu.
                if (mView == null) return;
                mView.showMineMenu(value);
            }

            @Override
            public void onError(String msg) {
                ToastUtils2.showWarning(msg);
            }
        });
    }
    public void loadUserInfo(String userId) {
        addSubscribe(UserRepository.fetchAndSaveUser(userId)
                .toFlowable()
                .subscribeWith(new SafeNextSubscriber<UserInfo>() {

                    // The fetched UserInfo is not given to the view. It only serves as the signal
                    // to start the dependent extra-info request.
                    @Override
                    public void onNext(UserInfo data) {
                        super.onNext(data);
                        loadUserExtInfo();
                    }

                    // The error is left to the base subscriber: the view is not told and
                    // loadUserExtInfo is not attempted.
                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }
                }));
    }

    public void loadUserExtInfo() {
        addSubscribe(
                UserRepository.getUserExtInfo()
                        .subscribeWith(new SafeNextSubscriber<UserExtInfo>() {

                            @Override
                            public void onNext(UserExtInfo data) {
                                super.onNext(data);
                                // A null mView drops the result, since this can also run as a
                                // follow-up to loadUserInfo.
                                if (mView == null) return;
                                mView.showUserExt(data);
                            }

                            @Override
                            public void onError(String error) {
                                super.onError(error);
                            }
                        }));
    }

}
