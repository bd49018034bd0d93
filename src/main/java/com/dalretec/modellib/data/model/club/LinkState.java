package com.dalretec.modellib.data.model.club;

import java.io.Serializable;

/**
 * Link state of one seat user: mic and camera toggles.
 */
public class LinkState implements Serializable {
    public int uid;
    public String audio;
    public String video;
}
