/*
 * Creates a club and then fetches the new room's init info in one chain, so the view hears of
 * success only when both requests have succeeded.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.data.model.club.ClubCreateInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;

import org.reactivestreams.Publisher;

import app.net.response.SafeNextSubscriber;
import app.user.ClubApi;
import base.BasePresenter;
import io.reactivex.functions.Function;
import rabbit.ui.callback.ClubCreateView;
import utils.JsonUtils;

/**
 * Creates a club. Success hands the new club's init info, as JSON, to onClubCreated, which
 * opens its room; failure goes to onTipMsg.
 */
public class ClubCreatePresenter extends BasePresenter<ClubCreateView> {

    public ClubCreatePresenter(ClubCreateView view) {
        super(view);
    }

    public void createClub(String name, String avatarPath) {
        // flatMap starts the init request only after the create call emits, using the room id it
        // returned; a failure in either request ends the chain in onError.
        addSubscribe(ClubApi.createClub(name, avatarPath).toFlowable()
                .flatMap(new Function<ClubCreateInfo, Publisher<ClubInitInfo>>() {
                    @Override
                    public Publisher<ClubInitInfo> apply(ClubCreateInfo info) {
                        return ClubApi.getClubInit(info.roomid).toFlowable();
                    }
                })
                .subscribeWith(new SafeNextSubscriber<ClubInitInfo>() {
                    @Override
                    public void onSafeNext(ClubInitInfo info) {
                        if (mView != null) {
                            // The init info is serialized to JSON here, so the view receives a
                            // string rather than the model.
                            mView.onClubCreated(JsonUtils.toJson(info));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // super.onError runs the subscriber's default handling before the tip
                        // reaches the view.
                        super.onError(msg);
                        if (mView != null) {
                            mView.onTipMsg(msg);
                        }
                    }
                }));
    }
}
