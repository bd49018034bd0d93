/*
 * Adds one no-argument onNoData callback to BaseView for the empty case.
 */
package rabbit.ui.callback;

import base.BaseView;

public interface EmptyStateView extends BaseView {

    void onNoData();
}
