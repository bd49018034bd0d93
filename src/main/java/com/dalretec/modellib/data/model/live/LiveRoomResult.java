package com.dalretec.modellib.data.model.live;

import java.io.Serializable;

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
        public String userid;
        public String nickname;
        public String avatar;
        public String title;
        public String cover;
        public int audience;
        public String pushUrl;
        public String pullUrl;
        public String status;
        public LiveShareInfo shareInfo;
    }

    /**
     * The room as opened from a list; way is not sent by the server but copied from the list card
     * that was tapped.
     */
    public static class LiveRoom extends LiveRoomInfo {
        public String way;
    }
}
