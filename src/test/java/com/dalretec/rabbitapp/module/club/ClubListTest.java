/*
 * Checks the club list's IM summary: Bob sends two team messages into one of two clubs, and the
 * list shows that club first with 2 unread and the last line, while the quiet club shows none. The
 * wait needs both clubs loaded and a nonzero unread count, since the counts arrive after the list
 * itself.
 */
package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import com.dalretec.modellib.data.model.club.ClubListInfo;
import com.dalretec.rabbitapp.module.club.activity.ClubListActivity;

import app.navigation.IntentNavigator;
import cn.valtaren.xianyu.R;

public class ClubListTest extends ClubTestBase {

    @Test
    public void myClubsShowTheirTeamsLastMessageAndUnreadCount() throws Exception {
        Peer bob = new Peer("13800000202", "Bob");
        signIn("13800000201");
        String roomid = clubWith("Night owls", bob);
        clubWith("Quiet club");
        bob.im("send", "to", roomid, "type", "Team", "msgType", "text", "id", "m1", "content", "hello all");
        bob.im("send", "to", roomid, "type", "Team", "msgType", "text", "id", "m2", "content", "anyone here?");

        FragmentActivity host = host();
        IntentNavigator.openClubList(host);
        ClubListActivity list = next(host);
        idleUntil(10, () -> list.adapter.getData().size() == 2 && list.adapter.getData().get(0).nimUnread > 0);

        ClubListInfo owls = list.adapter.getData().get(0);
        assertEquals("Night owls", owls.room_name);
        assertEquals(2, owls.nimUnread);
        // nimContent joins the member count and the last line: 2人 for the owner and Bob, then
        // Bob's second message.
        assertEquals("2人  Bob: anyone here?", owls.nimContent);
        assertEquals(0, list.adapter.getData().get(1).nimUnread);
        // findViewById returns the first badge, the one in the first row.
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_unread)).getText().toString());
    }
}
