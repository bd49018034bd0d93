package com.netease.nim.uikit.rabbit.custommsg.msg;

public class FastVideoInviteMsg extends BaseCustomMsg {

    public static final String CMD = "video_supei_invite";

    public String channelid;
    public String type;
    public String room_name;
    public String userid;
    public String nickname;
    public String avatar;
    public String msg;

    public FastVideoInviteMsg() {
        super(CMD);
    }
}
