package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to a one-click greeting: is_to_pay "1" when the user lacks the coins to send it.
 */
public class GreetHelloResult implements Serializable {
    @SerializedName("is_to_pay")
    public String is_to_pay;
}
