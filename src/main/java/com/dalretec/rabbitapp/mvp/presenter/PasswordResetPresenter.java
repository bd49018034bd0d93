package com.dalretec.rabbitapp.mvp.presenter;

import app.net.response.SafeNextSubscriber;
import app.net.response.SingletonHolder;
import app.user.ClubApi;
import base.BasePresenter;
import rabbit.ui.callback.DataLoadView;

public class PasswordResetPresenter extends BasePresenter<DataLoadView> {
    public PasswordResetPresenter(DataLoadView view) {
        super(view);
    }

    /**
     * confimPwd is forwarded to ClubApi as given. It is not compared with newPassword here.
     */
    public void resetPassword(String account, String verifyCode, String newPassword,String confimPwd){
        addSubscribe(ClubApi.updateClubNotice(account,verifyCode,newPassword,confimPwd)
                .toFlowable()
                .subscribeWith(new SafeNextSubscriber<SingletonHolder>(){

                    // onDataLoaded marks the reset as done. Failures reach the view only as a tip
                    // message.
                    @Override
                    public void onSafeNext(SingletonHolder singletonHolder) {
                        super.onSafeNext(singletonHolder);
                        mView.onDataLoaded();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }

                }));
    }

}
