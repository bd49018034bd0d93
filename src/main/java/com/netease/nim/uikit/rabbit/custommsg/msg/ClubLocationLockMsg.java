package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A club room seat locked or unlocked by the host.
 */
public class ClubLocationLockMsg extends BaseCustomMsg {

    public static final String CMD = "location_lock";

    public String roomId;
    /** The seat and its lock state (1 locked, 2 unlocked). */
    public int location;
    public int status;

    public ClubLocationLockMsg() {
        super(CMD);
    }
}
