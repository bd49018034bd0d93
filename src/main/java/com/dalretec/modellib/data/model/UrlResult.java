/*
 * Holds a JSON result of three strings, dm, info and ca, and an integer code, as a Realm object.
 * Gson fills each field from the key of the same name. The constructor injects the Realm context
 * when the instance is a managed proxy. The accessors read and write the fields directly on an
 * unmanaged instance, and a managed proxy overrides them to reach the stored row.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UrlResultRealmInterface;
import io.realm.internal.RealmObjectProxy;

public class UrlResult extends RealmObject implements UrlResultRealmInterface {

    @SerializedName("dm")
    public String dm;

    @SerializedName("info")
    public String info;

    @SerializedName("ca")
    public String ca;

    @SerializedName("code")
    public int code;

    public UrlResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    @Override
    public void realmSet$dm(String dm) {
        this.dm = dm;
    }

    @Override
    public void realmSet$info(String info) {
        this.info = info;
    }

    @Override
    public void realmSet$ca(String ca) {
        this.ca = ca;
    }

    @Override
    public void realmSet$code(int code) {
        this.code = code;
    }

    @Override
    public String realmGet$dm() {
        return dm;
    }

    @Override
    public String realmGet$info() {
        return info;
    }

    @Override
    public String realmGet$ca() {
        return ca;
    }

    @Override
    public int realmGet$code() {
        return code;
    }
}
