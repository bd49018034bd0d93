/*
 * Adds one callback to BaseView that delivers a RedPacketDetailResult for display.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.RedPacketDetailResult;

public interface RedPacketDetailView extends BaseView {

    void showRedPacketDetail(RedPacketDetailResult result);
}
