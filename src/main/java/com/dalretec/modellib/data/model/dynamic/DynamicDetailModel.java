package com.dalretec.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the post detail and unlock calls: the post under "blog".
 */
public class DynamicDetailModel implements Serializable {
    @SerializedName("blog") public DynamicModel blog;
}
