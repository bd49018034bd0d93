/*
 * Stores the beauty settings in Realm as Gson parses them: the default_se switch and an upload
 * url. Both are read only through getters after loading.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class InitConfig_Beauty extends RealmObject {
    /**
     * "-1" blocks the beauty screen; "1" turns beauty on in calls.
     */
    @SerializedName("default_se")
    public String defaultSe;

    @SerializedName("upload_url")
    public String upload_url;

    /**
     * Proxy subclasses get their object context here; plain instances built by Gson skip the call.
     */
    public InitConfig_Beauty() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$defaultSe() {
        return defaultSe;
    }

    public String realmGet$upload_url() {
        return upload_url;
    }
}
