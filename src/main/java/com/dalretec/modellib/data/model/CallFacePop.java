/*
 * Gson holder for a popup's title and copywriting text, filled from keys of the same names.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

public class CallFacePop {
    @SerializedName("title")
    public String title;

    @SerializedName("copywriting")
    public String copywriting;
}
