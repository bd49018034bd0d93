package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the Mine tab's menu: a row (tag, icon, label, target) or a banner image.
 */
public class MenuEntity {
    @SerializedName("tag")
    public String tag;

    @SerializedName("icon")
    public String icon;

    @SerializedName("label")
    public String label;

    @SerializedName("target")
    public String target;

    @SerializedName("img_src")
    public String img_src;

    @SerializedName("img_link")
    public String img_link;

    public String getTag() {
        return tag;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getTarget() {
        return target;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getImg_link() {
        return img_link;
    }
}
