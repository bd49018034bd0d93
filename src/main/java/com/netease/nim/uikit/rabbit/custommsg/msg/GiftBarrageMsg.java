package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.BarrageInfo;

/**
 * A barrage line that a gift sends across every room.
 */
public class GiftBarrageMsg extends BaseCustomMsg {

    public static final String CMD = "gift_barrage";

    public BarrageInfo barrage;

    public GiftBarrageMsg() {
        super(CMD);
    }
}
