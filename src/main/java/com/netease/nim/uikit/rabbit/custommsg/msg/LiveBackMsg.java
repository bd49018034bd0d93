package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * The anchor is back in the room (the app returned to the front).
 */
public class LiveBackMsg extends BaseCustomMsg {

    public static final String CMD = "live_back";

    public LiveBackMsg() {
        super(CMD);
    }
}
