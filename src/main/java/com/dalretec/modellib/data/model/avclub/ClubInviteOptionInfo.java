package com.dalretec.modellib.data.model.avclub;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of answering an invitation (choose_club.php): the status it now has.
 */
public class ClubInviteOptionInfo implements Serializable {
    @SerializedName("inviteid") public String inviteid;
    @SerializedName("roomid") public String roomid;
    @SerializedName("status") public String status;
}
