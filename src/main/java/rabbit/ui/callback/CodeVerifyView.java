/*
 * Declares two code verification outcomes: an error message, or a no-argument success signal.
 */
package rabbit.ui.callback;

import base.BaseView;

public interface CodeVerifyView extends BaseView {

    void showCodeError(String msg);

    void onCodeVerified();
}
