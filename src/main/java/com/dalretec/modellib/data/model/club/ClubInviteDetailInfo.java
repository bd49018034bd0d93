package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One invitation (view_invite.php): the club it is for and who sent it.
 */
public class ClubInviteDetailInfo implements Serializable {
    @SerializedName("inviteid") public String inviteid;
    @SerializedName("roomid") public String roomid;
    @SerializedName("room_name") public String room_name;
    @SerializedName("userid") public String userid;
    @SerializedName("nickname") public String nickname;
    @SerializedName("invite_status") public String invite_status;
}
