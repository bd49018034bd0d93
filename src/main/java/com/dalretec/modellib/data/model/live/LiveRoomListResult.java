package com.dalretec.modellib.data.model.live;

import java.util.List;

/**
 * One page of a live list.
 */
public class LiveRoomListResult {
    public List<LiveRoomItem> data;
}
