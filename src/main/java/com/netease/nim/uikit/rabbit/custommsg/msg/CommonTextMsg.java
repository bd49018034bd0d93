package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A room chat text sent through the app server.
 */
public class CommonTextMsg extends BaseCustomMsg {

    public static final String CMD = "common_text";

    public String msg;
    /** Marks a special text, e.g. LIVE_DICE for a dice roll. */
    public String text_ext;

    public CommonTextMsg() {
        super(CMD);
    }
}
