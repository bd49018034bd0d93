/*
 * Walks one member's chat session through the room's input panel: blank text, an emoji message
 * with an @ mention, a paid barrage, the dice, a red packet, and a send from outside the club. The
 * steps share one gold balance, so their order matters: 8 gold credited, minus 2 for the barrage,
 * leaves exactly the 6 the red packet sends. Delivery is checked on Bob's side through
 * received(bob) and on the sender's side through AppStart.describe(room).
 */
package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;


import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.dalretec.rabbitapp.module.club.activity.ClubAvPublicActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubMemberActivity;

import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.net.ApiGenerator;

import api.PayApi;
import app.net.response.ResponseTransformer;
import app.user.ClubApi;
import cn.valtaren.xianyu.R;
import start.AppStart;
import utils.JsonUtils;

public class ClubChatTest extends ClubTestBase {

    @Test
    public void membersChatWithEmojiMentionsBarrageDiceAndRedPackets() throws Exception {
        Peer bob = new Peer("13800000402", "Bob");
        String me = signIn("13800000401");
        String roomid = clubWith("Night owls", bob);
        stub.credit(me, 8);
        ClubAvPublicActivity room = open(JsonUtils.toJson(await(ClubApi.getClubInit(roomid))));
        idleUntil(10, () -> room.isTeamMember);
        ClubInputPanel panel = room.inputPanel;

        // Blank text is not sent.
        panel.messageEditText.setText("   ");
        tap(panel.sendMessageButtonInInputBar);
        // The field still holds its spaces, so no send took place.
        assertEquals("   ", panel.messageEditText.getText().toString());

        // Text with an emoji, and an @ that picks the member to mention.
        panel.messageEditText.setText("hi \uD83D\uDE00 ");
        // Typing @ alone starts the member picker for a result; Robolectric does not route results
        // back, so the test passes the picker's result to the room by hand.
        panel.messageEditText.append("@");
        ShadowActivity.IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(ClubMemberActivity.class.getName(), pick.intent.getComponent().getClassName());
        ClubMemberActivity members = next(room);
        // The single row is Bob; clicking it picks him and the panel inserts "@Bob " after the
        // text.
        idleUntil(10, () -> members.lv_member.getCount() == 1);
        members.lv_member.performItemClick(null, 0, 0);
        shadowOf(room).receiveResult(pick.intent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        assertEquals("hi \uD83D\uDE00 @Bob ", panel.messageEditText.getText().toString());
        tap(panel.sendMessageButtonInInputBar);
        idleUntil(10, () -> received(bob).contains("hi \uD83D\uDE00 @Bob"));
        assertTrue(received(bob).contains("hi \uD83D\uDE00 @Bob"));
        assertTrue(AppStart.describe(room).contains("Momo: hi \uD83D\uDE00 @Bob"));

        // A barrage costs 2 gold on the server and flies across the members' rooms.
        tap(panel.barrageSwitch);
        // Switching the barrage on changes the hint to show its price per message.
        assertEquals("直播间弹幕 2金币/条", panel.messageEditText.getHint().toString());
        panel.messageEditText.setText("fly");
        tap(panel.sendMessageButtonInInputBar);
        idleUntil(10, () -> received(bob).contains("barrage"));
        assertTrue(received(bob).contains("barrage"));
        MyAccount account = await(ApiGenerator.getApi(PayApi.class).getMyAccount("gold").compose(ResponseTransformer.forType(MyAccount.class)));
        // 8 credited minus 2 for the barrage leaves 6 gold on the server.
        assertEquals(6, account.realmGet$gold());
        tap(panel.barrageSwitch);

        // The dice stays locked until its result is in, and 3 s more.
        tap(panel.iv_dice);
        assertFalse(panel.iv_dice.isClickable());
        idleUntil(10, () -> received(bob).contains("LIVE_DICE"));
        assertTrue(received(bob).contains("LIVE_DICE"));
        idleUntilAnswered(10);
        // The main looper's clock is advanced by hand so the 3 s lock runs out without real
        // waiting.
        assertFalse(panel.iv_dice.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(panel.iv_dice.isClickable());

        // A red packet of 6 gold (2 went on the barrage): the room shows it and the member gets it.
        tap(panel.iv_redpacket);
        // The packet sends the whole remaining 6 gold to one recipient.
        Dialog packet = ShadowDialog.getLatestDialog();
        ((EditText) packet.findViewById(R.id.et_gold)).setText("6");
        ((EditText) packet.findViewById(R.id.et_num)).setText("1");
        tap(packet.findViewById(R.id.tv_send));
        idleUntil(10, () -> received(bob).contains("redpacket"));
        assertTrue(received(bob).contains("redpacket"));
        idleUntil(10, () -> AppStart.describe(room).contains("Momo: [红包]"));
        assertTrue(AppStart.describe(room).contains("Momo: [红包]"));

        // Someone outside a club may not chat in its room.
        String bobs = bob.post("nearby/club/create_club.php", "room_name", "Bob's den").getAsJsonObject().get("roomid").getAsString();
        ClubAvPublicActivity outside = open("{\"roomid\":\"" + bobs + "\"}");
        // Waiting for the error dialog makes sure the room has learned the user is no member
        // before the send is tried.
        idleUntil(10, () -> dialogMessage() != null);
        outside.inputPanel.messageEditText.setText("let me in");
        tap(outside.inputPanel.sendMessageButtonInInputBar);
        assertTrue(toasted(outside.getString(R.string.team_send_message_not_allow)));
    }
}
