package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One person in a red packet's details: the sender in the header (remark, pactext, description),
 * or a receiver in the list (goldnum, updatetime, isoptimal 1 for the largest share).
 */
public class RedPacketDetailUser {
    @SerializedName("userid")
    public String userid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("goldnum")
    public String goldnum;

    @SerializedName("updatetime")
    public String updatetime;

    @SerializedName("isoptimal")
    public int isoptimal;

    @SerializedName("remark")
    public String remark;

    @SerializedName("pactext")
    public String pactext;

    @SerializedName("description")
    public String description;
}
