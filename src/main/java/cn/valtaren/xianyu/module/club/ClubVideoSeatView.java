package cn.valtaren.xianyu.module.club;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import butterknife.BindViews;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.agroom.view.DiceAnimView;

import com.netease.nim.uikit.rabbit.custommsg.msg.ClubRefreshLinkMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.pingan.baselibs.base.BaseFrameView;

import app.room.module.control.listener.RoomController;

import core.base.kit.util.DensityUtil;
import core.data.repo.user.UserManager;
import core.data.repo.model.entity.UserInfo;
import core.data.repo.model.entity.seat.SeatUser;
import core.data.repo.model.entity.seat.video.SeatInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row of four seat views in layout order (v_seat1..v_seat4). Most methods pass the same call on to
 * every seat, occupied or not.
 */
public class ClubVideoSeatView extends BaseFrameView {

    @BindViews({ R.id.v_seat1, R.id.v_seat2, R.id.v_seat3, R.id.v_seat4 })
    public List<ClubVideoSeatItemView> seatItemViews;
    public Map<String, SeatInfo> userSeats;
    public SeatInfo selectedSeat;
    public int uid;

    public void updateAllSeatState(String uid, String state) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            seatItemViews.get(i).updateSeatDefState(uid, state);
        }
    }

    /**
     * Clears selectedSeat first, so it stays null when input is missing or no seat holds the local
     * uid. Binds only the first min(data.size(), seat count) entries and ignores the rest. Null
     * entries still go to the item view.
     */
    public SeatInfo bindSeatList(List<SeatInfo> data) {
        selectedSeat = null;
        if (data == null || seatItemViews == null) {
            return null;
        }
        if (userSeats == null) {
            userSeats = new HashMap<>();
        } else {
            userSeats.clear();
        }
        for (int i = 0; i < data.size() && i < seatItemViews.size(); i++) {
            SeatInfo psi = data.get(i);
            // A uid of 0 means no local user is set and never matches a seat.
            if (uid != 0 && psi != null && psi.uid == uid) {
                selectedSeat = psi;
            }
            seatItemViews.get(i).setSeatInfo(psi);
            if (psi != null) {
                SeatUser seatUser = psi.seatUser;
                if (seatUser != null && !TextUtils.isEmpty(seatUser.userId)) {
                    // If two seats share a userId, the later index overwrites the earlier one in
                    // userSeats.
                    userSeats.put(psi.seatUser.userId, psi);
                }
            }
        }
        return selectedSeat;
    }

    public void showDice(LiveDiceMsg msg) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            // Only seats that have info and report being occupied play the dice.
            if (seatItemViews.get(i).getSeatInfo() != null && seatItemViews.get(i).isOccupied()) {
                seatItemViews.get(i).showDice(msg);
            }
        }
    }

    public void disconnectAllSeats() {
        for (int i = 0; i < seatItemViews.size(); i++) {
            if (seatItemViews.get(i).getSeatInfo() != null && seatItemViews.get(i).isOccupied()) {
                seatItemViews.get(i).syncMicState();
            }
        }
    }

    public boolean isUserOnSeat(String userId) {
        return userSeats != null && !TextUtils.isEmpty(userId) && userSeats.containsKey(userId);
    }

    public void updateSeatUserId(String userId) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            seatItemViews.get(i).rejectLink(userId);
        }
    }

    public SeatInfo getMSeatInfo() {
        return selectedSeat;
    }

    @Override
    public int getViewId() {
        return R.layout.view_club_video_seat;
    }

    @Override
    public void init() {
        super.init();
        UserInfo ui = UserManager.getUserInfo();
        for (int i = 0; i < seatItemViews.size(); i++) {
            // Seat locations are 1-based, in the same order as the bound ids.
            seatItemViews.get(i).setLocation(i + 1);
            seatItemViews.get(i).setUserInfo(ui);
            // Each seat gets a quarter of the screen width minus 25dp. For example, 1080px at
            // density 3 gives (1080 - 75) / 4 = 251px after integer division.
            seatItemViews.get(i).setSize((DensityUtil.screenWidth - DensityUtil.dp2px(25.0F)) / 4);
        }
    }

    public void setDiceCallBack(DiceAnimView.DiceAnimCallback2 callBack) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            seatItemViews.get(i).setDiceAnimCallBack(callBack);
        }
    }

    public void setItemListener(RoomController listener) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            seatItemViews.get(i).setItemListener(listener);
        }
    }

    /**
     * bindSeatList compares seats against this uid, so set it before binding or no seat will be
     * selected.
     */
    public void setMUid(int uid) {
        this.uid = uid;
        for (int i = 0; i < seatItemViews.size(); i++) {
            seatItemViews.get(i).setMUid(uid);
        }
    }

    public void refreshLinkState() {
        for (int i = 0; i < seatItemViews.size(); i++) {
            if (seatItemViews.get(i).getSeatInfo() != null && seatItemViews.get(i).isOccupied()) {
                seatItemViews.get(i).syncVideoState();
            }
        }
    }

    public void onRefreshLinkMsg(ClubRefreshLinkMsg msg) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            seatItemViews.get(i).handleRefreshLink(msg);
        }
    }

    public void updateVolume(int volume, int inSeatId) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            seatItemViews.get(i).showSpeaking(volume);
        }
    }

    public void updateLinkState(int uid, boolean enable) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            seatItemViews.get(i).updateSurface(uid, enable);
        }
    }

    /**
     * Returns null both before any list is bound and when the user holds no seat.
     */
    public SeatInfo getSeatInfoByUserId(String userId) {
        if (userSeats != null && userSeats.containsKey(userId)) {
            return userSeats.get(userId);
        }
        return null;
    }

    public void setLinkState(int uid, boolean currentJoined) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            seatItemViews.get(i).updateMicState(uid, currentJoined);
        }
    }

    public ClubVideoSeatView(@NonNull Context context) {
        super(context);
    }

    public ClubVideoSeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubVideoSeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
