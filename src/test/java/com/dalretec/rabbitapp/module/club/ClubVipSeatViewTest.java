/*
 * Unit test of ClubVipSeatView. Seats for Ann (uid "11") and Bob (uid "12") are bound, and the
 * third seat view stays empty. A mic report for uid 12 then changes only Bob's link-state icon,
 * which is checked by the drawable resource it was created from.
 */
package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dalretec.modellib.data.model.club.SeatData;

import java.util.Arrays;

import cn.valtaren.xianyu.R;
import testing.BackendTest;

public class ClubVipSeatViewTest extends BackendTest {

    @Test
    public void roomReportsReachTheSeatOfTheirUid() {
        ClubVipSeatView view = new ClubVipSeatView(RuntimeEnvironment.getApplication());
        view.bindSeats(Arrays.asList(seat("u1", "11", "Ann"), seat("u2", "12", "Bob")));
        ClubVipSeatItemView ann = view.seatItemViews.get(0);
        ClubVipSeatItemView bob = view.seatItemViews.get(1);
        assertEquals("Ann", ann.tvNick.getText().toString());
        assertEquals("", view.seatItemViews.get(2).tvNick.getText().toString());
        assertEquals(R.drawable.ic_link_state_p, shadowOf(bob.ivLinkState.getDrawable()).getCreatedFromResId());

        // Bob's mic is closed: only his seat shows it.
        view.setMicClosed(12, true);
        // setMicClosed's numeric 12 matches Bob's string uid "12". His icon turns to
        // ic_link_state_n, while Ann's stays ic_link_state_p.
        assertEquals(R.drawable.ic_link_state_n, shadowOf(bob.ivLinkState.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_link_state_p, shadowOf(ann.ivLinkState.getDrawable()).getCreatedFromResId());
    }

    private static SeatData seat(String userId, String uid, String nickname) {
        SeatData seat = new SeatData();
        seat.userId = userId;
        seat.uid = uid;
        seat.nickname = nickname;
        // With linkStatus and linkState both "1", the bound seats show ic_link_state_p before any
        // mic report.
        seat.linkStatus = "1";
        seat.linkState = "1";
        return seat;
    }
}
