package com.dalretec.modellib.data.model.dynamic;

import com.dalretec.modellib.data.model.IconInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An interaction notice on one of the user's posts: a comment (msg), a praise (icon set) or, with
 * type "3", a gift. userid/nickname/avatar are who did it; picturelist and video_url the post's.
 */
public class BlogNewsInfo implements Serializable {
    @SerializedName("blogid") public String blogid;
    @SerializedName("userid") public String userid;
    @SerializedName("nickname") public String nickname;
    @SerializedName("avatar") public String avatar;
    @SerializedName("time") public String time;
    @SerializedName("type") public String type;
    @SerializedName("msg") public String msg;
    @SerializedName("icon") public IconInfo icon;
    @SerializedName("picturelist") public List<String> picturelist;
    @SerializedName("video_url") public String video_url;
}
