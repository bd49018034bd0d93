package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.BarrageInfo;

/**
 * A paid barrage line in a room.
 */
public class BarrageMsg extends BaseCustomMsg {

    public static final String CMD = "barrage";

    public BarrageInfo barrage;

    public BarrageMsg() {
        super(CMD);
    }
}
