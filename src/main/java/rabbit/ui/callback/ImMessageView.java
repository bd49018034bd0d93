/*
 * Declares IM callbacks: send results, two per-account online status entry points, errors and
 * login success.
 */
package rabbit.ui.callback;

import base.BaseView;

public interface ImMessageView extends BaseView {

    void onImSendResult(String msg, String yxAccId);

    void onImStatusChanged(String accId, int online);

    void onImUserStatus(String yxAccId, int online);

    void showImError(String msg);

    void onImLoginSuccess();
}
