package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What joining a club seat link returns: the link's id, used to change or close it.
 */
public class ClubLinkResult implements Serializable {
    @SerializedName("linkid") public String linkId;
}
