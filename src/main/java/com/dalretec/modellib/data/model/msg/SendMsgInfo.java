package com.dalretec.modellib.data.model.msg;

import com.dalretec.modellib.data.model.ButtonInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Why the server held a chat line back (state 0), such as a muted or unverified sender, and the
 * button that leads to the fix.
 */
public class SendMsgInfo implements Serializable {
    @SerializedName("state")
    public int state;

    @SerializedName("msg")
    public String msg;

    @SerializedName("button")
    public ButtonInfo button;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public ButtonInfo getButton() {
        return button;
    }
}
