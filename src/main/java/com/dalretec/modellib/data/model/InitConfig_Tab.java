/*
 * Stores one home tab from the startup config in Realm: its name, its title and a type that serves
 * as the column count of a live tab's grid.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class InitConfig_Tab extends RealmObject {
    @SerializedName("name")
    public String name;

    @SerializedName("title")
    public String title;

    /**
     * Columns of a live tab's room grid.
     */
    @SerializedName("type")
    public int type;

    public InitConfig_Tab() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$title() {
        return title;
    }

    /**
     * The type is returned as stored; it is 0 when the key was absent, since Gson leaves int
     * fields at their default.
     */
    public int realmGet$type() {
        return type;
    }
}
