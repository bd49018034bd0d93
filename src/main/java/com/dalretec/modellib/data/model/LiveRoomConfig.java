package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * How a live room behaves for this user, sent with the profile.
 */
public class LiveRoomConfig {
    /**
     * Seconds between the room's periodic callbacks (the anchor's snapshot upload); 0 keeps the
     * default.
     */
    @SerializedName("tick_interval")
    public int tickInterval;

    public int getTickInterval() {
        return tickInterval;
    }
}
