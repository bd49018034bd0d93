package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * The room was closed by the server or a manager; msg is shown to everyone in it.
 */
public class LiveCloseMsg extends BaseCustomMsg {

    public static final String CMD = "live_close";

    public String msg;

    public LiveCloseMsg() {
        super(CMD);
    }
}
