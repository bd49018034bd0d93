/*
 * Declares the blog feed view's callbacks: banners, the feed as a Realm query result of
 * DynamicModel, one detail model tied to a list position, and per-position follow, type and like
 * updates.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import io.realm.RealmResults;

import java.util.List;

public interface BlogView extends BaseView {

    void onFollowChanged(int position);

    void showBlogError(String msg);

    void showBlogDetail(DynamicDetailModel detailModelList, int position);

    void onBlogTypeChanged(int position);

    void showBlogBanners(List<BlogBannerInfo> bannerInfos);

    /**
     * Takes the io.realm RealmResults collection directly instead of a plain List.
     */
    void showRealmDynamics(RealmResults<DynamicModel> dynamics);

    /**
     * The like result arrives as a plain Object, so an implementation has to cast it to whatever
     * type its caller passes.
     */
    void onLikeResult(Object data, int position);
}
