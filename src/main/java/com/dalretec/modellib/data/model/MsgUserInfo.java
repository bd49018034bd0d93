/*
 * User details carried inside a message body, built from a stored UserInfo with from or parsed by
 * Gson from the listed keys.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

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
    @SerializedName("icons") public List<String> icons;
    /** The members of the room the sender writes from (a voice room sends them with its lines). */
    public List<String> memberIds;

    /**
     * Copies gender, nickname, avatar, user id and vip. wealth takes the level of the tuhao object
     * and stays 0 when that object is null, while icons and memberIds stay null. The argument must
     * not be null.
     */
    public static MsgUserInfo from(UserInfo userInfo) {
        MsgUserInfo msgUserInfo = new MsgUserInfo();
        msgUserInfo.gender = userInfo.realmGet$gender();
        msgUserInfo.nickname = userInfo.realmGet$nickname();
        msgUserInfo.avatar = userInfo.realmGet$avatar();
        msgUserInfo.userid = userInfo.realmGet$userid();
        msgUserInfo.vip = userInfo.realmGet$vip();
        if(null != userInfo.realmGet$tuhao()) msgUserInfo.wealth = userInfo.realmGet$tuhao().realmGet$level();
        return msgUserInfo;
    }

}
