/*
 * Stores an upgrade notice in Realm as Gson parses it: title, description, version, the download
 * value and the upgrade level. Each is read only through a getter.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * 升级信息
 */
public class InitConfig_Upgrade extends RealmObject {
    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("version")
    public String version;

    @SerializedName("download")
    public String download;

    /**
     * 2 forces the update.
     */
    @SerializedName("upgrade")
    public int upgrade;

    public InitConfig_Upgrade() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$title() {
        return title;
    }

    public String realmGet$description() {
        return description;
    }

    public String realmGet$version() {
        return version;
    }

    public String realmGet$download() {
        return download;
    }

    /**
     * This is 0 when the key is missing, since Gson leaves the int at its default. Any value other
     * than 2 does not force the update.
     */
    public int realmGet$upgrade() {
        return upgrade;
    }
}
