package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.MsgUserInfo;

/**
 * A step of a co-host link between a viewer and the anchor.
 */
public class LiveLinkMsg extends BaseCustomMsg {

    public static final String CMD = "live_link";

    public String from;
    public String to;
    public MsgUserInfo from_userinfo;

    public LiveLinkMsg() {
        super(CMD);
    }

    /** A link step of cmd, such as the anchor's consent (Living_AgreeConnectVideo). */
    public LiveLinkMsg(String cmd) {
        super(cmd);
    }
}
