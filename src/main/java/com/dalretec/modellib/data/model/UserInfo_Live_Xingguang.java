/*
 * Realm row of three texts, title, value and icon, each behind its own accessor; UserInfo_Live's
 * cascadeDelete removes it.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class UserInfo_Live_Xingguang extends RealmObject {
    @SerializedName("title")
    public String title;

    @SerializedName("value")
    public String value;

    @SerializedName("icon")
    public String icon;

    public UserInfo_Live_Xingguang() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$title() {
        return title;
    }

    /**
     * Text, so a numeric value must be parsed by the caller.
     */
    public String realmGet$value() {
        return value;
    }

    public String realmGet$icon() {
        return icon;
    }
}
