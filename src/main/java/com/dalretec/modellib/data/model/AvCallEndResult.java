package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The answer to a call's length report: users to call next. */
public class AvCallEndResult {
    @SerializedName("list")
    public List<AvEndRecommend> list;
}
