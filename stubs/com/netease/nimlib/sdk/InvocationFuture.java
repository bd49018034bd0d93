// Stands in for the NetEase NIM IM SDK: a call under way, whose result goes to the callback set on it.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
