package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to a chat-room or chat-request send: msg is the text as the server passed it, msgInfo
 * the reason when it held the text back.
 */
public class SendMsgResult implements Serializable {
    @SerializedName("msg")
    public String msg;

    /** Set when the line was held back: what to tell the sender. */
    @SerializedName("msginfo")
    public SendMsgInfo msgInfo;

    public String getMsg() {
        return msg;
    }

    public SendMsgInfo getMsgInfo() {
        return msgInfo;
    }
}
