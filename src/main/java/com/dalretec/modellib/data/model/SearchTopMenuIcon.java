/*
 * Holds the icon of a search top-menu entry: an image url plus integer h and w values read from
 * the h and w JSON keys. It is a Realm object and Serializable. The constructor injects the Realm
 * context on a managed proxy, and the plain accessors are the ones such a proxy overrides.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class SearchTopMenuIcon extends RealmObject implements Serializable {
    @SerializedName("h")
    public int h;

    @SerializedName("w")
    public int w;

    @SerializedName("url")
    public String url;

    public SearchTopMenuIcon() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$h() {
        return h;
    }

    public String realmGet$url() {
        return url;
    }

    public int realmGet$w() {
        return w;
    }

    public void realmSet$h(int h) {
        this.h = h;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }

    public void realmSet$w(int w) {
        this.w = w;
    }
}
