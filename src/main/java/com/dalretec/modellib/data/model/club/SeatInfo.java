package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video seat of a club room: its number, lock state ("3" locked), the link's mic and camera
 * states ("2" closed) and the linked user.
 */
public class SeatInfo implements Serializable {
    @SerializedName("location") public int seatNum;
    @SerializedName("status") public String seatState;
    @SerializedName("audio_state") public String audioState;
    @SerializedName("video_state") public String videoState;
    @SerializedName("linkid") public String linkId;
    public String account;
    public SeatUser user;
}
