/*
 * Declares the dynamic feed's callbacks: a list of BlogNewsInfo, one DynamicDetailModel tied to a
 * list position, and an error message.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;

import java.util.List;

/**
 * Unlike BlogView, this feed arrives as a plain List rather than a RealmResults.
 */
public interface DynamicView extends BaseView {

    /**
     * 展示动态详情
     * @param detailInfo
     * @param position
     */
    void showDynamicDetail(DynamicDetailModel detailInfo, int position);

    /**
     * 展示动态列表信息
     * @param newsInfoList
     */
    void showDynamicNews(List<BlogNewsInfo> newsInfoList);

    void showDynamicError(String message);
}
