package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One VIP audio seat of a club room. linkStatus "1" is linked; linkState "1" speaks and "2" or
 * "3" is muted; token names the link.
 */
public class SeatData implements Serializable {
    public int location;
    @SerializedName("userid") public String userId;
    public String uid;
    @SerializedName("avatar") public String avatarUrl;
    public String nickname;
    @SerializedName("has_new_apply") public String hasNewApply;
    @SerializedName("link_status") public String linkStatus;
    @SerializedName("link_state") public String linkState;
    public String token;
}
