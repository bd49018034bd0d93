package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * The club room's owner answered userid's link ask: deal_type "1" agreed, any other refused.
 */
public class ClubLinkApplyDealMsg extends BaseCustomMsg {

    public static final String CMD = "DEAL_CONNECT_ASK";

    public String roomid;
    public String userid;
    public String deal_type;

    public ClubLinkApplyDealMsg() {
        super(CMD);
    }
}
