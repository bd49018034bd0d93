/*
 * Loads a club's join requests and sends the owner's accept or refuse decision for one of them,
 * reporting each outcome to the view. Both requests are registered through addSubscribe and check
 * that the view is attached before calling it; failures run the subscriber's default error
 * handling first and then show the message as a tip.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.data.model.avclub.ClubInviteOptionInfo;
import com.dalretec.modellib.data.model.club.ClubApplyResult;

import java.util.ArrayList;

import app.net.response.SafeNextSubscriber;
import app.user.ClubApi;
import base.BasePresenter;
import rabbit.ui.callback.ClubApplyView;

/**
 * The join requests of a club, and the owner's answer to one of them.
 */
public class ClubApplyPresenter extends BasePresenter<ClubApplyView> {

    public ClubApplyPresenter(ClubApplyView view) {
        super(view);
    }

    public void loadApplyList(String clubId) {
        addSubscribe(ClubApi.getClubApplyList(clubId).toFlowable()
                .subscribeWith(new SafeNextSubscriber<ClubApplyResult>() {
                    @Override
                    public void onSafeNext(ClubApplyResult result) {
                        if (mView != null) {
                            // A missing list is replaced by an empty one, so showApplyList never
                            // receives null and a club with no requests shows an empty list.
                            mView.showApplyList(result.list == null ? new ArrayList<>() : result.list);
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

    /**
     * action "1" accepts, "2" refuses; the view gets the action back with the row's position.
     */
    public void handleApply(String applyId, final String action, final int position) {
        addSubscribe(ClubApi.chooseClubInvite(applyId, action).toFlowable()
                .subscribeWith(new SafeNextSubscriber<ClubInviteOptionInfo>() {
                    @Override
                    public void onSafeNext(ClubInviteOptionInfo info) {
                        if (mView != null) {
                            // The response body is not read; the view gets back the action and
                            // position it passed in, e.g. showApplyResult("1", 3) after accepting
                            // the request at row 3.
                            mView.showApplyResult(action, position);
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
