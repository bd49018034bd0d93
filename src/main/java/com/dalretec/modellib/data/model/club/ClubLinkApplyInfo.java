package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A member's request to take a seat, as the owner sees it.
 */
public class ClubLinkApplyInfo implements Serializable {
    @SerializedName("userid") public String userid;
    @SerializedName("nickname") public String nickname;
    @SerializedName("avatar") public String avatar;
    @SerializedName("connect_type") public String connect_type;
}
