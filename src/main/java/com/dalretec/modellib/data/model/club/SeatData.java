package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One VIP audio seat of a club room.
 */
public class SeatData implements Serializable {
    public int location;
    @SerializedName("userid") public String userId;
    public int uid;
    public String avatar;
    public String nickname;
}
