/*
 * One Realm-stored gallery entry of a banner, with src and href strings read back through the
 * realmGet accessors.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class BannerInfo_Gallery extends RealmObject {
    @SerializedName("src")
    public String src;

    @SerializedName("href")
    public String href;

    public BannerInfo_Gallery() {
        // Only a Realm proxy subclass injects its object context; a plain new instance skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$src() {
        return src;
    }

    public String realmGet$href() {
        return href;
    }
}
