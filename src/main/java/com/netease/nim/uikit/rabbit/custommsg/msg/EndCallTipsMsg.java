package com.netease.nim.uikit.rabbit.custommsg.msg;

public class EndCallTipsMsg extends BaseCustomMsg {

    public static final String CMD = "call_count_down";

    /** The call this countdown is for. */
    public long channelid;
    /** Seconds left; "1" in status means the balance was topped up. */
    public int times;
    public String status;
    public String tips;
    public String tips_two;

    public EndCallTipsMsg() {
        super(CMD);
    }
}
