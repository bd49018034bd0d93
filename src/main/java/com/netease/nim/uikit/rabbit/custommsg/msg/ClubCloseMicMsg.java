package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A club room closed someone's microphone.
 */
public class ClubCloseMicMsg extends BaseCustomMsg {

    public static final String CMD = "endmicrophone";

    public String roomId;
    public String msg;

    public ClubCloseMicMsg() {
        super(CMD);
    }
}
