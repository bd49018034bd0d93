package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A bare command to a room's team, with no other content (Living_Reconnect).
 */
public class CustomCmdMsg extends BaseCustomMsg {

    public CustomCmdMsg(String cmd) {
        super(cmd);
    }
}
