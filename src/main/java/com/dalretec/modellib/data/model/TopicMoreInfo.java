/*
 * Plain Gson model holding two TopicInfo lists from the history and recent keys; either list stays
 * null if its key is absent.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicMoreInfo {

    @SerializedName("history")
    public List<TopicInfo> history;

    @SerializedName("recent")
    public List<TopicInfo> recent;
}
