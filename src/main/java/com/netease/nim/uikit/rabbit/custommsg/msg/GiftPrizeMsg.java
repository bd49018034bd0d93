package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A gift that won a prize: shown as a prize animation.
 */
public class GiftPrizeMsg extends BaseCustomMsg {

    public static final String CMD = "gift_prize";

    public String userid;
    public String nickname;
    public String gift_name;
    /** The prize multiple won. */
    public int multiple;
    public String msg;

    public GiftPrizeMsg() {
        super(CMD);
    }
}
