package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of create_club.php: the new club's id.
 */
public class ClubCreateInfo implements Serializable {
    @SerializedName("roomid") public String roomid;
    @SerializedName("room_name") public String room_name;
}
