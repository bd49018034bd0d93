/*
 * A custom message under cmd face_check whose only payload is msg.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

public class FaceCheckMsg extends BaseCustomMsg {

    public static final String CMD = "face_check";

    public String msg;

    public FaceCheckMsg() {
        super(CMD);
    }
}
