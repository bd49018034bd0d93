package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A line kept on the user's record that a live room shows again in its chat when it opens.
 */
public class CacheMsg extends RealmObject {
    @SerializedName("msg")
    public String msg;
}
