/*
 * Carries a call countdown notice, tagged av_count_down, whose text, time and button Gson fills
 * from JSON.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

public class AvCountDownMsg extends BaseCustomMsg {

    public static final String CMD = "av_count_down";

    /** The call this countdown is for. */
    public long channelid;
    public String content;
    public int time;
    public String button;

    public AvCountDownMsg() {
        super(CMD);
    }
}
