package com.dalretec.rabbitapp.module.club;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.valtaren.xianyu.R;

import com.pingan.baselibs.base.BaseFrameView;

import app.room.module.control.listener.RoomController;

import com.dalretec.modellib.data.model.club.SeatData;

import utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The club room's four VIP audio seats, held by the room's top gift senders, in layout order.
 */
public class ClubVipSeatView extends BaseFrameView {

    /** Badge colours of seats NO.1 to NO.4. */
    private static final String[] RANK_COLORS = {"#FFB300", "#90A4AE", "#FF8A65", "#9575CD"};

    public List<ClubVipSeatItemView> seatItemViews;

    public ClubVipSeatView(@NonNull Context context) {
        super(context);
    }

    public ClubVipSeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubVipSeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.view_club_vip_seat;
    }

    @Override
    public void init() {
        super.init();
        seatItemViews = new ArrayList<>();
        seatItemViews.add((ClubVipSeatItemView) findViewById(R.id.v_vip_seat1));
        seatItemViews.add((ClubVipSeatItemView) findViewById(R.id.v_vip_seat2));
        seatItemViews.add((ClubVipSeatItemView) findViewById(R.id.v_vip_seat3));
        seatItemViews.add((ClubVipSeatItemView) findViewById(R.id.v_vip_seat4));
        int seatWidth = ScreenUtils.dp2px(48);
        for (int i = 0; i < seatItemViews.size(); i++) {
            seatItemViews.get(i).setLocation(i + 1);
            seatItemViews.get(i).setRankColor(RANK_COLORS[i]);
            seatItemViews.get(i).resizeSeat(seatWidth, seatWidth * 3 / 2);
        }
    }

    /**
     * Binds the room's VIP seats in order; seats past the list's end are shown vacant. The local
     * user's seat that the host has just linked takes the link.
     */
    public void bindSeats(List<SeatData> data) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            ClubVipSeatItemView item = seatItemViews.get(i);
            SeatData seat = data != null && i < data.size() ? data.get(i) : null;
            boolean linkedNow = seat != null && item.uid != 0 && String.valueOf(item.uid).equals(seat.uid)
                    && "1".equals(seat.linkStatus) && (item.seatUserInfo == null || !"1".equals(item.seatUserInfo.linkStatus));
            item.bindSeatInfo(seat);
            if (linkedNow) {
                item.onLinkSuccess(null);
            }
        }
    }

    public void setMUid(int uid) {
        for (ClubVipSeatItemView item : seatItemViews) {
            item.setMUid(uid);
        }
    }

    public void setItemListener(RoomController listener) {
        for (ClubVipSeatItemView item : seatItemViews) {
            item.setSeatItemListener(listener);
        }
    }

    /**
     * A volume report: the seat of uid shows its wave.
     */
    public void setVolume(int uid, int volume) {
        ClubVipSeatItemView item = findSeat(uid);
        if (item != null) {
            item.setVolume(volume);
        }
    }

    /**
     * The mic of uid's seat was closed (true) or opened: its link icon follows.
     */
    public void setMicClosed(int uid, boolean closed) {
        ClubVipSeatItemView item = findSeat(uid);
        if (item != null) {
            item.refreshLinkIcon(closed);
        }
    }

    /**
     * The room's mic toggle for "vip_audio": the local user's seat sends its link's mic state again.
     */
    public void resendMicState() {
        ClubVipSeatItemView item = findOwnSeat();
        if (item != null) {
            item.reconnectLink();
        }
    }

    /**
     * The room's audio link toggle for "vip_audio": the local user's seat asks for a link, or
     * closes the one it has; a user without a seat asks the host for the first free one.
     */
    public void toggleAudioLink() {
        ClubVipSeatItemView item = findOwnSeat();
        if (item != null) {
            item.disconnectLink();
            return;
        }
        for (ClubVipSeatItemView free : seatItemViews) {
            if (free.seatUserInfo != null && free.getUid() == 0) {
                free.applyForSeat();
                return;
            }
        }
    }

    private ClubVipSeatItemView findSeat(int uid) {
        for (ClubVipSeatItemView item : seatItemViews) {
            if (uid != 0 && item.getUid() == uid) {
                return item;
            }
        }
        return null;
    }

    private ClubVipSeatItemView findOwnSeat() {
        for (ClubVipSeatItemView item : seatItemViews) {
            if (item.uid != 0 && item.getUid() == item.uid) {
                return item;
            }
        }
        return null;
    }
}
