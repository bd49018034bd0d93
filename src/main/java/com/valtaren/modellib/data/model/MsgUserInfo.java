package com.valtaren.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 存在消息体中的信息,与UserInfo进行映射 所以变量请规范命名
 */

public class MsgUserInfo implements Serializable {
    @SerializedName("gender") public int gender;
    @SerializedName("nickname") public String nickname;
    @SerializedName("avatar") public String avatar;
    @SerializedName("userid") public String userid;
    @SerializedName("vip") public int vip;
    @SerializedName("wealth") public int wealth;

    /**
     * userInfo must not be null.
     */
    public static MsgUserInfo fromRealm(UserInfo userInfo) {
        MsgUserInfo msgUserInfo = new MsgUserInfo();
        msgUserInfo.gender = userInfo.mp();
        msgUserInfo.nickname = userInfo.mn();
        msgUserInfo.avatar = userInfo.mo();
        msgUserInfo.userid = userInfo.lL();
        msgUserInfo.vip = userInfo.mz();
        // wealth is read from the nested object only when one is present. Otherwise it stays 0.
        if(null != userInfo.oc()) msgUserInfo.wealth = userInfo.oc().mD();
        return msgUserInfo;
    }

}
