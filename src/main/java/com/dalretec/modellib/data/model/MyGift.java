package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One kind of gift a user has received, with how many of it: a cell of the friend page's gift
 * grid, whose header sums every num.
 */
public class MyGift {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("src")
    public String src;

    @SerializedName("num")
    public int num;
}
