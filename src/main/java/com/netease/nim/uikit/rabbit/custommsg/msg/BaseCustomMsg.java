package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * An app message carried in a NIM custom message or notification: JSON whose "cmd" names its
 * class (see CustomMsgParser).
 */
public class BaseCustomMsg implements MsgAttachment {

    private static final Gson gson = new Gson();

    public String cmd;

    public BaseCustomMsg() {
    }

    public BaseCustomMsg(String cmd) {
        this.cmd = cmd;
    }

    /** The preview of this message in the recent list; null for the default. */
    public String getDigest() {
        return null;
    }

    @Override
    public String toJson(boolean send) {
        return gson.toJson(this);
    }
}
