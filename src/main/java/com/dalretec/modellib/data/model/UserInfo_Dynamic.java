/*
 * Realm row wrapping the list of posts read from the "list" key, returned as-is by getDynamics.
 */
package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The posts shown on a user's profile.
 */
public class UserInfo_Dynamic extends RealmObject {
    /**
     * UserInfo's cascadeDelete leaves this wrapper and its posts in the Realm.
     */
    @SerializedName("list")
    public RealmList<DynamicModel> dynamics;

    public UserInfo_Dynamic() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<DynamicModel> getDynamics() {
        return dynamics;
    }
}
