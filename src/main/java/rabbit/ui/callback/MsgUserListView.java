/*
 * Declares two MsgUserInfo list callbacks: showMsgUsers for a list, and showMoreMsgUsers for a
 * further batch.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.MsgUserInfo;

import java.util.List;

public interface MsgUserListView extends BaseView {

    void showMoreMsgUsers(List<MsgUserInfo> infos);

    void showMsgUsers(List<MsgUserInfo> infos);
}
