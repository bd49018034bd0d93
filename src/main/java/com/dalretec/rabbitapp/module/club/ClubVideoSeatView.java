/*
 * Lays out four ClubVideoSeatItemView tiles in a row and fans room events out to them. Dice, link,
 * mic, speaking and refresh updates are passed to each tile, and some go only to occupied ones.
 * init numbers the tiles 1 to 4 and sizes them. bindSeatList then pushes a seat list into the
 * tiles in order and rebuilds the userSeats index, which isUserOnSeat and getSeatInfoByUserId
 * read. The uid set through setMUid decides which bound seat becomes selectedSeat, so it must be
 * set before bindSeatList for getMSeatInfo to return the local user's seat.
 */
package com.dalretec.rabbitapp.module.club;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import butterknife.BindViews;

import cn.valtaren.xianyu.R;
import com.dalretec.rabbitapp.agroom.view.DiceAnimView;

import com.netease.nim.uikit.rabbit.custommsg.msg.ClubRefreshLinkMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.pingan.baselibs.base.BaseFrameView;

import app.room.module.control.listener.RoomController;

import utils.ScreenUtils;
import app.user.UserRepository;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.club.SeatUser;
import com.dalretec.modellib.data.model.club.SeatInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubVideoSeatView extends BaseFrameView {

    /**
     * Filled by ClubVideoSeatView_ViewBinding in the order v_seat1 to v_seat4, and that list order
     * is the index that bindSeatList and init rely on.
     */
    @BindViews({ R.id.v_seat1, R.id.v_seat2, R.id.v_seat3, R.id.v_seat4 })
    public List<ClubVideoSeatItemView> seatItemViews;
    /**
     * Maps a seat's userId to its SeatInfo and is rebuilt by each bindSeatList call with a
     * non-null list; it stays null until the first such call.
     */
    public Map<String, SeatInfo> userSeats;
    /**
     * The seat whose user.uid matched uid during the last bindSeatList, or null.
     */
    public SeatInfo selectedSeat;
    public int uid;

    /**
     * Sends location and state to every tile as strings, whether or not that tile's seat is
     * occupied.
     */
    public void updateAllSeatState(int location, int state) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            seatItemViews.get(i).updateSeatDefState(String.valueOf(location), String.valueOf(state));
        }
    }

    /**
     * Pairs data[i] with tile i, so only the first four entries are used; a six-entry list binds
     * entries 0 to 3 and drops 4 and 5. A null list returns null and leaves userSeats with its
     * previous contents. If several seats carry the local uid, the last one wins.
     */
    public SeatInfo bindSeatList(List<SeatInfo> data) {
        // Reset first so a seat from an earlier list is never returned; with uid still 0 nothing
        // can match, so the result stays null.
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
            if (uid != 0 && psi != null && psi.user != null && psi.user.uid == uid) {
                selectedSeat = psi;
            }
            seatItemViews.get(i).setSeatInfo(psi);
            if (psi != null) {
                SeatUser seatUser = psi.user;
                // Only seats with a non-empty userId are indexed, and a repeated userId keeps the
                // later seat.
                if (seatUser != null && !TextUtils.isEmpty(seatUser.userId)) {
                    userSeats.put(psi.user.userId, psi);
                }
            }
        }
        return selectedSeat;
    }

    /**
     * Only tiles that hold seat info and report themselves occupied get the dice;
     * disconnectAllSeats and refreshLinkState use the same filter.
     */
    public void showDice(LiveDiceMsg msg) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            if (seatItemViews.get(i).getSeatInfo() != null && seatItemViews.get(i).isOccupied()) {
                seatItemViews.get(i).showDiceMsg(msg);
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

    /**
     * Reads the userSeats index, so it is false before the first bindSeatList and for an empty or
     * null id.
     */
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
        UserInfo ui = UserRepository.getCurrentUser();
        for (int i = 0; i < seatItemViews.size(); i++) {
            // Locations run 1 to 4, one more than the list position.
            seatItemViews.get(i).setLocation(i + 1);
            seatItemViews.get(i).setUserInfo(ui);
            // Each tile gets a quarter of the screen width after 25dp is taken off. For example, a
            // 1080px screen at 3x density loses 75px, giving (1080 - 75) / 4 = 251px with integer
            // division.
            seatItemViews.get(i).setSize((ScreenUtils.screenWidth - ScreenUtils.dp2px(25.0F)) / 4);
        }
    }

    public void setDiceCallBack(DiceAnimView.DiceAnimCallback callBack) {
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
     * Keeps the uid for bindSeatList's selection and also hands it to every tile.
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

    public void updateVolume(int uid, int volume) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            seatItemViews.get(i).showSpeaking(uid);
        }
    }

    public void updateLinkState(int uid, boolean enable) {
        for (int i = 0; i < seatItemViews.size(); i++) {
            seatItemViews.get(i).updateSurface(uid, enable);
        }
    }

    /**
     * bindSeatList never stores an empty key, so a null, empty or unknown userId returns null.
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
