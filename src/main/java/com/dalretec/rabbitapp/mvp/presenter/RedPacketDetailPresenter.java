/*
 * Asks the server for one red packet's details and hands the result to the attached view, or the
 * server's message as a tip when the request fails. The subscription goes through addSubscribe.
 * Both callbacks check mView, because the view can be null by the time the answer arrives.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import app.net.response.SafeNextSubscriber;
import app.user.UserRepository;
import base.BasePresenter;
import rabbit.ui.callback.RedPacketDetailView;

import com.dalretec.modellib.data.model.RedPacketDetailResult;

public class RedPacketDetailPresenter extends BasePresenter<RedPacketDetailView> {
    public RedPacketDetailPresenter(RedPacketDetailView view) {
        super(view);
    }

    /**
     * The request is signed with the current time in seconds, which is sent as its timestamp.
     */
    public void loadDetail(String redpacketId) {
        // Milliseconds divided by 1000 give whole seconds, so 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        addSubscribe(UserRepository.getRedPacketDetail(redpacketId, timestamp)
                .subscribeWith(new SafeNextSubscriber<RedPacketDetailResult>() {
                    @Override
                    public void onSafeNext(RedPacketDetailResult result) {
                        // When there is no view, the result is simply dropped.
                        if (mView != null) {
                            mView.showRedPacketDetail(result);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mView != null) {
                            mView.onTipMsg(msg);
                        }
                    }
                }));
    }
}
