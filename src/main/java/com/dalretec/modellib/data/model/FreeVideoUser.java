/*
 * Gson holder for a user's id, nickname and avatar keys; it has no behaviour.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

public class FreeVideoUser {
    @SerializedName("userid")
    public String userid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;
}
