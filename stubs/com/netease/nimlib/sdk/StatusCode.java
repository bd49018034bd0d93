// Stands in for the NetEase NIM IM SDK: the states of the IM link.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(1),
    LOGINING(2),
    LOGINED(3),
    NET_BROKEN(4),
    KICKOUT(5),
    PWD_ERROR(6);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
