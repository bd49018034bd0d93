package com.dalretec.modellib.data.model.club;

import java.io.Serializable;

/**
 * The host shown at the top of a club room.
 */
public class ClubHostInfo implements Serializable {
    public String uid;
    public String avatar;
    public String nickname;
}
