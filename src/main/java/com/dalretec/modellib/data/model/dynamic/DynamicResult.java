/*
 * Caches one page of posts as a Realm object whose list Gson fills from the dynamicList key.
 */
package com.dalretec.modellib.data.model.dynamic;

import io.realm.RealmList;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One page of a posts tab (nearby/blogs.php).
 */
public class DynamicResult extends RealmObject {
    @SerializedName("dynamicList")
    public RealmList<DynamicModel> dynamicList;

    /**
     * Binds a Realm proxy instance to its object context at construction; a plain instance skips
     * this.
     */
    public DynamicResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<DynamicModel> realmGet$dynamicList() {
        return dynamicList;
    }
}
