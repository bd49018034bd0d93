package com.dalretec.modellib.data.model.avclub;

import com.dalretec.modellib.data.model.club.ClubLevelInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Room header data (club_session_data.php): the owner and the club's level.
 */
public class ClubSessionData implements Serializable {
    @SerializedName("owner_info") public ClubOwnerInfo ownerInfo;
    @SerializedName("level_info") public ClubLevelInfo level_info;
}
