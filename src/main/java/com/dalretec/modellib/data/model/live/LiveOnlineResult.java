package com.dalretec.modellib.data.model.live;

import java.util.List;

/**
 * The viewers now in a room, one page of them, and how many there are in all.
 */
public class LiveOnlineResult {
    public int total;
    public List<LiveRankResult.RankUser> list;
}
