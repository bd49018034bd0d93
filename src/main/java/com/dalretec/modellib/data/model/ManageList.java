package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One slot of the album as sent to the save request: the photo's address, its 1-based place and
 * its status ("0" sets the photo at that place, "1" removes it).
 */
public class ManageList {
    @SerializedName("url")
    public String url;
    @SerializedName("order")
    public int order;
    @SerializedName("status")
    public String status;
}
