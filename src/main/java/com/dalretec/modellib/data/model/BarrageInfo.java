package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A barrage line flown across a room: who sent it and what it says.
 */
public class BarrageInfo implements Serializable {
    @SerializedName("userid") public String userid;
    @SerializedName("nickname") public String nickname;
    @SerializedName("avatar") public String avatar;
    @SerializedName("content") public String content;
}
