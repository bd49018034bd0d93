package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a room manager's menu on a user: the label shown and the action it runs. type names
 * the security-staff call (see app.manage.ManagerMenuBuilder); roomid, scene and s (the freeze
 * time) are sent back with it as the menu gave them.
 */
public class ManagerMenuItemInfo implements Serializable {
    @SerializedName("title") public String title;
    @SerializedName("type") public String type;
    @SerializedName("roomid") public String roomId;
    @SerializedName("scene") public int scene;
    @SerializedName("s") public String time;
}
