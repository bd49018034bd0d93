// Stand-in for the NIM avchat SDK's AVChatCallback (result of an async call operation).
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {

    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
