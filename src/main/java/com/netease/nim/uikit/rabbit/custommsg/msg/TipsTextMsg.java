package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A grey tip line in a chat.
 */
public class TipsTextMsg extends BaseCustomMsg {

    public static final String CMD = "tips_text";

    public String msg;

    public TipsTextMsg() {
        super(CMD);
    }
}
