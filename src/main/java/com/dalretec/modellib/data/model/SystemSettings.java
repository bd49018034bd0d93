/*
 * Holds per-user settings read from JSON as a Realm object: userid, four integer settings and the
 * is_say_hello string. The constructor fixes _id at 1, so every instance, whether built by code or
 * by Gson through this constructor, starts with the same id value. The accessors are plain field
 * access on an unmanaged instance and are overridden by a managed proxy.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SystemSettingsRealmInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 系统配置
 */
public class SystemSettings extends RealmObject implements SystemSettingsRealmInterface {

    @SerializedName("userid")
    public String userid;

    @SerializedName("msgaccept")
    public int msgaccept;

    @SerializedName("callaccept")
    public int callaccept;

    @SerializedName("junior")
    public int junior;

    @SerializedName("msgcharge")
    public int msgcharge;

    @SerializedName("is_say_hello")
    public String is_say_hello;

    /**
     * Expose with its default flags keeps _id in both directions for a Gson that honours Expose;
     * with no SerializedName, the JSON key is _id.
     */
    @Expose
    public long _id;


    public SystemSettings() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs after the context injection so that, on a proxy, the setter goes through an
        // initialised proxy. A value from JSON or a later setter call replaces this 1.
        realmSet$_id(1L);
    }

    @Override
    public long realmGet$_id() {
        return _id;
    }

    @Override
    public int realmGet$msgcharge() {
        return msgcharge;
    }

    @Override
    public void realmSet$msgcharge(int msgcharge) {
        this.msgcharge = msgcharge;
    }

    @Override
    public void realmSet$userid(String userid) {
        this.userid = userid;
    }

    @Override
    public void realmSet$msgaccept(int msgaccept) {
        this.msgaccept = msgaccept;
    }

    @Override
    public void realmSet$callaccept(int callaccept) {
        this.callaccept = callaccept;
    }

    @Override
    public void realmSet$junior(int junior) {
        this.junior = junior;
    }

    @Override
    public void realmSet$is_say_hello(String is_say_hello) {
        this.is_say_hello = is_say_hello;
    }

    @Override
    public void realmSet$_id(long _id) {
        this._id = _id;
    }

    @Override
    public String realmGet$userid() {
        return userid;
    }

    @Override
    public int realmGet$msgaccept() {
        return msgaccept;
    }

    @Override
    public int realmGet$callaccept() {
        return callaccept;
    }

    @Override
    public int realmGet$junior() {
        return junior;
    }

    @Override
    public String realmGet$is_say_hello() {
        return is_say_hello;
    }
}
