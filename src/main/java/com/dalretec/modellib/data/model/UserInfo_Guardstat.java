/*
 * Realm row of guard and follow counts; UserInfo's cascadeDelete deletes it as one row, as it
 * links to nothing.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class UserInfo_Guardstat extends RealmObject {
    @SerializedName("iguard")
    public int iguard;

    @SerializedName("guardme")
    public int guardme;

    /**
     * follows and funs arrive as text while iguard and guardme are ints, so only the latter two
     * can be compared without parsing.
     */
    @SerializedName("follows")
    public String follows;

    @SerializedName("funs")
    public String funs;

    public UserInfo_Guardstat() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$iguard() {
        return iguard;
    }

    public int realmGet$guardme() {
        return guardme;
    }

    public String realmGet$follows() {
        return follows;
    }

    public String realmGet$funs() {
        return funs;
    }
}
