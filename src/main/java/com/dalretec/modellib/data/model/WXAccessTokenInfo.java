package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

public class WXAccessTokenInfo {
    /**
     * Non-zero when WeChat refused the code; errmsg then says why.
     */
    @SerializedName("errcode")
    public int errcode;

    @SerializedName("errmsg")
    public String errmsg;

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("openid")
    public String openid;
}
