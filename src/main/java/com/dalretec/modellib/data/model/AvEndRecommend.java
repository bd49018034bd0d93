package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/** A user recommended on the end-of-call screen. */
public class AvEndRecommend {

    @SerializedName("userid")
    public String id;

    @SerializedName("nickname")
    public String nickName;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("avatar_video")
    public String avatar_video;

    /** Online state text, e.g. "在线". */
    @SerializedName("status")
    public String status;

    /** Call price text. */
    @SerializedName("price")
    public String price;

    @SerializedName("city")
    public String address;
}
