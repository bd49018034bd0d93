package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * New extension data of a user, kept on the device under the user's id.
 */
public class UpdateExtMsg extends BaseCustomMsg {

    public static final String CMD = "update_ext";

    public String userid;

    public UpdateExtMsg() {
        super(CMD);
    }
}
