package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class BannerInfo extends RealmObject {
    /**
     * Banner slot; set before the banner is stored so it can be found by slot.
     */
    @SerializedName("pos")
    public int pos;

    /**
     * "image" shows the gallery, "webview" loads url.
     */
    @SerializedName("container")
    public String container;

    @SerializedName("url")
    public String url;

    @SerializedName("gallery")
    public RealmList<BannerInfo_Gallery> gallery;

    public BannerInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Deletes the gallery rows, then the banner. Must run inside a write transaction.
     */
    public void cascadeDelete() {
        if (null != realmGet$gallery()) {
            realmGet$gallery().deleteAllFromRealm();
        }
        this.deleteFromRealm();
    }

    public String realmGet$container() {
        return container;
    }

    public String realmGet$url() {
        return url;
    }

    public RealmList<BannerInfo_Gallery> realmGet$gallery() {
        return gallery;
    }

    public void realmSet$pos(int pos) {
        this.pos = pos;
    }
}
