/*
 * Gson wrapper whose data key holds the list of Plist album entries.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MPhotoList {
    @SerializedName("data")
    public List<Plist> data;
}
