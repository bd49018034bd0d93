/*
 * Realm row of a wealth level and its icon. Only level has an accessor, and UserInfo's
 * cascadeDelete deletes the row directly, as it links to nothing.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Wealth level.
 */
public class UserInfo_Tuhao extends RealmObject {
    @SerializedName("level")
    public int level;

    @SerializedName("icon")
    public String icon;

    public UserInfo_Tuhao() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$level() {
        return level;
    }
}
