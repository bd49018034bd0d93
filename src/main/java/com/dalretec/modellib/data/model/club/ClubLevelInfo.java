package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A club's level: its icon key, the level text and the points (grade) reached.
 */
public class ClubLevelInfo implements Serializable {
    @SerializedName("level") public int level;
    @SerializedName("level_text") public String level_text;
    @SerializedName("level_icon") public String level_icon;
    @SerializedName("grade") public String grade;
}
