package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One line of a user's profile card: a label name and its value (height, city, job...).
 */
public class LabelInfo extends RealmObject {
    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public String value;

    public LabelInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$value() {
        return value;
    }
}
