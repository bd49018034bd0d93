/*
 * Serializable share request that WXActionActivity reads from the "shareInfo" intent extra; the
 * Gson names map each field to its JSON key for content type, scene, text, image path and link.
 */
package com.dalretec.rabbitapp.thirdparty.wx;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    /**
     * 分享内容类型：0 图片，2 网页
     */
    @SerializedName("type")
    public int type = 1;
    /**
     * 微信分享场景：1 朋友圈，其余为好友会话
     */
    @SerializedName("share_type")
    public int shareType;
    @SerializedName("content")
    public String content;
    @SerializedName("img")
    public String img;
    @SerializedName("target_url")
    public String targetUrl;
    @SerializedName("title")
    public String title;
}
