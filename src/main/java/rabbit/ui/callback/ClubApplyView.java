/*
 * Declares club application callbacks: the list of ClubApplyInfo, and an apply outcome as a
 * message plus an int code.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.club.ClubApplyInfo;

import java.util.List;

public interface ClubApplyView extends BaseView {

    void showApplyResult(String msg, int code);

    void showApplyList(List<ClubApplyInfo> applyList);
}
