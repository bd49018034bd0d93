package com.dalretec.modellib.data.model.live;

/**
 * One card of a live list: the room, its anchor and what the card shows.
 */
public class LiveRoomItem {
    public String roomid;
    /**
     * The anchor's live id, sent back when joining.
     */
    public String ID;
    public String userid;
    public String nickname;
    public String avatar;
    public String title;
    public String cover;
    /**
     * Viewers in the room now.
     */
    public int audience;
    public String way;
    public String userip;
}
