package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.gift.GiftInfo;

/**
 * A gift sent in a chat or room: the gift, giver and receivers in info.
 */
public class GiftChatMsg extends BaseCustomMsg {

    public static final String CMD = "gift";

    public GiftInfo info;
    /** How many times in a row the gift was sent (combo). */
    public int multi_amount;
    public int type;

    public GiftChatMsg() {
        super(CMD);
    }

    @Override
    public String getDigest() {
        return "[礼物]";
    }
}
