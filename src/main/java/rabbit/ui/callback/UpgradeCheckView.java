/*
 * Adds a single no-argument checkUpgrade method that the implementing view must provide.
 */
package rabbit.ui.callback;

import base.BaseView;

public interface UpgradeCheckView extends BaseView {

    void checkUpgrade();
}
