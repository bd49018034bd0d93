/*
 * Stores a title and count pair in Realm, filled by Gson. The title constructor builds an entry
 * whose value stays 0 until setValue changes it.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One growing figure of a profile (rich, charm or fans): its title and its count.
 */
public class GrowingValue extends RealmObject {
    @SerializedName("title")
    public String title;

    @SerializedName("value")
    public int value;

    public GrowingValue() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public GrowingValue(String title) {
        // This chains to the no-arg constructor so a proxy still gets its object context before
        // title is set.
        this();
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
