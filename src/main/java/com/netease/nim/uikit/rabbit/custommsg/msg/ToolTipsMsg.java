package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A notice that something new waits at a place in the app: position names it ("new_blogs",
 * "blog_comment"), number counts what is new.
 */
public class ToolTipsMsg extends BaseCustomMsg {

    public static final String CMD = "tool_tips";

    public String position;

    public int number;

    public ToolTipsMsg() {
        super(CMD);
    }
}
