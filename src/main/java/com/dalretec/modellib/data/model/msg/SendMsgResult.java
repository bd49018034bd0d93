package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to a chat-room or chat-request send: msg is the text as the server passed it.
 */
public class SendMsgResult implements Serializable {
    @SerializedName("msg")
    public String msg;

    public String getMsg() {
        return msg;
    }
}
