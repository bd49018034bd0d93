/*
 * Declares two success signals: one after verification, and getCodeSuccess, which PhoneCodeView
 * also declares.
 */
package rabbit.ui.callback;

import base.BaseView;

public interface VerifyView extends BaseView {

    void onVerifySuccess();

    void getCodeSuccess();
}
