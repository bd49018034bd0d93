/*
 * A Realm-stored, Serializable button read from JSON: Gson fills the fields by their
 * SerializedName keys, and the realmGet accessors return them.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ButtonInfo extends RealmObject implements Serializable {
    @SerializedName("text")
    public String text;

    /**
     * Route opened on click; one containing "closepopup" only closes the dialog.
     */
    @SerializedName("tag")
    public String tag;

    /**
     * Both colours are kept as raw strings and are not parsed here.
     */
    @SerializedName("text_color")
    public String text_color;

    @SerializedName("background_color")
    public String background_color;

    /**
     * Seconds the button stays disabled; 0 or less enables it at once.
     */
    @SerializedName("delay")
    public int delay;

    /**
     * Injects the Realm object context only when this object is a proxy subclass.
     */
    public ButtonInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each accessor returns its field as stored, with no default for a missing JSON key.
     */
    public String realmGet$text() {
        return text;
    }

    public String realmGet$tag() {
        return tag;
    }

    public String realmGet$text_color() {
        return text_color;
    }

    public String realmGet$background_color() {
        return background_color;
    }

    public int realmGet$delay() {
        return delay;
    }
}
