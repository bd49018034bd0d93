/*
 * Gson fills one entry of a club's join-request list.
 */
package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One request to join a club. invite_status: "0" waiting, "1" accepted, "2" refused.
 */
public class ClubApplyInfo implements Serializable {
    /**
     * The server's key is inviteid; the field is named applyId.
     */
    @SerializedName("inviteid") public String applyId;
    @SerializedName("userid") public String userid;
    @SerializedName("nickname") public String nickname;
    @SerializedName("avatar") public String avatar;
    @SerializedName("content") public String content;
    /**
     * Text, so compare as "1".equals(invite_status), not as a number.
     */
    @SerializedName("invite_status") public String invite_status;
    @SerializedName("time") public long time;
}
