package com.dalretec.modellib.data.model.club;

import java.io.Serializable;

/**
 * The local user's link status in a club room.
 */
public class SeatStatus implements Serializable {
    public String connectType;
    public int location;
    public String audio;
    public String video;
}
