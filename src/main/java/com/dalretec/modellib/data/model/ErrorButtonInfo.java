package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Message of a 202 response: its text and the single button the hint dialog shows.
 */
public class ErrorButtonInfo {
    @SerializedName("content")
    public String content;

    @SerializedName("button")
    public ButtonInfo button;
}
