package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A VIP purchase has landed: the user's VIP level now.
 */
public class PaymentVIPMsg extends BaseCustomMsg {

    public static final String CMD = "payment_vip";

    public int vip;

    public PaymentVIPMsg() {
        super(CMD);
    }
}
