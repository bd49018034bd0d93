/*
 * Serializable owner fields read from owner_info in a club room's header data.
 */
package com.dalretec.modellib.data.model.avclub;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClubOwnerInfo implements Serializable {
    @SerializedName("userid") public String userid;
    @SerializedName("nickname") public String nickname;
    @SerializedName("avatar") public String avatar;
    /**
     * A number, not text, unlike the string ids.
     */
    @SerializedName("gender") public int gender;
}
