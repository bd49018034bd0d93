/*
 * Asks the server for pages of interaction notices and, when one is tapped, for the post it is
 * about, then passes each answer to the view. Both callbacks check that the view is still attached
 * before using it, so an answer that arrives after detach is dropped.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;

import java.util.List;

import app.net.response.SimpleSingleObserver;
import app.user.ClubApi;
import base.BasePresenter;
import rabbit.ui.callback.DynamicView;

/**
 * The interaction notices on the user's posts, and the post a notice is about.
 */
public class BlogNewsPresenter extends BasePresenter<DynamicView> {

    public BlogNewsPresenter(DynamicView view) {
        super(view);
    }

    /** 20 notices from item offset on, newest first. */
    public void loadBlogNews(int offset) {
        ClubApi.getBlogNews(offset, 20).subscribe(new SimpleSingleObserver<List<BlogNewsInfo>>() {
            @Override
            public void onSuccess(List<BlogNewsInfo> news) {
                if (mView != null) {
                    mView.showDynamicNews(news);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    // List failures go to showDynamicError, while a failed detail request below
                    // only reaches onTipMsg.
                    mView.showDynamicError(message);
                }
            }
        });
    }

    public void onBlogItemClick(String blogId, final int position) {
        ClubApi.getBlogDetail(blogId).subscribe(new SimpleSingleObserver<DynamicDetailModel>() {
            @Override
            public void onSuccess(DynamicDetailModel detail) {
                // A detail without its blog is dropped silently; position is passed back unchanged
                // so the answer can be matched to the tapped row.
                if (mView != null && detail != null && detail.blog != null) {
                    mView.showDynamicDetail(detail, position);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.onTipMsg(message);
                }
            }
        });
    }
}
