/*
 * Tests the club chat room screen from opening and leaving through its score ranking and the link
 * (连麦) request between a member and the owner. Each test signs in, builds a club with a Bob peer
 * through the helpers, and opens the room from getClubInit JSON or by club id, then waits on room
 * flags such as isTeamMember and isOwner that the room sets once its data loads. Peers drive the
 * other side with server posts, and what they got over IM is checked with received().
 */
package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.rabbitapp.module.club.activity.ClubAvPublicActivity;

import app.user.ClubApi;
import cn.valtaren.xianyu.R;
import io.realm.Realm;
import start.AppStart;
import utils.JsonUtils;

public class ClubChatRoomTest extends ClubTestBase {

    @Test
    public void aMemberEntersTheClubChatRoomAndLeavesAfterConfirming() throws Exception {
        Peer bob = new Peer("13800000302", "Bob");
        signIn("13800000301");
        String roomid = clubWith("Night owls", bob);

        // The room is opened with the getClubInit response serialized to JSON; the later cases
        // swap in bad text and a bare {"roomid":...} in the same place.
        ClubAvPublicActivity room = open(JsonUtils.toJson(await(ClubApi.getClubInit(roomid))));
        // All three flags are set asynchronously, so asserting before they hold would race the
        // room's load.
        idleUntil(10, () -> room.isTeamMember && room.isOwner && room.ownerInfo != null);
        assertTrue(room.isTeamMember);
        assertEquals(View.VISIBLE, room.tv_add_notice.getVisibility());
        assertEquals("Momo", room.ownerInfo.nickname);
        // A fresh club has earned no points, so the level label reads 积分: 0.
        assertEquals("积分: 0", room.tv_level.getText().toString());
        assertTrue(AppStart.describe(room).contains("欢迎来到Night owls"));

        tap(room.findViewById(R.id.iv_close));
        assertEquals("确定退出欢乐轰趴馆？", dialogMessage());
        // Declining the exit dialog keeps the room open; only the confirmed second attempt
        // finishes it.
        answerDialog(false);
        assertFalse(room.isFinishing());
        tap(room.findViewById(R.id.iv_close));
        answerDialog(true);
        assertTrue(room.isFinishing());

        // Data that is no club closes the screen.
        ClubAvPublicActivity broken = open("{not json");
        assertTrue(broken.isFinishing());
        assertTrue(toasted("获取初始化群信息失败！"));

        // Someone else's club: the user is in no team of it.
        String bobs = bob.post("nearby/club/create_club.php", "room_name", "Bob's den").getAsJsonObject().get("roomid").getAsString();
        ClubAvPublicActivity outside = open("{\"roomid\":\"" + bobs + "\"}");
        idleUntil(10, () -> dialogMessage() != null);
        assertEquals("进入俱乐部失败，请返回重试", dialogMessage());
        answerDialog(true);
        assertTrue(outside.isFinishing());
    }

