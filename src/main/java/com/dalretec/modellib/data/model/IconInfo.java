package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Icon or tag image with its size in dp units. w and h stay 0 when unknown.
 */
public class IconInfo extends RealmObject {
    @SerializedName("url")
    public String url;

    @SerializedName("w")
    public int w;

    @SerializedName("h")
    public int h;

    /**
     * Kept as text: "1" and "2" open the verify popup.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("tag")
    public String tag;

    @SerializedName("bg_color")
    public String bg_color;

    public IconInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$url() {
        return url;
    }

    public int realmGet$w() {
        return w;
    }

    public int realmGet$h() {
        return h;
    }

    public String realmGet$status() {
        return status;
    }

    public String realmGet$tag() {
        return tag;
    }

    public String realmGet$bg_color() {
        return bg_color;
    }
}
