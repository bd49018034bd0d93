package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A voice room's new name, sent to its team.
 */
public class RoomChangeMsg extends BaseCustomMsg {

    public static final String CMD = "MSGROOMNAME";

    public String msgRoomName;

    public RoomChangeMsg() {
        super(CMD);
    }
}
