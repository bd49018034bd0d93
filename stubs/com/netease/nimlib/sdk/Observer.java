// Stands in for the NetEase NIM IM SDK: a listener for the events the SDK pushes.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
