/*
 * Drives the owner's apply list end to end: Bob, already a member, invites Carol and Dave through
 * the server, and the owner opens the list from the chat room's apply entry, accepts row 1 and
 * refuses row 2. It checks the rows' views, then reads members and applies back from the server.
 * The row indices hold only because the wait for three entries and the nickname check pin Carol at
 * index 1 and Dave at index 2 before any tap.
 */
package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.rabbitapp.module.club.activity.ClubApplyListActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubAvPublicActivity;

import app.user.ClubApi;
import cn.valtaren.xianyu.R;

public class ClubApplyListTest extends ClubTestBase {

    @Test
    public void theOwnerAcceptsOneRequestAndRefusesAnother() throws Exception {
        Peer bob = new Peer("13800000602", "Bob");
        Peer carol = new Peer("13800000603", "Carol");
        Peer dave = new Peer("13800000604", "Dave");
        signIn("13800000601");
        String roomid = clubWith("Night owls", bob);
        // Both user ids go in one comma-joined field, so one request makes both invites; the list
        // then holds three rows, with the invites at indices 1 and 2.
        bob.post("nearby/club/invite_club.php", "roomid", roomid, "userids", carol.userid + "," + dave.userid);

        ClubAvPublicActivity room = openChatRoom(roomid);
        tap(room.rl_apply);
        ClubApplyListActivity applies = next(room);
        idleUntil(10, () -> applies.adapter.getData().size() == 3);
        assertEquals("Carol", applies.adapter.getItem(1).nickname);
        assertEquals("Bob 邀请加入俱乐部", applies.adapter.getItem(1).content);

        tap(row(applies, 1).findViewById(R.id.tv_accept));
        // Each status is polled through the adapter because the answer comes back from the server;
        // the accepted row's "1" shows as 已同意 and the refused row's "2" as 已拒绝.
        idleUntil(10, () -> "1".equals(applies.adapter.getItem(1).invite_status));
        tap(row(applies, 2).findViewById(R.id.tv_refuse));
        idleUntil(10, () -> "2".equals(applies.adapter.getItem(2).invite_status));
        assertEquals("已同意", ((TextView) row(applies, 1).findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, row(applies, 1).findViewById(R.id.tv_accept).getVisibility());
        assertEquals("已拒绝", ((TextView) row(applies, 2).findViewById(R.id.tv_status)).getText().toString());

        // Membership is read from the server rather than the view: only the accepted invitee
        // joins, and the refused apply keeps status "2" at the same index 2.
        List<String> members = new ArrayList<>();
        for (MsgUserInfo member : await(ClubApi.getClubMembers(roomid))) {
            members.add(member.userid);
        }
        assertTrue(members.contains(carol.userid));
        assertTrue(!members.contains(dave.userid));
        assertEquals("2", await(ClubApi.getClubApplyList(roomid)).list.get(2).invite_status);
    }
}
