/*
 * Declares the home page callbacks: multi-type items, refresh state, a combined home payload,
 * per-type load status, error messages and an update prompt.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.home.BaseMultiItem;

import java.util.List;

public interface HomePageView extends BaseView {

    void showItems(List<BaseMultiItem> multiItems);

    void setRefreshing(boolean refreshing);

    /**
     * One call delivers four separate pieces of home data, so an implementation can render the
     * items, banners, new friends and floating ad together.
     */
    void showHomeData(List<BaseMultiItem> singleModels, List<BannerInfo> bannerInfos,
                      List<Friend> newFriends, FloatAdInfo adInfo);

    void showHomeStatus(String type, boolean success);

    void showHomeError(String msg);

    /**
     * dvc and nvc come as strings together with the url, and force is an int rather than a
     * boolean, so the implementation decides which values count as forced.
     */
    void showUpdateDialog(String dvc, String nvc, String url, int force);
}
