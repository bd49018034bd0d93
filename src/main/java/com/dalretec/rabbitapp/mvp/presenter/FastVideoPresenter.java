package com.dalretec.rabbitapp.mvp.presenter;

import java.util.Map;

import app.net.response.ResultCallback;
import app.user.UserRepository;
import rabbit.ui.callback.NoticeView;

/**
 * The fast video invite's answer to the server: "1" accepts, "2" refuses, "3" lets it lapse (timed
 * out, or no camera or microphone).
 */
public class FastVideoPresenter {

    private NoticeView view;

    public FastVideoPresenter(NoticeView view) {
        this.view = view;
    }

    /**
     * Once the server has the answer the view goes on (showNoticeError: an accepted invite opens
     * its call); the server's refusal is shown as a notice.
     */
    public void replyInvite(String channelId, String deal) {
        UserRepository.dealFastMatch(null, channelId, deal).firstOrError().subscribe(new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                if (view != null) view.showNoticeError(null);
            }

            @Override
            public void onError(String message) {
                if (view != null) view.showNotice(message);
            }
        });
    }
}
