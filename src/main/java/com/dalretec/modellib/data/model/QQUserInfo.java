package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

public class QQUserInfo implements TPUserInfo{
    @SerializedName("ret")
    public int ret;
    @SerializedName("msg")
    public String msg;
    public String extraInfo;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("figureurl_qq_2")
    public String figureurlQq2;
    /**
     * Set by the login screen: openid comes from the SDK, unionid from the raw reply.
     */
    public String openid;
    public String unionid;
}
