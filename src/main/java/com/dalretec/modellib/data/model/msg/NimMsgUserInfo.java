package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The sender as carried inside a NIM custom message (a join animation, for example); levels are
 * sent as text.
 */
public class NimMsgUserInfo implements Serializable {
    @SerializedName("userid") public String userid;
    @SerializedName("nickname") public String nickname;
    @SerializedName("avatar") public String avatar;
    @SerializedName("gender") public int gender;
    @SerializedName("wealth") public String wealth;
    @SerializedName("charm") public String charm;
}
