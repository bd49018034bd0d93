package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a club room needs to open (club.php): its team id, the tip shown on entry and the chat
 * settings of the input panel.
 */
public class ClubInitInfo implements Serializable {
    @SerializedName("roomid") public String roomId;
    /** The IM team of the club's room, which its room screen joins. */
    @SerializedName("teamid") public String teamid;
    @SerializedName("room_name") public String room_name;
    @SerializedName("chat_tips") public String chatTips;
    @SerializedName("chat_screen") public int chat_screen;
    @SerializedName("chat_top") public int chat_top;
    /** The room's host and seats, for the room with seats. */
    @SerializedName("room_info") public ClubRoomInfo roomInfo;
}
