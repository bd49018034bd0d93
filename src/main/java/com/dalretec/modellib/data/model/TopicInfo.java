/*
 * Plain Gson topic model; textBg and isSelected have no SerializedName, so Gson matches them by
 * field name.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

public class TopicInfo {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    public int textBg;

    @SerializedName("title")
    public String title;

    public boolean isSelected;
}
