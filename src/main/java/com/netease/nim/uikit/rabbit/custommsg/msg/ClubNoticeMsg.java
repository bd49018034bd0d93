package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;

/**
 * The club owner posted a new notice.
 */
public class ClubNoticeMsg extends BaseCustomMsg {

    public static final String CMD = "update_notice";

    public ClubNoticeInfo noticeInfo;

    public ClubNoticeMsg() {
        super(CMD);
    }
}
