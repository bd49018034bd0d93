package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class InitConfig_Config_Pron extends RealmObject {
    /**
     * Seconds between live-room snapshots; 0 keeps the default.
     */
    @SerializedName("shotinterval")
    public int shotinterval;

    /**
     * The session a live's snapshots are uploaded under.
     */
    @SerializedName("sessionid")
    public String sessionid;

    public InitConfig_Config_Pron() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$shotinterval() {
        return shotinterval;
    }

    public String getSessionId() {
        return sessionid;
    }
}
