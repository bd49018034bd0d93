package rabbit.ui.callback;

import base.BaseView;

/**
 * Code sending has start, error and success callbacks, reported separately.
 */
public interface PhoneCodeView extends BaseView {

    void onCodeSendStart();

    void showCodeSendError(String msg);

    void getCodeSuccess();
}
