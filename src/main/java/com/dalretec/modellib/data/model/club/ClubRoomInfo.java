package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Room status of a club room: its host, the top-ranked member and the seats.
 */
public class ClubRoomInfo implements Serializable {
    public ClubHostInfo host;
    @SerializedName("rank_info") public RankInfo rankInfo;
    @SerializedName("seat_infos") public List<SeatInfo> seatInfos;
    @SerializedName("seat_data") public List<SeatData> seatDataList;

    public static class RankInfo implements Serializable {
        @SerializedName("userid") public String userId;
        public String score;
    }
}
