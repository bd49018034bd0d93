/*
 * Holds a text string and a color string from JSON in a Realm object that is also Serializable.
 * The color is kept as the raw string Gson reads, and nothing here parses it. The constructor
 * injects the Realm context on a managed proxy, whose overrides of these accessors reach the
 * stored values.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.TopTipsRealmInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Top_tips extends RealmObject implements Serializable, TopTipsRealmInterface {
    @SerializedName("text")
    public String text;

    @SerializedName("color")
    public String color;


    public Top_tips() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }
}
