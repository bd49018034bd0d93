package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.club.ClubLinkApplyInfo;

/**
 * A member asked the club room's owner to link (申请连麦): who asks, and for which link.
 */
public class ClubLinkApplyMsg extends BaseCustomMsg {

    public static final String CMD = "CONNECT_ASK";

    public String roomid;
    public String connect_type;
    public String userid;
    public String nickname;
    public String avatar;

    public ClubLinkApplyMsg() {
        super(CMD);
    }

    /** The ask as the owner's apply dialog shows it. */
    public ClubLinkApplyInfo toApplyInfo() {
        ClubLinkApplyInfo info = new ClubLinkApplyInfo();
        info.userid = userid;
        info.nickname = nickname;
        info.avatar = avatar;
        info.connect_type = connect_type;
        return info;
    }
}
