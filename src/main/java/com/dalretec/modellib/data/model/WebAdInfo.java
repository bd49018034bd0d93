package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The full-screen web ad (nearby/fullscreen.php): its id, and the page it shows.
 */
public class WebAdInfo implements Serializable {
    @SerializedName("adid")
    public String adId;

    @SerializedName("target")
    public String target;
}
