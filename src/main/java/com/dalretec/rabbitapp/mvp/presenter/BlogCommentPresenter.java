/*
 * Connects blog comment screens to ClubApi. loadComments fetches one page of comments, and
 * sendComment posts a new one. Each call wraps the observe() stream in a SafeNextSubscriber that
 * is registered through addSubscribe. Results and error text go to the BlogCommentView passed to
 * the constructor, which the base class exposes as mView.
 */
package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;

import java.util.List;

import base.BasePresenter;
import rabbit.ui.callback.BlogCommentView;
import app.user.ClubApi;
import app.net.response.SafeNextSubscriber;
import app.net.response.SingletonHolder;

/**
 * Description : 评论
 */
public class BlogCommentPresenter extends BasePresenter<BlogCommentView> {

    public BlogCommentPresenter(BlogCommentView view) {
        super(view);
    }

    /**
     * The page size is fixed at 20, so page n asks for the nth block of 20 comments on the given
     * id. The list goes to showCommentList and any error text goes to showCommentError.
     */
    public void loadComments(String id, int page) {
        addSubscribe(ClubApi.getComments(id, page, 20).observe().subscribeWith(new SafeNextSubscriber<List<BlogCommentInfo>>() {

            @Override
            public void onSafeNext(List<BlogCommentInfo> data) {
                super.onSafeNext(data);
                mView.showCommentList(data);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mView.showCommentError(error);
            }
        }));
    }

    /**
     * On success only showCommentEmpty is called: the posted comment is not passed back and
     * loadComments is not rerun here. A failure is shown through onTipMsg. commentId is passed on
     * unchanged with the blog id and text.
     */
    public void sendComment(String blogId, String content, String commentId) {
        addSubscribe(ClubApi.postComment(blogId, content, commentId)
                .observe()
                .subscribeWith(new SafeNextSubscriber<SingletonHolder>() {

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        mView.onTipMsg(error);
                    }

                    @Override
                    public void onSafeNext(SingletonHolder data) {
                        super.onSafeNext(data);
                        mView.showCommentEmpty();
                    }
                }));
    }

}
