package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A like in a room: every viewer sees the floating hearts.
 */
public class LiveLikeMsg extends BaseCustomMsg {

    public static final String CMD = "live_like";

    public LiveLikeMsg() {
        super(CMD);
    }
}
