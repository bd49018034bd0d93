package com.dalretec.modellib.data.model.club;

import java.io.Serializable;

/**
 * Club room details; the owner decides who manages the room.
 */
public class ClubRoomDetail implements Serializable {
    public ClubHostInfo owner;
}
