// Stands in for the NetEase NIM IM SDK: the result of an asynchronous call, delivered on the main thread.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    /** code is the server's error code. */
    void onFailed(int code);

    void onException(Throwable exception);
}
