package com.dalretec.modellib.data.model.live;

import com.dalretec.modellib.data.model.UserUpdateResp;
import com.google.gson.annotations.SerializedName;
import lib.model.data.entity.model.live.seat.SeatInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A live room as the server answers about it: liveRoom when starting or joining, roomInfo when
 * polling its status.
 */
public class LiveRoomResult {
    public LiveRoom liveRoom;
    public LiveRoomInfo roomInfo;

    /**
     * The room and its stream; status is "living" while on the air and "disconnected" once ended.
     */
    public static class LiveRoomInfo implements Serializable {
        public String roomid;
        /**
         * The live id of this broadcast, sent back with every call about it.
         */
        public String ID;
        public String roomName;
        /** The NIM team the room chats in. */
        public String teamId;
        public String userid;
        public String username;
        public String nickname;
        public String avatar;
        public String title;
        public String cover;
        public int audience;
        public String pushUrl;
        public String pullUrl;
        public String status;
        public LiveShareInfo shareInfo;
        /** A notice shown in the room's chat on entry, if any. */
        public String tips;

        /** The status poll's part: the anchor's standing, the audience and the open red packets. */
        public AnchorInfo anchor;
        /** The viewer's badges, shown with each line it sends. */
        public List<String> icons;
        public int audienceNum;
        /** The viewers shown in the room's head row. */
        public List<LiveUser> list;
        /** Viewers waiting for the anchor to accept their link (连麦). */
        public int linkApplyNum;
        /** 1 when viewers may send red packets here. */
        public int redpacketOpen;
        public List<UserUpdateResp.Redpacket> redpackets;
        /** The viewer's role in the room (LiveRoleEnum). */
        public int role;
        /** A voice room's: the team's members and its 8 seats. */
        public List<String> memberIds;
        public List<SeatInfo> seats;
    }

    public static class AnchorInfo implements Serializable {
        @SerializedName("starlight")
        public String starLight;
        @SerializedName("level_icon")
        public String levelIcon;

        public String getStarLight() {
            return starLight;
        }

        public String getLevelIcon() {
            return levelIcon;
        }
    }

    /** What the room's screens and dialogs keep of a room being watched. */
    public static LiveCommonInfo toLiveInfo(LiveRoomInfo room) {
        LiveCommonInfo info = new LiveCommonInfo();
        info.ID = room.ID;
        info.liveId = room.ID;
        info.roomId = room.roomid;
        info.roomName = room.roomName;
        info.msgroomId = room.teamId;
        info.userid = room.userid;
        info.username = room.username;
        info.nickname = room.nickname;
        info.avatar = room.avatar;
        info.tips = room.tips;
        info.pullUrl = room.pullUrl;
        return info;
    }

    /**
     * The room as opened from a list; way is not sent by the server but copied from the list card
     * that was tapped.
     */
    public static class LiveRoom extends LiveRoomInfo {
        public String way;

        /** The room as its anchor keeps it; the caller fills in the anchor's own profile. */
        public static LiveCommonInfo copyOf(LiveRoom room) {
            return toLiveInfo(room);
        }
    }
}
