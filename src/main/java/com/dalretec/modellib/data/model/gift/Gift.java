/*
 * Describes one shop gift as a Realm object. Gson fills the fields from the server, and each field
 * except tips has a realmGet$/realmSet$ pair.
 */
package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * 礼物商店里的一件礼物; the gift list caches these rows, and a message carries one as GiftInMsg.
 */
public class Gift extends RealmObject {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /** Price in gold coins. */
    @SerializedName("price")
    public int price;

    @SerializedName("image")
    public String image;

    /** "multi" gifts can be sent in a combo. */
    @SerializedName("anim_type")
    public String animType;

    @SerializedName("tips")
    public String tips;

    /** The combo count this send carries. */
    @SerializedName("multi_amount")
    public int multi_amount;

    /**
     * Only a Realm proxy subclass has an object context to inject; a Gift made with new stays a
     * plain object.
     */
    public Gift() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The setters assign their fields directly with no checks, so an empty id or a negative price
     * is stored as given.
     */
    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    /**
     * An int, so only whole coin amounts can be held.
     */
    public int realmGet$price() {
        return price;
    }

    public void realmSet$price(int price) {
        this.price = price;
    }

    public String realmGet$image() {
        return image;
    }

    public void realmSet$image(String image) {
        this.image = image;
    }

    public String realmGet$animType() {
        return animType;
    }

    public void realmSet$animType(String animType) {
        this.animType = animType;
    }

    /**
     * Stays 0 until the server or realmSet$multi_amount supplies a count.
     */
    public int realmGet$multi_amount() {
        return multi_amount;
    }

    public void realmSet$multi_amount(int multi_amount) {
        this.multi_amount = multi_amount;
    }
}
