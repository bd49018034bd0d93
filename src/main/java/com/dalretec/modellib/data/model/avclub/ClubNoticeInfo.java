package com.dalretec.modellib.data.model.avclub;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A club's notice: title, text and an optional picture.
 */
public class ClubNoticeInfo implements Serializable {
    @SerializedName("roomid") public String roomid;
    @SerializedName("title") public String title;
    @SerializedName("descript") public String desc;
    @SerializedName("image") public String image;
}
