/*
 * Realm-stored product row whose string fields Gson fills from the matching server keys. Each
 * value is read back through a one-line getter that returns the field directly. Every value, price
 * included, is kept as text, so nothing here converts or checks it, and callers parse what they
 * need. The constructor links a Realm proxy to its context before any accessor runs.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A product as the server lists it (the same keys as Product); Product.fromRealm turns one into
 * the Product that the pay screens take.
 */
public class ProductInfo extends RealmObject {
    @SerializedName("id")
    public String id;
    @SerializedName("icon")
    public String icon;
    @SerializedName("appstore_buyid")
    public String appstoreBuyid;
    @SerializedName("pay_modes")
    public String payModes;
    @SerializedName("title")
    public String title;
    @SerializedName("title_color")
    public String titleColor;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("subtitle_color")
    public String subtitleColor;
    @SerializedName("description")
    public String description;
    /**
     * Text, not a number: any sum or comparison must parse it first.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("price_text")
    public String priceText;
    @SerializedName("currency")
    public String currency;

    /**
     * Only a Realm-generated proxy subclass passes the instanceof test; a plain new ProductInfo()
     * skips the context injection.
     */
    public ProductInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$id() {
        return id;
    }

    public String mE() {
        return icon;
    }

    public String na() {
        return appstoreBuyid;
    }

    public String nb() {
        return payModes;
    }

    public String nc() {
        return title;
    }

    public String nd() {
        return titleColor;
    }

    public String ne() {
        return subtitle;
    }

    public String nf() {
        return subtitleColor;
    }

    public String mb() {
        return description;
    }

    public String ng() {
        return price;
    }

    public String nh() {
        return priceText;
    }

    public String ni() {
        return currency;
    }
}
