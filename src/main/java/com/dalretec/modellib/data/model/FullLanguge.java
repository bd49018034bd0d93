/*
 * Gson holder for one greeting: its id, media type, text content and media url. It is
 * Serializable, so it can be passed as a whole object.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the user's own greetings (user/accost/sayhello_list.php).
 */
public class FullLanguge implements Serializable {
    @SerializedName("id")
    public String id;

    @SerializedName("mediatype")
    public String mediatype;

    @SerializedName("content")
    public String content;

    @SerializedName("url")
    public String url;
}
