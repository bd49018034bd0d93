package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A red packet's details: who sent it (userinfo) and who has opened it (list).
 */
public class RedPacketDetailResult {
    @SerializedName("userinfo")
    public RedPacketDetailUser userinfo;

    @SerializedName("list")
    public List<RedPacketDetailUser> list;
}
