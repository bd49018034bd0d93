/*
 * Stores a rate option in Realm as Gson parses it from the cid, name, desc and selected keys. Only
 * selected has a setter, so it is the one value changed after loading.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * 费率
 */
public class FeeRate extends RealmObject {
    @SerializedName("cid")
    public String cid;

    @SerializedName("name")
    public String name;

    @SerializedName("desc")
    public String desc;

    /**
     * 2 marks the current rate and 1 one that can be chosen.
     */
    @SerializedName("selected")
    public int selected;

    /**
     * When this is a RealmObjectProxy, the object context is injected so the proxy can reach its
     * row; plain instances from Gson skip the call.
     */
    public FeeRate() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$cid() {
        return cid;
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$desc() {
        return desc;
    }

    public int realmGet$selected() {
        return selected;
    }

    public void realmSet$selected(int selected) {
        this.selected = selected;
    }
}
