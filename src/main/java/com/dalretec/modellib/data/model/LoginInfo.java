/*
 * Stores a login result in Realm as Gson parses it. It holds the account id and password, the IM
 * token, the mobile number, the setinfo flag and the startup config linked as an InitConfig row.
 * Every field is read only through its getter; none has a setter.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * 登录信息
 */
public class LoginInfo extends RealmObject {
    @SerializedName("userid")
    public String userid;

    /**
     * Used with userid to log in again when a request answers 301.
     */
    @SerializedName("password")
    public String password;

    @SerializedName("imtoken")
    public String imtoken;

    @SerializedName("mobile")
    public String mobile;

    /**
     * 1 while the profile still has to be completed.
     */
    @SerializedName("setinfo")
    public int setinfo;

    /**
     * This is a linked row; InitConfig.cascadeDelete clears it together with that config's own
     * linked rows.
     */
    @SerializedName("sysinit")
    public InitConfig sysinit;

    public LoginInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$userid() {
        return userid;
    }

    public String realmGet$password() {
        return password;
    }

    public String realmGet$imtoken() {
        return imtoken;
    }

    public String realmGet$mobile() {
        return mobile;
    }

    public int realmGet$setinfo() {
        return setinfo;
    }

    public InitConfig realmGet$sysinit() {
        return sysinit;
    }
}
