package com.dalretec.rabbitapp.mvp.presenter;

import app.net.response.SafeNextSubscriber;
import app.net.response.SingletonHolder;
import app.user.ClubApi;
import base.BasePresenter;
import rabbit.ui.callback.DataLoadView;

public class ClubNoticePresenter extends BasePresenter<DataLoadView> {
    public ClubNoticePresenter(DataLoadView view) {
        super(view);
    }

    /**
     * imagePath is forwarded to ClubApi as given; without a file there the notice goes without a picture.
     */
    public void saveNotice(String clubId, String title, String descript, String imagePath){
        addSubscribe(ClubApi.updateClubNotice(clubId,title,descript,imagePath)
                .toFlowable()
                .subscribeWith(new SafeNextSubscriber<SingletonHolder>(){

                    // onDataLoaded marks the notice as saved. Failures reach the view only as a tip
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
