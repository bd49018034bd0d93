package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The coin products of pay/shop.php.
 */
public class ChargeShop {
    @SerializedName("list")
    public List<Product> list;
}
