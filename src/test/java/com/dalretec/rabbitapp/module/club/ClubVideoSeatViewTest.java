/*
 * Unit test of ClubVideoSeatView with no backend calls. It binds two hand-built seats, one held by
 * uid 7 and one free, and checks that bindSeatList returns the seat of the view's own uid and that
 * a lock by seat number changes only that seat. seat leaves user null when uid is 0.
 */
package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dalretec.modellib.data.model.club.SeatInfo;
import com.dalretec.modellib.data.model.club.SeatUser;

import java.util.Arrays;

import testing.BackendTest;

public class ClubVideoSeatViewTest extends BackendTest {

    @Test
    public void seatsBindAndALockReachesOnlyItsSeat() {
        ClubVideoSeatView view = new ClubVideoSeatView(RuntimeEnvironment.getApplication());
        view.setMUid(7);
        SeatInfo mine = seat(1, "0", 7);
        SeatInfo free = seat(2, "0", 0);
        // setMUid(7) comes before binding, and assertSame checks that bindSeatList returns that
        // very object, mine, whose user uid is 7.
        assertSame(mine, view.bindSeatList(Arrays.asList(mine, free)));
        assertEquals("u7", view.seatItemViews.get(0).tv_nick_name.getText().toString());

        // The host locks seat 2 (status "3"): it shows the lock and no nickname.
        view.updateAllSeatState(2, 3);
        ClubVideoSeatItemView second = view.seatItemViews.get(1);
        // updateAllSeatState(2, 3) takes the seat number 2, not index 1. The state 3 is kept as
        // the string "3", and that seat hides its nickname.
        assertEquals("3", second.getSeatInfo().seatState);
        assertEquals(View.GONE, second.tv_nick_name.getVisibility());
        assertEquals(View.VISIBLE, view.seatItemViews.get(0).tv_nick_name.getVisibility());
    }

    private static SeatInfo seat(int num, String state, int uid) {
        SeatInfo seat = new SeatInfo();
        seat.seatNum = num;
        seat.seatState = state;
        if (uid != 0) {
            seat.user = new SeatUser();
            seat.user.uid = uid;
            seat.user.userId = "u" + uid;
            seat.user.nickname = "u" + uid;
        }
        return seat;
    }
}
