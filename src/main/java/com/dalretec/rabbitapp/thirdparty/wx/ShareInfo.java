package com.dalretec.rabbitapp.thirdparty.wx;

import serialization.FieldAlias;

import java.io.Serializable;

/**
 * Sent to WXActionActivity as the "shareInfo" extra. The default type 1 matches neither share
 * branch, so sharing fails unless type is set.
 */
public class ShareInfo implements Serializable {
    /**
     * 分享内容类型：0 图片，2 网页
     */
    @FieldAlias("type")
    public int type = 1;
    /**
     * 微信分享场景：1 朋友圈，其余为好友会话
     */
    @FieldAlias("share_type")
    public int shareType;
    @FieldAlias("content")
    public String content;
    @FieldAlias("img")
    public String img;
    @FieldAlias("target_url")
    public String targetUrl;
    @FieldAlias("title")
    public String title;
}
