/*
 * Sends one greeting phrase to many users in a single signed request, and reports the result or
 * the error text to a GreetView. The request's disposable is registered with addSubscribe, which
 * is what cancel relies on. cancel detaches and then re-attaches the same view, so the screen
 * stays bound afterwards.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import android.text.TextUtils;

import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.net.ApiGenerator;

import java.util.List;

import api.NearbyService;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import base.BasePresenter;
import channel.ChannelUtils;
import io.reactivex.disposables.Disposable;
import rabbit.ui.callback.GreetView;

/**
 * Sends the bulk greeting: one phrase to every checked user, in one one-click-reply call.
 */
public class GreetPresenter extends BasePresenter<GreetView> {

    public GreetPresenter(GreetView view) {
        super(view);
    }

    public void sendGreeting(List<Long> userIds, String content) {
        // The ids are joined with commas. For example, [12, 34] becomes "12,34", and an empty list
        // gives an empty string.
        String ids = TextUtils.join(",", userIds);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature covers the joined ids, the content and the second-resolution timestamp,
        // and the last argument is passed as null.
        ApiGenerator.getApi(NearbyService.class)
                .oneClickReply(ids, content, timestamp, ChannelUtils.sign("userids", ids, "content", content, "timestamp", timestamp), null)
                .compose(ResponseTransformer.<GreetHelloResult>forType(GreetHelloResult.class))
                .subscribe(new SimpleSingleObserver<GreetHelloResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable with the presenter is what makes this request
                        // reachable from cancel.
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(GreetHelloResult result) {
                        if (mView != null) {
                            mView.showGreetHelloResult(result);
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

    /** Drops the greeting still in flight; the view stays attached. */
    public void cancel() {
        // The view is read before detachView clears it, and then handed back to attachView.
        GreetView view = mView;
        detachView();
        attachView(view);
    }
}
