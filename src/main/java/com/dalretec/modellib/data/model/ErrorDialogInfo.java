package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Dialog of a 207 response.
 */
public class ErrorDialogInfo {
    /**
     * "vip" and "new_open_goods" pick the dialog; filled from the response when empty.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("bgimg_url")
    public String bgimg_url;

    @SerializedName("button")
    public List<ButtonInfo> button;
}
