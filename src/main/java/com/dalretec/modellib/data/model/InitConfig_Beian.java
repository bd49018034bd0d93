/*
 * Stores a Realm row parsed by Gson that holds num and b_url. Both are read only through their
 * getters after loading.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class InitConfig_Beian extends RealmObject {
    @SerializedName("num")
    public String num;

    @SerializedName("b_url")
    public String b_url;

    /**
     * The object context is injected only when this is a proxy, as in the other Realm models here.
     */
    public InitConfig_Beian() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$num() {
        return num;
    }

    public String realmGet$b_url() {
        return b_url;
    }
}
