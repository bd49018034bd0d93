package com.dalretec.modellib.data.model.club;

/**
 * A tab of the invite screen: type 2 follows, 3 fans.
 */
public class ClubInviteTypeInfo {
    public int type;
    public String title;

    public ClubInviteTypeInfo(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