    @Test
    public void aWealthyManWithNoCharmEntersTheRoom() throws Exception {
        Peer bob = new Peer("13800000342", "Bob");
        signIn("13800000341");
        // A man at wealth level 6, whose profile has no charm, as the server sends it.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            UserInfo me = realm.where(UserInfo.class).findFirst();
            me.gender = 1;
            me.tuhao.level = 6;
        });
        ClubAvPublicActivity room = openChatRoom(clubWith("Night owls", bob));
        idleUntil(10, () -> room.isTeamMember);
        assertTrue(room.isTeamMember);
        assertFalse(room.isFinishing());
    }

    @Test
    public void theScoreListsTheMembersByThePointsTheyEarnedTheClub() throws Exception {
        // A gift priced 10 is published first; its id lets Bob send it in the room.
        String rose = stub.publishGift("玫瑰", 10, "");
        Peer bob = new Peer("13800000312", "Bob");
        String me = signIn("13800000311");
        String roomid = clubWith("Night owls", bob);
        ClubAvPublicActivity room = openChatRoom(roomid);
        idleUntil(10, () -> room.isTeamMember);

        // No points yet: the window keeps its height over the empty list.
        ListView empty = rank(room, 0);
        // The empty window is still 400dp tall, compared in pixels via the display density, within
        // 1 px.
        assertEquals(400 * empty.getResources().getDisplayMetrics().density, empty.getHeight(), 1);
        ShadowDialog.getLatestDialog().dismiss();

        // A line earns its sender 1 point, a gift sent in the room its gold.
        stub.credit(bob.userid, 10);
        bob.post("gift/send.php", "giftid", rose, "number", "1", "session", roomid, "userid", me);
        bob.post("nearby/club/club_send.php", "roomid", roomid, "content", "hi", "danmu", "0");
        await(ClubApi.sendClubMessage(roomid, "hello", 0, null));
        // Worked example: Bob earns 10 for the rose plus 1 for his line, 11 points, and Momo's
        // single line earns 1, so two rows with Bob first.
        ListView ranked = rank(room, 2);
        assertEquals("1  Bob  11积分", ranked.getItemAtPosition(0));
        assertEquals("2  Momo  1积分", ranked.getItemAtPosition(1));
    }

    /** Taps the room's 积分 and answers its rank list once it holds rows. */
    private static ListView rank(ClubAvPublicActivity room, int rows) throws InterruptedException {
        tap(room.findViewById(R.id.rl_level));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_rank);
        // The adapter is set only after the ranking loads, so the wait checks both the adapter and
        // the exact row count.
        idleUntil(10, () -> list.getAdapter() != null && list.getCount() == rows);
        return list;
    }

    @Test
    public void aMemberAsksTheOwnerToLinkAndHearsTheAnswer() throws Exception {
        Peer bob = new Peer("13800000322", "Bob");
        String me = signIn("13800000321");
        ClubAvPublicActivity room = openChatRoom(joinClubOf(bob, me));
        idleUntil(10, () -> room.isTeamMember && room.ownerInfo != null);

        tap(room.inputPanel.tv_link_apply);
        idleUntil(10, () -> toasted("已申请连麦，请等待房主同意"));
        // The member's ask reaches the owner as a CONNECT_ASK message over IM.
        assertTrue(bob.received().contains("CONNECT_ASK"));

        // Bob, as owner, accepts with deal "1" through the server, and the member's room reports
        // it in a toast.
        bob.post("nearby/club/deal_ask.php", "roomid", room.clubInitInfo.roomId, "connect_type", "audio_vedio", "userid", me, "deal", "1");
        idleUntil(10, () -> toasted("房主同意了你的连麦申请"));
        assertTrue(toasted("房主同意了你的连麦申请"));
    }

    @Test
    public void theOwnerAnswersTheLinkAsksThatCameIn() throws Exception {
        Peer bob = new Peer("13800000332", "Bob");
        signIn("13800000331");
        String roomid = clubWith("Night owls", bob);
        ClubAvPublicActivity room = openChatRoom(roomid);
        idleUntil(10, () -> room.isOwner && room.isTeamMember);
        tap(room.inputPanel.tv_link_apply);
        // With no asks pending, the owner's link button only toasts.
        assertTrue(toasted("暂无连麦申请"));

        bob.post("nearby/club/ask.php", "roomid", roomid, "connect_type", "audio_vedio");
        // An incoming ask marks the button selected; tapping it then opens the apply dialog with
        // the asker's nickname.
        idleUntil(10, room.inputPanel.tv_link_apply::isSelected);
        tap(room.inputPanel.tv_link_apply);
        Dialog apply = ShadowDialog.getLatestDialog();
        assertEquals("Bob", ((TextView) apply.findViewById(R.id.tv_nick)).getText().toString());
        tap(apply.findViewById(R.id.tv_refuse));
        // Refusing sends Bob a DEAL_CONNECT_ASK carrying deal_type "2", matched with escaped
        // quotes, and clears the button's selection.
        idleUntil(10, () -> received(bob).contains("DEAL_CONNECT_ASK"));
        // The IM hands the notification's JSON on as text.
        assertTrue(received(bob).contains("\\\"deal_type\\\":\\\"2\\\""));
        assertFalse(room.inputPanel.tv_link_apply.isSelected());
    }
}
