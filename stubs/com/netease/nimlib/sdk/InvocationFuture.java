// Stands in for NetEase NIM's pending result: the callback set on it gets the answer.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final T result;

    public InvocationFuture(T result) {
        this.result = result;
    }

    /**
     * The work is done on this device, so the answer is already there and goes out at once.
     */
    public void setCallback(RequestCallback<T> callback) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
