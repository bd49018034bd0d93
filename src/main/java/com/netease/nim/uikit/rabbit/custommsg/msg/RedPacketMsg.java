package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A red packet sent in a room: who sent it, its greeting and amount, and the id it is opened by.
 */
public class RedPacketMsg extends BaseCustomMsg {

    public static final String CMD = "redpacket";

    public String redpacketId;
    public String description;
    public String avatar;
    public String money;
    public String nickname;

    public RedPacketMsg() {
        super(CMD);
    }
}
