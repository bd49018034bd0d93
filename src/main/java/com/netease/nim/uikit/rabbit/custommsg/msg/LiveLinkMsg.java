package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.MsgUserInfo;

/**
 * A viewer has started a co-host link with the anchor.
 */
public class LiveLinkMsg extends BaseCustomMsg {

    public static final String CMD = "live_link";

    public String from;
    public String to;
    public MsgUserInfo from_userinfo;

    public LiveLinkMsg() {
        super(CMD);
    }
}
