/*
 * Adds a single no-argument onDataLoaded signal to BaseView for when loading completes.
 */
package rabbit.ui.callback;

import base.BaseView;

public interface DataLoadView extends BaseView {

    void onDataLoaded();
}
