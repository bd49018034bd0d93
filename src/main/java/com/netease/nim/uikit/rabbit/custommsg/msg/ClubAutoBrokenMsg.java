package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.ButtonInfo;

/**
 * A club link that the server closed by itself (balance, time).
 */
public class ClubAutoBrokenMsg extends BaseCustomMsg {

    public static final String CMD = "club_auto_broken";

    /** 200 and 201 are toasts; other codes show content with button in a dialog. */
    public String code;
    public String content;
    public ButtonInfo button;

    public ClubAutoBrokenMsg() {
        super(CMD);
    }
}
