package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The chat settings a room send returns with its result: barrage screen and pinned-message flags.
 */
public class SendMsgMessages implements Serializable {
    @SerializedName("chat_screen") public int chat_screen;
    @SerializedName("chat_top") public int chat_top;
}
