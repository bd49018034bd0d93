package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.MsgUserInfo;

import java.io.Serializable;

public class FastVideoInviteMsg extends BaseCustomMsg implements Serializable {

    public static final String CMD = "video_joinroom_invite";

    public String channelid;
    public String type;
    public String room_name;
    public String userid;
    public String nickname;
    public String avatar;
    public String msg;
    /** Who sent the invite; the fast video screen and its pop-up show and join this user. */
    public MsgUserInfo caller;

    public FastVideoInviteMsg() {
        super(CMD);
    }
}
