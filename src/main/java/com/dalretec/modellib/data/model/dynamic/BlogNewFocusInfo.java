package com.dalretec.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How many new posts the followed users published (nearby/blogs/new_blogs).
 */
public class BlogNewFocusInfo implements Serializable {
    @SerializedName("number") public int number;
}
