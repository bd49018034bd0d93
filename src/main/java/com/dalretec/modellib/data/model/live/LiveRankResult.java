package com.dalretec.modellib.data.model.live;

import java.util.List;

/**
 * A ranking of users: a room's contributors, link applicants or the security staff.
 */
public class LiveRankResult {
    public List<RankUser> list;

    public static class RankUser {
        public String userid;
        public String nickname;
        public String avatar;
        /**
         * What the user is ranked by, as the server formats it.
         */
        public String value;
    }
}
