package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The live-room part of the profile.
 */
public class UserInfo_Room {
    @SerializedName("config")
    public LiveRoomConfig config;

    public LiveRoomConfig getConfig() {
        return config;
    }
}
