/*
 * Stores the coin balance in Realm, parsed from the gold key; its setter lets the stored value be
 * changed after loading.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * 我的帐户
 */
public class MyAccount extends RealmObject {
    @SerializedName("gold")
    public int gold;

    public MyAccount() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$gold() {
        return gold;
    }

    /**
     * On a managed object this assignment is a database write and needs a transaction.
     */
    public void realmSet$gold(int gold) {
        this.gold = gold;
    }
}
