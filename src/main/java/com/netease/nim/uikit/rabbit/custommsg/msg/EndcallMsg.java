/*
 * A custom message under cmd endcall carrying a result code and text.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

public class EndcallMsg extends BaseCustomMsg {

    public static final String CMD = "endcall";

    /** 501: the balance ran out. */
    public int code;
    public String msg;

    public EndcallMsg() {
        super(CMD);
    }
}
