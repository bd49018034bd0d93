/*
 * Records, per uid, an is_shown flag and a click_time as a Realm object that is also Serializable.
 * None of the fields carry SerializedName, so Gson would use the field names.
 */
package com.dalretec.modellib.data.model;

import io.realm.RealmObject;
import io.realm.UserFlowerRealmInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class UserFlower extends RealmObject implements Serializable, UserFlowerRealmInterface {

    public String uid;

    public boolean is_shown;

    public long click_time;

    public UserFlower() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // New instances start shown; without this line the boolean would default to false.
        realmSet$is_shown(true);
    }

    /**
     * Copies uid, click_time and is_shown from the given object onto this one through the
     * accessors, so on a managed proxy it writes to the stored row. The argument must not be null.
     */
    public void copyData(UserFlower userFlower) {
        realmSet$uid(userFlower.realmGet$uid());
        realmSet$click_time(userFlower.realmGet$click_time());
        realmSet$is_shown(userFlower.realmGet$is_shown());
    }

    @Override
    public long realmGet$click_time() {
        return click_time;
    }

    @Override
    public boolean realmGet$is_shown() {
        return is_shown;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$click_time(long click_time) {
        this.click_time = click_time;
    }

    @Override
    public void realmSet$is_shown(boolean is_shown) {
        this.is_shown = is_shown;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
