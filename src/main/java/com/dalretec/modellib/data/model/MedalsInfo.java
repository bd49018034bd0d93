/*
 * Stores a medal section in Realm that links a list of MedalModel rows. The title and subtitle are
 * plain strings, and all three values are read through getters.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The medal section of a profile: its title, subtitle and the medals held.
 */
public class MedalsInfo extends RealmObject {
    @SerializedName("title")
    public String title;

    @SerializedName("subtitle")
    public String subtitle;

    /**
     * The list holds links to separate MedalModel rows rather than copies inside this object, so
     * each medal is a row of its own.
     */
    @SerializedName("medallist")
    public RealmList<MedalModel> medallist;

    public MedalsInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$title() {
        return title;
    }

    public String realmGet$subtitle() {
        return subtitle;
    }

    public RealmList<MedalModel> realmGet$medallist() {
        return medallist;
    }
}
