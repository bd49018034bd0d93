/*
 * Declares the three outcomes a comment list can reach its view with: an error message, an
 * explicit empty state, or a list of BlogCommentInfo.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;

import java.util.List;

public interface BlogCommentView extends BaseView {

    void showCommentError(String msg);

    void showCommentEmpty();

    void showCommentList(List<BlogCommentInfo> commentInfoList);
}
