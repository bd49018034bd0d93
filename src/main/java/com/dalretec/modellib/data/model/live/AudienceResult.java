package com.dalretec.modellib.data.model.live;

import java.util.List;

/**
 * A broadcast as a viewer sees it once it ends.
 */
public class AudienceResult {
    public Info exitInfo;

    /**
     * The anchor who was watched, whether the viewer follows them, and rooms still on the air.
     */
    public static class Info {
        public String userId;
        public String nickname;
        public String avatar;
        public int level;
        public String sign;
        public String location;
        /**
         * 1 when the viewer already follows the anchor.
         */
        public int followStatus;
        public String targetUid;
        public List<AudienceItem> audienceList;
        public LiveShareInfo shareInfo;
    }
}
