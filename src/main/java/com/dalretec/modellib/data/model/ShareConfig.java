/*
 * Plain Gson model of sharing settings that is not stored in Realm: two nested classes each carry
 * an appid, the first also a secrect value, and image holds the string from the image key.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

public class ShareConfig {
    @SerializedName("weixin")
    public Weixin weixin;

    @SerializedName("qq")
    public Qq qq;


    @SerializedName("image")
    public String image;

    public static class Weixin {

        @SerializedName("appid")
        public String appid;

        @SerializedName("secrect")
        public String secrect;
    }

    public static class Qq {

        @SerializedName("appid")
        public String appid;


    }
}
