package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;


import org.junit.Test;

import com.dalretec.rabbitapp.module.club.activity.ClubAvPublicActivity;

import app.user.ClubApi;
import cn.valtaren.xianyu.R;
import start.AppStart;
import utils.JsonUtils;

public class ClubChatRoomTest extends ClubTestBase {

    @Test
    public void aMemberEntersTheClubChatRoomAndLeavesAfterConfirming() throws Exception {
        Peer bob = new Peer("13800000302", "Bob");
        signIn("13800000301");
        String roomid = clubWith("Night owls", bob);

        ClubAvPublicActivity room = open(JsonUtils.toJson(await(ClubApi.getClubInit(roomid))));
        idleUntil(10, () -> room.isTeamMember && room.isOwner && room.ownerInfo != null);
        assertTrue(room.isTeamMember);
        assertEquals(View.VISIBLE, room.tv_add_notice.getVisibility());
        assertEquals("Momo", room.ownerInfo.nickname);
        assertEquals("积分: 0", room.tv_level.getText().toString());
        assertTrue(AppStart.describe(room).contains("欢迎来到Night owls"));

        tap(room.findViewById(R.id.iv_close));
        assertEquals("确定退出欢乐轰趴馆？", dialogMessage());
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
}
