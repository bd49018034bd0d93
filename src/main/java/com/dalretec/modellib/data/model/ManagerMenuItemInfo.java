package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a room manager's menu on a user: the label shown and the action it runs.
 */
public class ManagerMenuItemInfo implements Serializable {
    @SerializedName("title") public String title;
    @SerializedName("type") public String type;
}
