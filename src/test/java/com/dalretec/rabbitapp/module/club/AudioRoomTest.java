/*
 * Drives the voice room AudioRoomActivity as its host and as a listener against the stub from
 * ClubTestBase. Peer objects act as other accounts: they post straight to the stub's endpoints and
 * read what it sends them. Room state is checked on screen through the seat RecyclerView via
 * seats, text and row, and at the stub through status, which returns the room's info only while
 * its status is "living". Host tests open the room through newRoom. The listener test prepares the
 * room, a red packet and a locked seat as a peer before signing in.
 */
package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.api.LiveApi;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.rabbitapp.dialog.gift.GiftShopDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.module.audio.AudioRoomActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The voice room: its host opens it and runs its seats; a listener joins, takes a seat, chats and grabs a red packet. */
public class AudioRoomTest extends ClubTestBase {

    /** The host names the room, picks a share target and starts it; locks and unlocks a seat, mutes a seated member and closes after confirming. */
    @Test
    public void theHostStartsAVoiceRoomLocksASeatMutesAMemberAndClosesIt() throws Exception {
        // signIn returns the signed-in user's id, used below as the host's id in the peer's seat
        // request.
        String me = signIn("13800001201");
        Peer bob = new Peer("13900001201", "Bob");
        AudioRoomActivity room = newRoom();
        assertEquals("开启语音房", ((TextView) room.findViewById(R.id.btn_start)).getText().toString());

        ((EditText) room.findViewById(R.id.et_title)).setText("夜聊");
        tap(room.findViewById(R.id.iv_share_qq));
        assertTrue(room.findViewById(R.id.iv_share_qq).isSelected());
        tap(room.findViewById(R.id.btn_start));
        // Waits for both the room info and the seat grid, since the grid is filled after the room
        // starts.
        idleUntil(10, () -> room.findViewById(R.id.rl_room_info).getVisibility() == View.VISIBLE && "3号麦".equals(text(room, 1, R.id.tv_seat)));
        // The room id is read from the activity so a peer can ask the stub about the same room.
        String roomid = AudioRoomActivity.getRoomInfo(room).roomId;
        JsonObject info = status(bob, roomid);
        assertEquals("夜聊", info.get("title").getAsString());
        // Odd seats first: 1, 3, 5, 7 on the top row.
        assertEquals("3号麦", text(room, 1, R.id.tv_seat));

        // A host tap on a free seat locks it; the stub then reports status 3 for that seat, and 0
        // after a second tap unlocks it.
        tap(row(seats(room), 0).findViewById(R.id.rl_seat));
        idleUntil(5, () -> "已锁定".equals(text(room, 0, R.id.tv_seat)));
        assertEquals(3, status(bob, roomid).getAsJsonArray("seats").get(0).getAsJsonObject().get("status").getAsInt());
        tap(row(seats(room), 0).findViewById(R.id.rl_seat));
        idleUntil(5, () -> "1号麦".equals(text(room, 0, R.id.tv_seat)));
        assertEquals(0, status(bob, roomid).getAsJsonArray("seats").get(0).getAsJsonObject().get("status").getAsInt());

        // A member takes seat 3; the host's room hears it and shows them there.
        bob.post("nearby/live/add_voice.php", "live_userid", me, "location", "3", "userid", bob.userid, "voice_id", bob.userid);
        idleUntil(10, () -> "Bob".equals(text(room, 1, R.id.tv_nick)));
        assertEquals("Bob", text(room, 1, R.id.tv_nick));
        // Tapping an occupied seat opens the member's card; its report button, as shown here,
        // mutes that member's audio on the host's side.
        tap(row(seats(room), 1).findViewById(R.id.rl_seat));
        idleUntil(5, () -> "Bob".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_nick)).getText().toString()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_report));
        assertTrue(AVChatManager.getInstance().isRemoteAudioMuted(bob.userid));

        room.onBackPressed();
        assertEquals("确定要关闭当前语音房间吗？", dialogMessage());
        // Confirming the close ends the room at the stub, so status returns null, and finishes the
        // activity.
        answerDialog(true);
        idleUntil(5, () -> status(bob, roomid) == null);
        assertTrue(room.isFinishing());
    }

    /** A listener joins, takes a free seat and leaves it, finds a locked one, chats, sends a barrage, grabs a red packet and opens the gift shop; no data or an empty text is refused. */
    @Test
    public void aListenerTakesAndLeavesASeatChatsAndGrabsARedPacket() throws Exception {
        Peer alice = new Peer("13900001301", "Alice");
        alice.post("nearby/live/realnameauth.php", "truename", "张三", "idnumber", "110101199001011234",
                "positive", "front.jpg", "back", "back.jpg");
        // The peer's start call answers with the room, whose liveRoom object supplies the team id
        // and room id used below.
        JsonObject live = alice.post("nearby/live/start.php", "title", "夜聊").getAsJsonObject().getAsJsonObject("liveRoom");
        String team = live.get("teamId").getAsString();
        // The peer joins the room's IM team so the chat, barrage and red-packet messages below
        // reach it.
        alice.im("team", "op", "join", "team", team);
        stub.credit(alice.userid, 5);
        // The peer is first credited 5 gold and then puts all of it in one packet of 5, so whoever
        // grabs it gets 5.
        alice.post("user/putpackets.php", "roomid", team, "goldnum", "5", "num", "1", "remark", "");
        // Locks seat 5, which the odd-first layout puts at position 2.
        alice.post("nearby/live/voice_lock.php", "roomid", live.get("roomid").getAsString(), "location", "5", "status", "1");
        String me = signIn("13800001301");
        // Recording permission is granted before the room opens, so taking a seat meets no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        Activity host = host();
        host.startActivity(new Intent(host, AudioRoomActivity.class));
        // Opened without the "data" extra, the room cannot initialise: it toasts and finishes.
        AudioRoomActivity missing = next(host);
        assertTrue(toasted("进入房间，初始化失败！"));
        assertTrue(missing.isFinishing());

        host.startActivity(new Intent(host, AudioRoomActivity.class)
                .putExtra("data", new Gson().fromJson(live, LiveRoomResult.LiveRoomInfo.class)));
        AudioRoomActivity room = next(host);
        idleUntil(10, () -> room.findViewById(R.id.rl_room_info).getVisibility() == View.VISIBLE && "已锁定".equals(text(room, 2, R.id.tv_seat)));
        assertTrue(room.playerView.isPlayable());

        tap(row(seats(room), 2).findViewById(R.id.rl_seat));
        // A seat locked by the host refuses the listener with a toast and leaves the seat as it
        // is.
        assertTrue(toasted("该位置已被主播锁定，请选择其它位置"));
        tap(row(seats(room), 0).findViewById(R.id.rl_seat));
        idleUntil(10, () -> "Momo".equals(text(room, 0, R.id.tv_nick)));
        // After taking seat 1 the stub's first seat holds the listener's user id.
        assertEquals(me, status(alice, live.get("roomid").getAsString()).getAsJsonArray("seats").get(0).getAsJsonObject().get("userId").getAsString());
        tap(row(seats(room), 0).findViewById(R.id.rl_seat));
        assertEquals("确定断开连麦吗？", dialogMessage());
        answerDialog(true);
        idleUntil(10, () -> "".equals(text(room, 0, R.id.tv_nick)));
        // Leaving the seat removes the user id from the stub's seat, not only the nickname on
        // screen.
        assertFalse(status(alice, live.get("roomid").getAsString()).getAsJsonArray("seats").get(0).getAsJsonObject().has("userId"));

        tap(room.findViewById(R.id.iv_edit_hint));
        // sendMessage is called directly with empty text to check the refusal toast.
        room.sendMessage("");
        assertTrue(toasted("不要输入空消息！"));
        ((EditText) room.findViewById(R.id.et_message)).setText("大家好");
        tap(room.findViewById(R.id.btn_send));
        idleUntil(10, () -> received(alice).contains("大家好"));
        assertTrue(received(alice).contains("大家好"));
        // A barrage costs 2 gold.
        tap(room.findViewById(R.id.iv_edit_hint));
        tap(room.findViewById(R.id.iv_barrage_switch));
        assertEquals("直播间弹幕 2金币/条", ((EditText) room.findViewById(R.id.et_message)).getHint().toString());
        // The 2 gold credited here pay for the one barrage sent next.
        stub.credit(me, 2);
        ((EditText) room.findViewById(R.id.et_message)).setText("弹幕来了");
        tap(room.findViewById(R.id.btn_send));
        idleUntil(10, () -> received(alice).contains("弹幕来了"));
        assertTrue(received(alice).contains("弹幕来了"));

        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_redpacket).getVisibility());
        tap(room.findViewById(R.id.iv_bg_redpacket));
        // Grabbing the packet announces the amount in chat; with one share of 5 the listener gets
        // all 5.
        idleUntil(10, () -> received(alice).contains("抢到了5，谢谢老板"));
        assertTrue(received(alice).contains("抢到了5，谢谢老板"));

        // Gifts go to the host.
        tap(room.findViewById(R.id.iv_gift));
        GiftShopDialog shop = null;
        // Scans every fragment and keeps the last GiftShopDialog found, null if none.
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            shop = fragment instanceof GiftShopDialog ? (GiftShopDialog) fragment : shop;
        }
        assertNotNull(shop);
    }

    /** The host takes a listener off a seat from the listener's card, after asking. */
    @Test
    public void theHostTakesAListenerOffASeat() throws Exception {
        String me = signIn("13800001202");
        Peer bob = new Peer("13900001202", "Bob");
        AudioRoomActivity room = newRoom();
        tap(room.findViewById(R.id.btn_start));
        idleUntil(10, () -> room.findViewById(R.id.rl_room_info).getVisibility() == View.VISIBLE && "3号麦".equals(text(room, 1, R.id.tv_seat)));
        String roomid = AudioRoomActivity.getRoomInfo(room).roomId;
        bob.post("nearby/live/add_voice.php", "live_userid", me, "location", "3", "userid", bob.userid, "voice_id", bob.userid);
        idleUntil(10, () -> "Bob".equals(text(room, 1, R.id.tv_nick)));

        tap(row(seats(room), 1).findViewById(R.id.rl_seat));
        idleUntil(5, () -> "Bob".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_nick)).getText().toString()));
        // The card's kick button asks first, naming the member; confirming clears the seat on
        // screen and at the stub.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_kick_mic));
        assertEquals("确定要将连麦用户Bob断开？", dialogMessage());
        answerDialog(true);
        idleUntil(10, () -> "".equals(text(room, 1, R.id.tv_nick)));
        assertEquals("", text(room, 1, R.id.tv_nick));
        // Seat 3 is index 1 in the stub's seats array, the same order as the grid here.
        assertFalse(status(bob, roomid).getAsJsonArray("seats").get(1).getAsJsonObject().has("userId"));
    }

    /** The logged-in user, past real-name auth, opens a new voice room's start screen as its host. */
    private AudioRoomActivity newRoom() throws Exception {
        MediaType image = MediaType.parse("image/jpeg");
        // The start screen is opened only after real-name auth succeeds at the stub; the images
        // are one-byte placeholders.
        await(LiveApi.submitNameAuth("张三", "110101199001011234",
                MultipartBody.Part.createFormData("positive", "front.jpg", RequestBody.create(image, new byte[1])),
                MultipartBody.Part.createFormData("back", "back.jpg", RequestBody.create(image, new byte[1]))));
        Activity host = host();
        // IS_CREATOR_EXTRA marks the user as host, with an empty LiveInitInfo as data and party id
        // "1"; next returns the activity this starts.
        host.startActivity(new Intent(host, AudioRoomActivity.class).putExtra(AudioRoomActivity.IS_CREATOR_EXTRA, true)
                .putExtra("data", new LiveInitResult.LiveInitInfo()).putExtra("PARTY_ID", "1"));
        return next(host);
    }

    private static RecyclerView seats(Activity room) {
        return room.findViewById(R.id.rv_seat);
    }

    private static String text(Activity room, int position, int id) {
        // Reads the text of view id in the seat row at position; the row must be laid out.
        return ((TextView) row(seats(room), position).findViewById(id)).getText().toString();
    }

    /** The room as the stub answers peer about it; null once it has ended. */
    private static JsonObject status(Peer peer, String roomid) {
        try {
            // The peer asks the stub about the room; any status other than "living" counts as
            // ended and gives null.
            JsonObject info = peer.post("nearby/live/status.php", "roomid", roomid).getAsJsonObject().getAsJsonObject("roomInfo");
            return "living".equals(info.get("status").getAsString()) ? info : null;
        } catch (java.io.IOException e) {
            // A failed request becomes an AssertionError, so it fails the test and callers,
            // including idleUntil conditions, declare no checked exception.
            throw new AssertionError(e);
        }
    }
}
