package rabbit.ui.callback;

import base.BaseView;

/**
 * The phone login views' contract: getCodeSuccess once the code is sent; after a login,
 * onLoginNeedsProfile when the profile still needs completing, onLoginComplete when it is done.
 */
public interface PhoneCodeView extends BaseView {

    void onLoginNeedsProfile();

    void onLoginComplete(String msg);

    void getCodeSuccess();
}
