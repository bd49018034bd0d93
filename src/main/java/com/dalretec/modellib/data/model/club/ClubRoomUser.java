/*
 * Holds a club room's IM team and room ids, its link flag and the texts its screen shows, such as
 * the welcome line, hints and red-packet tips. Gson fills every field from the server's snake_case
 * keys.
 */
package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A club voice/video room as handed to the room screen in its "data" extra.
 */
public class ClubRoomUser implements Serializable {
    @SerializedName("teamid") public String teamId;
    @SerializedName("roomid") public String roomId;
    @SerializedName("link_flag") public String linkFlag;
    /**
     * Gson reads either welcome_msg or chat_tips into this field; if a response carries both, the
     * one parsed last wins.
     */
    @SerializedName(value = "welcome_msg", alternate = "chat_tips") public String welcomeMsg;
    @SerializedName("hint_title") public String hintTitle;
    @SerializedName("hint_content") public String hintContent;
    @SerializedName("input_hint") public String inputHint;
    @SerializedName("barrage_hint") public String barrageHint;
    @SerializedName("coin_tip") public String coinTip;
    @SerializedName("num_tip") public String numTip;
    @SerializedName("content_tip") public String contentTip;
    @SerializedName("redpack_num_double") public String redpackNumDouble;
    @SerializedName("redpack_num_describe") public String redpackNumDescribe;
    @SerializedName("redpack_num_default_describe") public String redpackNumDefaultDescribe;
}
