package com.dalretec.modellib.data.model.live;

import java.io.Serializable;

/**
 * What a room's dialogs (rank, red packet, profile) need to know of the room they are opened in.
 */
public class LiveCommonInfo implements Serializable {
    /** The live record id. */
    public String ID;
    public String liveId;
    public String roomId;
    /** The NIM room or team the room chats in. */
    public String msgroomId;
    /** The host. */
    public String userid;
    public String nickname;
    public String avatar;
    public int isFollow;
    /** A LiveRoleEnum value. */
    public int role;
    public String redpacketMoney;
    public String redpacketNum;
    public String redpacketDesc;
}
