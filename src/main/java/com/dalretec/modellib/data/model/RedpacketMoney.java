/*
 * Holds a red packet amount as text, read from the "money" key.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

public class RedpacketMoney {
    @SerializedName("money")
    public String money;
}
