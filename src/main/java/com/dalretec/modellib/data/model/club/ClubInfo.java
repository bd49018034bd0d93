package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of get_club_info.php: the club itself under "club_info".
 */
public class ClubInfo implements Serializable {
    @SerializedName("club_info") public ClubDetailInfo clubInfo;
}
