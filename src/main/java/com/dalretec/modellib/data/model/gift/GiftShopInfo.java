package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One category of the gift shop: its tab name and the gifts on its page.
 */
public class GiftShopInfo implements Serializable {
    @SerializedName("category_name") public String category_name;
    @SerializedName("gift_list") public List<Gift> gift_list;
}
