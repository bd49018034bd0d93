package com.dalretec.modellib.data.model.live;

/**
 * A room still on the air, offered on the end-of-live page.
 */
public class AudienceItem {
    public String uid;
    public String roomId;
    public String liveType;
    public String nickname;
    public String avatar;
}
