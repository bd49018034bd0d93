package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

public class FreeVideoUser {
    @SerializedName("userid")
    public String userid;
}
