/*
 * Declares how history reaches its view: a batch of IMMessage objects, or a single BaseCustomMsg
 * through a separate callback.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgHistoryView extends BaseView {

    void onHistoryMessages(List<IMMessage> messages);

    void onHistoryCustomMsg(BaseCustomMsg customMsg);
}
