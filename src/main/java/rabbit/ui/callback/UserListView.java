/*
 * Declares user list outcomes: a list of MsgUserInfo, the same type MsgUserListView uses, or an
 * error.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.MsgUserInfo;

import java.util.List;

public interface UserListView extends BaseView {

    void showUserList(List<MsgUserInfo> infos);

    void showUserListError(String msg);
}
