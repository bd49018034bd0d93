// Stand-in for the QQ open SDK's IUiListener: the callback of a login, share or request.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
