/*
 * Gson model of one greeting: every field, delete included, is read and written as text under the
 * JSON key named in its annotation.
 */
package com.dalretec.modellib.data.model.sayhello;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetSayHelloInfo implements Serializable {
    @SerializedName("id")
    public String id;

    @SerializedName("mediatype")
    public String mediatype;

    @SerializedName("content")
    public String content;

    @SerializedName("url")
    public String url;

    @SerializedName("delete")
    public String delete;
}
