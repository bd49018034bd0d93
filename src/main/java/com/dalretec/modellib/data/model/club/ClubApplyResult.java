package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Result of invite_list.php: a club's join requests.
 */
public class ClubApplyResult implements Serializable {
    @SerializedName("list") public List<ClubApplyInfo> list;
}
