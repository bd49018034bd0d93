/*
 * Serializable reward details nested in a gift message; Gson fills gold as an integer and the
 * other five fields as strings from their keys.
 */
package com.valtaren.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 奖励
 */
public class GiftReward implements Serializable{
    @SerializedName("gold")
    public int gold;
    @SerializedName("giftid")
    public String giftId;
    @SerializedName("image")
    public String image;
    @SerializedName("winning")
    public String winning;
    @SerializedName("style")
    public String style;
    @SerializedName("sign")
    public String sign;
}
