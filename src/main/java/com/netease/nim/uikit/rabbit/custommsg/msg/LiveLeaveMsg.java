package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * The anchor left the room for a while (the app went to the background).
 */
public class LiveLeaveMsg extends BaseCustomMsg {

    public static final String CMD = "live_leave";

    public LiveLeaveMsg() {
        super(CMD);
    }
}
