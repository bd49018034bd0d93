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

    /** A tip with no text shows a label instead of a blank preview. */
    @Override
    public String getDigest() {
        return msg == null || msg.isEmpty() ? "[提示消息]" : msg;
    }
}
