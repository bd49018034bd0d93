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
    /** The RTC room the anchor pushes to. */
    public String roomName;
    /** The host. */
    public String userid;
    public String username;
    public String nickname;
    public String avatar;
    public int isFollow;
    /** A LiveRoleEnum value. */
    public int role;
    public String redpacketMoney;
    public String redpacketNum;
    public String redpacketDesc;
    /** A notice shown in the room's chat on entry, if any. */
    public String tips;
    /** 1 when this user broadcasts the room. */
    public int liveType;
    /** A voice room's: its kind ("voice"), pull stream, the call's id and channel key, the red packet dialog's tips. */
    public String type;
    public String pullUrl;
    public String chatId;
    public String channelKey;
    public String redpackNumDouble;
    public String redpackNumDescribe;
    public String redpackNumDefaultDescribe;
}
