package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;

/**
 * Someone entered a room: plays the join animation for high-level users.
 */
public class TeamJoinMsg extends BaseCustomMsg {

    public static final String CMD = "team_join";

    public NimMsgUserInfo userinfo;
    /** Where the join happened; 2 is a club room. */
    public int scene_type;

    public TeamJoinMsg() {
        super(CMD);
    }
}
