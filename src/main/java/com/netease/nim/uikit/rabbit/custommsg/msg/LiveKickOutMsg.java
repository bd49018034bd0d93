package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * This user was put out of the room; msg says why.
 */
public class LiveKickOutMsg extends BaseCustomMsg {

    public static final String CMD = "live_kickout";

    public String msg;

    public LiveKickOutMsg() {
        super(CMD);
    }
}
