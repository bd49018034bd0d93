package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user linked on a video seat; uid is the RTC uid.
 */
public class SeatUser implements Serializable {
    @SerializedName("userid") public String userId;
    public int uid;
    public String avatar;
    public String nickname;
}
