/*
 * Message body sent when a gift is given: sender and receiver details, the gift, its count, an
 * optional reward and the recipient ids. Gson uses the default constructor, so cmd and type keep
 * their preset values when a reply omits those keys.
 */
package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.valtaren.modellib.data.model.GiftReward;

import java.io.Serializable;
import java.util.List;

/**
 * 发送礼物,消息体封装格式
 */
public class GiftInfo implements Serializable {

    //指令,发礼物的固定格式
    @SerializedName("cmd")
    public String cmd = "gift";
    @SerializedName("type")
    public int type = 100;
    //赠送者
    @SerializedName("from")
    public String from;
    @SerializedName("from_userinfo")
    public MsgUserInfo msgUserInfo;
    //接受者
    @SerializedName("to_userinfo")
    public MsgUserInfo toUserInfo;
    //轉發
    @SerializedName("forward")
    public String forward;

    @SerializedName("gift")
    public GiftInMsg gift;

    @SerializedName("number")
    public int number;

    @SerializedName("reward")
    public GiftReward reward;

    @SerializedName("to")
    public List<String> to;

    /** The live stream the gift was sent in, if any. */
    @SerializedName("streams_id")
    public String streams_id;

}
