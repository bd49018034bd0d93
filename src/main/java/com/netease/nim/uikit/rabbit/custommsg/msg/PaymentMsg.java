package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A payment has landed: the user's coins now.
 */
public class PaymentMsg extends BaseCustomMsg {

    public static final String CMD = "payment";

    public int goldcoin;

    public PaymentMsg() {
        super(CMD);
    }
}
