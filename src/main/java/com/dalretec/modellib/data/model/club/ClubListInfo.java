package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A club of the user's list. nimContent, nimUnread and time are merged in from the recent
 * contact of its team.
 */
public class ClubListInfo implements Serializable {
    @SerializedName("roomid") public String roomid;
    /** The IM team of the club's room, which its room screen joins. */
    @SerializedName("teamid") public String teamid;
    @SerializedName("room_name") public String room_name;
    @SerializedName("image") public String image;
    @SerializedName("headcount") public String headcount;
    @SerializedName("subtitle") public String subtitle;
    public transient String nimContent;
    public transient int nimUnread;
    public transient long time;
}
