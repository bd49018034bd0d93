/*
 * Realm row describing a user's guardian: score, name, avatar, text, link and an owned icon row.
 * cascadeDelete removes the icon, then itself, and UserInfo's cascadeDelete calls it.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class UserInfo_Guardian extends RealmObject {
    /**
     * Null when the user has no guardian; 1 when the viewer is it.
     */
    @SerializedName("is_angel")
    public Integer isAngel;

    @SerializedName("guardscore")
    public int guardscore;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("description")
    public String description;

    @SerializedName("url")
    public String url;

    /**
     * Owned by this guardian and deleted with it.
     */
    @SerializedName("icon")
    public IconInfo icon;

    public UserInfo_Guardian() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The icon goes first because a deleted row's links can no longer be read.
     */
    public void cascadeDelete() {
        if (null != realmGet$icon()) {
            realmGet$icon().deleteFromRealm();
        }
        this.deleteFromRealm();
    }

    /**
     * Returns the boxed value; assigning a null result to an int throws NullPointerException, so
     * check for null before comparing with 1.
     */
    public Integer realmGet$isAngel() {
        return isAngel;
    }

    public int realmGet$guardscore() {
        return guardscore;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public String realmGet$description() {
        return description;
    }

    public String realmGet$url() {
        return url;
    }

    public IconInfo realmGet$icon() {
        return icon;
    }
}
