package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * The user has become someone's guard: the text that tells so.
 */
public class GuardMsg extends BaseCustomMsg {

    public static final String CMD = "guard";

    public String msg;

    public GuardMsg() {
        super(CMD);
    }
}
