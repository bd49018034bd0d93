/*
 * Holds one cell of the club member grid. Gson fills a server row, from() copies it from a
 * MsgUserInfo, and the showType constructor makes the invite and remove entries, which carry no
 * user.
 */
package com.dalretec.modellib.data.model.club;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A row of the member grid. showType 0 is a member, 1 the invite entry, 2 the remove entry.
 */
public class ClubMemberInfo implements Serializable {
    @SerializedName("userid") public String userid;
    @SerializedName("nickname") public String nickname;
    @SerializedName("avatar") public String avatar;
    @SerializedName("gender") public int gender;
    /**
     * Transient, so Gson skips it and every server row keeps 0, which makes it a member.
     */
    public transient int showType;

    public ClubMemberInfo() {
    }

    public ClubMemberInfo(int showType) {
        this.showType = showType;
    }

    /**
     * Copies the four profile fields and leaves showType at 0, so the result is always a member
     * row; a null user throws NullPointerException.
     */
    public static ClubMemberInfo from(MsgUserInfo user) {
        ClubMemberInfo info = new ClubMemberInfo();
        info.userid = user.userid;
        info.nickname = user.nickname;
        info.avatar = user.avatar;
        info.gender = user.gender;
        return info;
    }
}
