package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A text tag on a friend's card, drawn on its own background colour ("#RRGGBB" or "#AARRGGBB").
 */
public class UserTag extends RealmObject {
    @SerializedName("tag")
    public String tag;

    @SerializedName("bg_color")
    public String bg_color;

    public UserTag() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$tag() {
        return tag;
    }

    public String realmGet$bg_color() {
        return bg_color;
    }
}
