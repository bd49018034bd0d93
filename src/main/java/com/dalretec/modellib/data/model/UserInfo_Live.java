/*
 * Realm row with a user's live state, category and an owned xingguang row. cascadeDelete removes
 * that child, then this row, and UserInfo's cascadeDelete calls it.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class UserInfo_Live extends RealmObject {
    /**
     * 1 while live.
     */
    @SerializedName("status")
    public int status;

    /**
     * "voice" for a chat room.
     */
    @SerializedName("live_category")
    public String live_category;

    /**
     * May be null; the null check in cascadeDelete covers that case.
     */
    @SerializedName("xingguang")
    public UserInfo_Live_Xingguang xingguang;

    public UserInfo_Live() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Child first: after deleteFromRealm this row's xingguang link can't be read, so the child
     * would be left behind.
     */
    public void cascadeDelete() {
        if (null != realmGet$xingguang()) {
            realmGet$xingguang().deleteFromRealm();
        }
        this.deleteFromRealm();
    }

    public int realmGet$status() {
        return status;
    }

    public String realmGet$live_category() {
        return live_category;
    }

    public UserInfo_Live_Xingguang realmGet$xingguang() {
        return xingguang;
    }
}
