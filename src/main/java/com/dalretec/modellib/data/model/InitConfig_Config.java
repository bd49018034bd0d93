/*
 * Stores a config block in Realm with the limited and grade_show flags and one linked pron row.
 * cascadeDelete removes pron before the block so that no pron row is left behind.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class InitConfig_Config extends RealmObject {
    /**
     * 1 when the account is limited.
     */
    @SerializedName("limited")
    public int limited;

    @SerializedName("grade_show")
    public int grade_show;

    @SerializedName("pron")
    public InitConfig_Config_Pron pron;

    public InitConfig_Config() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void cascadeDelete() {
        // pron links nothing further, so a plain deleteFromRealm is enough. It must come before
        // this row's delete, because afterwards the link can no longer be read.
        if (null != realmGet$pron()) {
            realmGet$pron().deleteFromRealm();
        }
        this.deleteFromRealm();
    }

    public int realmGet$limited() {
        return limited;
    }

    public int realmGet$grade_show() {
        return grade_show;
    }

    public InitConfig_Config_Pron realmGet$pron() {
        return pron;
    }
}
