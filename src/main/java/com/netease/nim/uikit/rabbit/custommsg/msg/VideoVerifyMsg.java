package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * The review of the user's verification video: status 1 passed.
 */
public class VideoVerifyMsg extends BaseCustomMsg {

    public static final String CMD = "video_verify";

    public int status;

    public VideoVerifyMsg() {
        super(CMD);
    }
}
