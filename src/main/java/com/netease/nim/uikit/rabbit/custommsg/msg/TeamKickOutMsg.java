package com.netease.nim.uikit.rabbit.custommsg.msg;

import java.util.List;

/**
 * Members removed from a club; each of them leaves the room.
 */
public class TeamKickOutMsg extends BaseCustomMsg {

    public static final String CMD = "team_kickout";

    public List<String> userids;
    public String msg;

    public TeamKickOutMsg() {
        super(CMD);
    }
}
