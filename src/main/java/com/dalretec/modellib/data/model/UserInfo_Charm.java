/*
 * Realm row with one charm level; UserInfo's cascadeDelete deletes it as a single row, since it
 * links to nothing else.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Charm level.
 */
public class UserInfo_Charm extends RealmObject {
    @SerializedName("level")
    public int level;

    public UserInfo_Charm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$level() {
        return level;
    }
}
