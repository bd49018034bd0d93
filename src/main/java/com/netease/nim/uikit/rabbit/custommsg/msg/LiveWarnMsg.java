package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A warning a manager sends to a room: shown in a marquee in the given colours.
 */
public class LiveWarnMsg extends BaseCustomMsg {

    public static final String CMD = "live_warn";

    public String msg;
    public String color;
    public String bgcolor;
    /** 0 opaque .. 1 transparent. */
    public float opacity;

    public LiveWarnMsg() {
        super(CMD);
    }
}
