package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video seat of a club room: its position, lock state and the linked user.
 */
public class SeatInfo implements Serializable {
    public int location;
    public int status;
    @SerializedName("userid") public String userId;
    public int uid;
    public String avatar;
    public String nickname;
}
