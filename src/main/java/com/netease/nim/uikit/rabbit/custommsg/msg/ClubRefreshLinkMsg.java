package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.club.SeatUser;

/**
 * A club room seat link changed: status "1" puts userInfo on the seat at location, any other
 * status takes that user off. connect_type "vip_audio" names a VIP seat instead.
 */
public class ClubRefreshLinkMsg extends BaseCustomMsg {

    public static final String CMD = "club_refresh_link";

    public String status;
    public int location;
    public SeatUser userInfo;
    public String connect_type;

    public ClubRefreshLinkMsg() {
        super(CMD);
    }
}
