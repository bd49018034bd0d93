/*
 * Gift details carried inside a message body, converted to and from the stored Gift entity. Gson
 * reads them from the id, name, price, src, anim_type and special_zip keys.
 */
package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 存在消息体中的礼物信息,与Gif进行映射 所以变量请规范命名
 */

public class GiftInMsg implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public int price;
    @SerializedName("src")
    public String src;
    @SerializedName("anim_type")
    public String animType;
    /** The SVGA animation archive of a gift that plays full screen; empty for plain gifts. */
    @SerializedName("special_zip")
    public String special_zip;

    /**
     * Returns the field directly; the conversions below neither read nor set it.
     */
    public String realmGet$special_zip() {
        return special_zip;
    }

    /**
     * Copies five fields, and the Gift's image becomes src.
     */
    public static GiftInMsg fromRealm(Gift gift) {
        GiftInMsg giftMsg = new GiftInMsg();
        giftMsg.id = gift.realmGet$id();
        giftMsg.name = gift.realmGet$name();
        giftMsg.price = gift.realmGet$price();
        giftMsg.src = gift.realmGet$image();
        giftMsg.animType = gift.realmGet$animType();
        return giftMsg;
    }

    /**
     * Builds a new, unmanaged Gift with the same five values, with src going into image.
     */
    public static Gift toRealm(GiftInMsg giftMsg) {
        Gift gift = new Gift();
        gift.realmSet$id(giftMsg.id);
        gift.realmSet$name(giftMsg.name);
        gift.realmSet$price(giftMsg.price);
        gift.realmSet$image(giftMsg.src);
        gift.realmSet$animType(giftMsg.animType);
        return gift;
    }
}
