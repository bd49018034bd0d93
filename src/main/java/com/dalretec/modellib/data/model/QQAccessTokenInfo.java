package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The QQ login reply: ret is non-zero when QQ refused the login, and msg then says why.
 */
public class QQAccessTokenInfo {
    @SerializedName("ret")
    public int ret;

    @SerializedName("msg")
    public String msg;

    @SerializedName("openid")
    public String openid;

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("expires_in")
    public long expiresIn;
}
