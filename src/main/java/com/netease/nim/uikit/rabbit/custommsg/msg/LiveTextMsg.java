package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.MsgUserInfo;

/**
 * A chat line in a room, sent to the room's team.
 */
public class LiveTextMsg extends BaseCustomMsg {

    public static final String CMD = "live_text";

    public String from;
    public String to;
    public String msg;
    public MsgUserInfo fromUser;

    public LiveTextMsg() {
        super(CMD);
    }
}
