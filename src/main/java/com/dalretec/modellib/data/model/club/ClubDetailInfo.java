package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One club as the club-info call returns it; userid is the owner's id.
 */
public class ClubDetailInfo implements Serializable {
    @SerializedName("roomid") public String roomid;
    @SerializedName("room_name") public String room_name;
    @SerializedName("image") public String image;
    @SerializedName("notice") public String notice;
    @SerializedName("userid") public String userid;
    @SerializedName("headcount") public String headcount;
    @SerializedName("level_info") public ClubLevelInfo level_info;
}
