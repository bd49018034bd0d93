/*
 * Product entry that Gson fills from the server's keys and that Realm can store. It is
 * Serializable, so a screen can pass it in an Intent; the WeChat payment activity reads it from
 * the "product" extra. Values come from a reply, from the twelve-argument constructor or from
 * fromRealm, which copies a ProductInfo. Each getter and setter with a short name is a Realm
 * interface accessor bound to one field.
 */
package com.dalretec.modellib.data.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ProductRealmInterface;

import java.io.Serializable;

/**
 * 商品信息
 */

public class Product extends RealmObject implements ProductRealmInterface, Serializable {
    @SerializedName("id")
    public String id;           // 商品id
    @SerializedName("icon")
    public String icon;        // 商品图标
    @SerializedName("appstore_buyid")
    public String appstoreBuyid; // 苹果商店商品id
    @SerializedName("pay_modes")
    public String payModes;    // 支付方式
    @SerializedName("title")
    public String title;       // 标题
    @SerializedName("title_color")
    public String titleColor;  // 标题颜色
    @SerializedName("subtitle")
    public String subtitle;    // 子标题
    @SerializedName("subtitle_color")
    public String subtitleColor; // 子标题颜色
    @SerializedName("description")
    public String description; // 详细描述
    /**
     * Kept as a string exactly as the server sends it, not parsed as a number.
     */
    @SerializedName("price")
    public String price;       // 商品价格
    @SerializedName("price_text")
    public String priceText;   // 商品价格 文案
    @SerializedName("currency")
    public String currency;     //货币代码
    /**
     * Neither the twelve-argument constructor nor fromRealm sets this, so there it stays null;
     * only Gson or cG fills it.
     */
    @SerializedName("target")
    public String target;

    /**
     * Realm and Gson need this no-argument constructor.
     */
    public Product() {
    }

    /**
     * Passes ProductInfo's values in the constructor's order. The title argument, though, is the
     * strings from nc() and ne() joined with no separator, and ne() is passed again as the
     * subtitle. String.format writes a null part as the text null, so the parts "A" and null give
     * "Anull". mb() supplies the description.
     */
    public static Product fromRealm(@NonNull ProductInfo productInfo) {
        return new Product(productInfo.realmGet$id(),
                productInfo.mE(),
                productInfo.na(),
                productInfo.nb(),
                String.format("%s%s", productInfo.nc(), productInfo.ne()),
                productInfo.nd(),
                productInfo.ne(),
                productInfo.nf(),
                productInfo.mb(),
                productInfo.ng(),
                productInfo.nh(),
                productInfo.ni());
    }

    public Product(String id,
                   String icon,
                   String appstoreBuyid,
                   String payModes,
                   String title,
                   String titleColor,
                   String subtitle,
                   String subtitleColor,
                   String description,
                   String price,
                   String priceText,
                   String currency) {
        // Each argument goes to its field through the matching setter, from id via realmSet$id
        // through currency via cW.
        realmSet$id(id);
        cI(icon);
        cO(appstoreBuyid);
        cP(payModes);
        cQ(title);
        cR(titleColor);
        cS(subtitle);
        cT(subtitleColor);
        cu(description);
        cU(price);
        cV(priceText);
        cW(currency);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void cG(String target) {
        this.target = target;
    }

    @Override
    public void cI(String icon) {
        this.icon = icon;
    }

    @Override
    public void cO(String appstoreBuyid) {
        this.appstoreBuyid = appstoreBuyid;
    }

    @Override
    public void cP(String payModes) {
        this.payModes = payModes;
    }

    @Override
    public void cQ(String title) {
        this.title = title;
    }

    @Override
    public void cR(String titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    public void cS(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void cT(String subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    @Override
    public void cU(String price) {
        this.price = price;
    }

    @Override
    public void cV(String priceText) {
        this.priceText = priceText;
    }

    @Override
    public void cW(String currency) {
        this.currency = currency;
    }

    @Override
    public void cu(String description) {
        this.description = description;
    }

    @Override
    public String mA() {
        return target;
    }

    @Override
    public String mE() {
        return icon;
    }

    @Override
    public String mb() {
        return description;
    }

    @Override
    public String na() {
        return appstoreBuyid;
    }

    @Override
    public String nb() {
        return payModes;
    }

    @Override
    public String nc() {
        return title;
    }

    @Override
    public String nd() {
        return titleColor;
    }

    @Override
    public String ne() {
        return subtitle;
    }

    @Override
    public String nf() {
        return subtitleColor;
    }

    @Override
    public String ng() {
        return price;
    }

    @Override
    public String nh() {
        return priceText;
    }

    @Override
    public String ni() {
        return currency;
    }
}
