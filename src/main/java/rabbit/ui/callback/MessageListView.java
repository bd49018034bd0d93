/*
 * Declares how incoming messages reach a list view: a batch of IMMessage objects, or a single
 * BaseCustomMsg through its own callback.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MessageListView extends BaseView {

    void onMessagesReceived(List<IMMessage> messages);

    void onCustomMsgReceived(BaseCustomMsg customMsg);
}
