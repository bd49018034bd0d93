package com.dalretec.modellib.data.model.live;

/**
 * A broadcast as the anchor sees it once it ends.
 */
public class CreateLiveResult {
    public LiveRoomInfo exitInfo;

    /**
     * The anchor's end-of-live summary.
     */
    public static class LiveRoomInfo {
        public String userId;
        public String nickname;
        public String avatar;
        public int level;
        public String sign;
        public String location;
        public String audienceNum;
        public long charm;
        public String point;
        public String liveTime;
        public LiveShareInfo shareInfo;
    }
}
