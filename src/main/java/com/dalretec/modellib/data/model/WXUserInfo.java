/*
 * Gson target for a WeChat profile; as a TPUserInfo it is Serializable, so any added field must be
 * serializable too.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

public class WXUserInfo implements TPUserInfo {
    @SerializedName("errcode")
    public int errcode;

    @SerializedName("errmsg")
    public String errmsg;

    @SerializedName("openid")
    public String openid;

    @SerializedName("unionid")
    public String unionid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("headimgurl")
    public String headimgurl;
}
