package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.UserUpdateResp;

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

    @Override
    public String getDigest() {
        return "[红包]";
    }

    /** The packet as the red packet dialog opens it. */
    public UserUpdateResp.Redpacket toRedpacket() {
        UserUpdateResp.Redpacket redpacket = new UserUpdateResp.Redpacket();
        redpacket.redpacketId = redpacketId;
        redpacket.description = description;
        redpacket.avatar = avatar;
        redpacket.money = money;
        redpacket.nickname = nickname;
        return redpacket;
    }
}
