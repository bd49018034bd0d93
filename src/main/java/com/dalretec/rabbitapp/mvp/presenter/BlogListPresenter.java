package com.dalretec.rabbitapp.mvp.presenter;

import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;

import java.util.List;
import java.util.function.Consumer;

import app.net.response.SafeNextSubscriber;
import app.net.response.SimpleSingleObserver;
import app.user.ClubApi;
import base.BasePresenter;
import call.ResultCall;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import rabbit.ui.callback.BlogView;

/**
 * The blog lists' requests: pages of a list type, a post's detail, praise, flower and delete.
 * Each answer goes to the view with the row position it was asked for.
 */
public class BlogListPresenter extends BasePresenter<BlogView> {

    public BlogListPresenter(BlogView view) {
        super(view);
    }

    /** Loads the banners shown over the lists. */
    public void start() {
        answer(ClubApi.getBlogBanners(), banners -> mView.showBlogBanners(banners));
    }

    /** One page of the list type from item offset on; the view takes it as a refresh when offset is 0. */
    public void getBlogList(final String type, int offset) {
        addSubscribe(ClubApi.getDynamicList(type, offset, 20, false).subscribeWith(new SafeNextSubscriber<DynamicResult>() {
            @Override
            public void onSafeNext(DynamicResult result) {
                mView.showRealmDynamics(keep(type, result.realmGet$dynamicList()));
            }

            @Override
            public void onError(String message) {
                mView.showBlogError(message);
            }
        }));
    }

    /** The page as the rows of the list type's own Realm, which holds the last page loaded. */
    private static RealmResults<DynamicModel> keep(String type, final List<DynamicModel> page) {
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name("blogs_" + type).inMemory().build());
        realm.executeTransaction(r -> {
            r.delete(DynamicModel.class);
            for (DynamicModel blog : page) {
                r.copyToRealm(blog);
            }
        });
        RealmResults<DynamicModel> rows = realm.where(DynamicModel.class).findAll();
        realm.close();
        return rows;
    }

    public void getBlogDetail(String blogId, final int position) {
        answer(ClubApi.getBlogDetail(blogId), detail -> {
            if (detail != null && detail.blog != null) {
                mView.showBlogDetail(detail, position);
            }
        });
    }

    /** A praised row is marked through onBlogTypeChanged. */
    public void praiseBlog(String blogId, final int position) {
        answer(ClubApi.praiseBlog(blogId), result -> mView.onBlogTypeChanged(position));
    }

    /** The new flower count, as text, goes to onLikeResult. */
    public void sendFlower(String blogId, final int position) {
        answer(ClubApi.sendFlower(blogId), count -> mView.onLikeResult(count, position));
    }

    /** A deleted row is dropped through onFollowChanged. */
    public void deleteBlog(String blogId, final int position) {
        answer(ClubApi.deleteBlog(blogId), result -> mView.onFollowChanged(position));
    }

    /** Hands the answer on while the view is there; an error reaches the view as a tip. */
    private <T> void answer(ResultCall<T> call, final Consumer<T> done) {
        call.subscribe(new SimpleSingleObserver<T>() {
            @Override
            public void onSuccess(T result) {
                if (mView != null) {
                    done.accept(result);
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
