/*
 * Stores a medal in Realm with name and icon keys from Gson; MedalsInfo keeps these rows in its
 * medallist.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One medal a user holds: its name and icon.
 */
public class MedalModel extends RealmObject {
    @SerializedName("name")
    public String name;

    @SerializedName("icon")
    public String icon;

    /**
     * Only proxies get their object context injected here; Gson instances skip it.
     */
    public MedalModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$icon() {
        return icon;
    }
}
