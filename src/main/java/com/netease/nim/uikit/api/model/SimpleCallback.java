package com.netease.nim.uikit.api.model;

/**
 * One answer for an asynchronous UIKit request: whether it worked, its result and the SDK code.
 */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
