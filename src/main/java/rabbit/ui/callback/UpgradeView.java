/*
 * Adds one callback to BaseView that delivers an InitConfig_Upgrade object to the view.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.InitConfig_Upgrade;

public interface UpgradeView extends BaseView {

    void showUpgradeInfo(InitConfig_Upgrade data);
}
