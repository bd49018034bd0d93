// Stands in for the NetEase NIM IM SDK: the codes a RequestCallbackWrapper receives.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EXCEPTION = 1000;
}
