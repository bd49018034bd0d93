/*
 * End-to-end tests of the club room's video and VIP seats, run against the test backend and the
 * RTC engine that RtcManager holds. Each test signs in, creates or joins a club with a Peer acting
 * for a second phone, and opens ClubAvActivity from the club's init data through openRoom. It then
 * drives taps and alerts while the Peer posts the other side's backend calls. Results are checked
 * in three places: the seat views' fields, the engine's role and mute flags, and the server's own
 * seats, fetched again and turned into JsonObject by seat and vipSeat. The last test covers the
 * dice line in the room's message list.
 */
package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dalretec.rabbitapp.module.club.activity.ClubAvActivity;

import app.navigation.IntentNavigator;
import app.user.ClubApi;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import media.rtc.engine.manager.RtcManager;
import utils.JsonUtils;

/** The club room with seats: video seats taken, locked, muted and left, against the RTC stand-in. */
public class ClubSeatsTest extends ClubTestBase {

    /**
     * Every state change below reaches the room asynchronously, so each one is awaited with
     * idleUntil before its assertions. The steps build on each other: the lock comes first, then
     * the member takes seat 1, toggles the mic and camera, and leaves.
     */
    @Test
    public void aMemberTakesASeatTogglesMicAndCameraSpeaksAndLeavesWhileTheOwnerLocksSeats() throws Exception {
        Peer bob = new Peer("13800001102", "Bob");
        String me = signIn("13800001101");
        String roomid = joinClubOf(bob, me);
        // Camera and mic are granted up front, before any seat is taken, because the link below
        // changes both the audio and the video state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        ClubAvActivity room = openRoom(roomid);
        RtcEngine engine = RtcManager.getInstance().getEngine();
        // The first seat view holds seat number 1 only after the room has filled in its seats.
        // This is the wait for the room to load.
        idleUntil(10, () -> room.seatView.seatItemViews.get(0).seatInfo.seatNum == 1);
        // Joined as audience, remote audio raised and volume reports on.
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, engine.getClientRole());
        assertEquals(200, engine.getPlaybackSignalVolume());

        // The owner locks seat 2: this room shows it, and a tap on it is refused.
        bob.post("nearby/club/location_lock.php", "roomid", roomid, "location", "2", "status", "1");
        ClubVideoSeatItemView second = room.seatView.seatItemViews.get(1);
        idleUntil(10, () -> "3".equals(second.seatInfo.seatState));
        tap(second.itemView);
        // The tap on the locked seat is refused with a toast and opens no alert.
        assertTrue(toasted("该位置已被主播锁定，请选择其它位置"));

        // An empty seat: confirm, and the user is linked with mic on and camera off.
        ClubVideoSeatItemView first = room.seatView.seatItemViews.get(0);
        tap(first.itemView);
        // The seat is empty, so the tap asks to confirm starting a link. answerDialog(true) taps
        // the alert's positive button.
        assertEquals("确定发起连麦吗？", dialogMessage());
        answerDialog(true);
        // linkId is set once the server has linked the user to the seat. From then on the engine
        // reports broadcaster, mic open and camera off.
        idleUntil(10, () -> first.seatInfo.linkId != null);
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, engine.getClientRole());
        assertFalse(engine.isLocalAudioMuted());
        assertTrue(engine.isLocalVideoMuted());
        // Bob learns of the new link through a club_refresh_link IM message.
        assertTrue(bob.received().contains("club_refresh_link"));
        assertEquals(me, seat(roomid, 0).get("account").getAsString());

        // Muting the mic shows the seat's mic-state icon. Turning the camera on adds one view to
        // fl_surface. After both toggles the server holds audio_state "2" and video_state "1".
        tap(room.inputPanel.iv_mic_toggle);
        idleUntil(10, engine::isLocalAudioMuted);
        assertEquals(View.VISIBLE, first.iv_mic_state.getVisibility());
        tap(room.inputPanel.iv_camera_toggle);
        idleUntil(10, () -> !engine.isLocalVideoMuted());
        assertEquals(1, first.fl_surface.getChildCount());
        assertEquals("2", seat(roomid, 0).get("audio_state").getAsString());
        assertEquals("1", seat(roomid, 0).get("video_state").getAsString());

        // The engine reports the user speaking: the seat shows it.
        IRtcEngineEventHandler.AudioVolumeInfo speaking = new IRtcEngineEventHandler.AudioVolumeInfo();
        // The report names the user by uid, here the numeric form of the user id. It is handed
        // straight to the callback hub, as the engine would hand it.
        speaking.uid = Integer.parseInt(me);
        speaking.volume = 80;
        RtcManager.getInstance().getCallbackHub().onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{speaking}, 80);
        idleUntil(2, () -> first.iv_speaking.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, first.iv_speaking.getVisibility());

        // The own seat: confirm, and the link ends.
        tap(first.itemView);
        // A tap on one's own seat asks to end the link instead of starting one.
        assertEquals("确定断开当前连麦吗？", dialogMessage());
        answerDialog(true);
        // The seat's user becomes null once the seat is freed. The engine is back to audience, and
        // the server's seat 0 no longer has an account field.
        idleUntil(10, () -> first.seatInfo.user == null);
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, engine.getClientRole());
        assertFalse(seat(roomid, 0).has("account"));
    }

    /**
     * With no peers, the owner taps seat 1 twice. Each tap toggles its lock without an alert, and
     * both the view and the server go from "0" to "3" and back.
     */
    @Test
    public void theOwnerLocksAndUnlocksASeat() throws Exception {
        signIn("13800001111");
        String roomid = clubWith("Night owls");
        ClubAvActivity room = openRoom(roomid);
        // Waits for the manager flag as well as the loaded seats, because the taps below are
        // checked as the manager's.
        idleUntil(10, () -> room.managerFlag && room.seatView.seatItemViews.get(0).seatInfo.seatNum == 1);
        ClubVideoSeatItemView first = room.seatView.seatItemViews.get(0);
        tap(first.itemView);
        idleUntil(10, () -> "3".equals(first.seatInfo.seatState));
        assertEquals("3", seat(roomid, 0).get("status").getAsString());
        tap(first.itemView);
        idleUntil(10, () -> "0".equals(first.seatInfo.seatState));
        assertEquals("0", seat(roomid, 0).get("status").getAsString());
        assertNull(dialogMessage());
    }

    /**
     * The member asks for a VIP seat, gives up, asks again, is accepted by Bob through deal_ask,
     * and finally leaves by the same toggle.
     */
    @Test
    public void aMemberAsksForAVipSeatGivesUpAndHoldsItOnceTheHostAgrees() throws Exception {
        Peer bob = new Peer("13800001122", "Bob");
        String me = signIn("13800001121");
        String roomid = joinClubOf(bob, me);
        ClubAvActivity room = openRoom(roomid);
        ClubVipSeatItemView first = room.vipSeat.seatItemViews.get(0);
        // Waits until the first VIP seat view has both its data and its listener before the toggle
        // is tapped.
        idleUntil(10, () -> first.seatUserInfo != null && first.itemListener != null);

        // The VIP toggle asks the host for the first free seat: it shows the user waiting, and the host hears of it.
        tap(room.inputPanel.iv_audio_link_toggle);
        // The request puts the user in the first VIP seat as waiting, which tvSeatOption shows.
        // The server sets has_new_apply to "1", and Bob gets a vip_audio IM message.
        idleUntil(10, () -> me.equals(first.getUserId()));
        assertEquals(View.VISIBLE, first.tvSeatOption.getVisibility());
        assertEquals("1", vipSeat(roomid, 0).get("has_new_apply").getAsString());
        assertTrue(bob.received().contains("vip_audio"));

        // The user gives up waiting: the seat is free again.
        tap(first.tvSeatOption);
        assertEquals("当前正在等待房主同意，是否继续等待？", dialogMessage());
        // The positive answer ends the wait. The seat's uid drops to 0 and the server's seat loses
        // its userid.
        answerDialog(true);
        idleUntil(10, () -> first.getUid() == 0);
        assertFalse(vipSeat(roomid, 0).has("userid"));

        // Asked again, the host agrees: the user holds the seat, linked with the mic open.
        tap(room.inputPanel.iv_audio_link_toggle);
        idleUntil(10, () -> me.equals(first.getUserId()));
        // Bob, as owner, agrees with deal 1. The seat then shows linkStatus "1" and the user's
        // nickname, hides the waiting option, and the engine switches to broadcaster.
        bob.post("nearby/club/deal_ask.php", "roomid", roomid, "connect_type", "vip_audio", "userid", me, "deal", "1");
        idleUntil(10, () -> "1".equals(first.seatUserInfo.linkStatus));
        // Momo is the signed-in user's nickname; the dice test expects the same name.
        assertEquals("Momo", first.tvNick.getText().toString());
        assertEquals(View.GONE, first.tvSeatOption.getVisibility());
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, RtcManager.getInstance().getEngine().getClientRole());
        assertEquals("1", vipSeat(roomid, 0).get("link_status").getAsString());

        // The toggle, confirmed, leaves the seat.
        tap(room.inputPanel.iv_audio_link_toggle);
        // With the seat held, the same toggle now asks to end the link. Confirming it returns the
        // engine to audience and clears the server's seat.
        assertEquals("确定断开当前连麦吗？", dialogMessage());
        answerDialog(true);
        idleUntil(10, () -> first.getUid() == 0);
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, RtcManager.getInstance().getEngine().getClientRole());
        assertFalse(vipSeat(roomid, 0).has("userid"));
    }

    @Test
    public void theHostSeesVipSeatRequestsClearWhenCancelledAndAnswersThem() throws Exception {
        Peer bob = new Peer("13800001132", "Bob");
        signIn("13800001131");
        String roomid = clubWith("Night owls", bob);
        ClubAvActivity room = openRoom(roomid);
        ClubVipSeatItemView second = room.vipSeat.seatItemViews.get(1);
        // Seat 2's view is watched because Bob asks for location 2. The wait covers the manager
        // flag, the seat's data and its listener.
        idleUntil(10, () -> room.managerFlag && second.seatUserInfo != null && second.itemListener != null);

        // Bob asks for seat 2, then cancels: the request shows on the host's seat, then clears.
        bob.post("nearby/club/ask.php", "roomid", roomid, "connect_type", "vip_audio", "location", "2");
        idleUntil(10, () -> second.tvSeatOption.getVisibility() == View.VISIBLE);
        assertEquals("Bob", second.tvNick.getText().toString());
        bob.post("nearby/club/cancel_ask", "roomid", roomid, "connect_type", "vip_audio");
        // The cancel clears both the waiting option and the nickname on the host's seat.
        idleUntil(10, () -> second.tvSeatOption.getVisibility() == View.GONE);
        assertEquals("", second.tvNick.getText().toString());

        // He asks again and the host refuses: the request clears.
        bob.post("nearby/club/ask.php", "roomid", roomid, "connect_type", "vip_audio", "location", "2");
        idleUntil(10, () -> second.tvSeatOption.getVisibility() == View.VISIBLE);
        tap(second.tvSeatOption);
        // The host's tap on the request asks whether to agree to Bob's voice link. The negative
        // button refuses it, and the seat goes back to uid 0.
        assertEquals("是否同意Bob进行语音连麦？", dialogMessage());
        answerDialog(false);
        idleUntil(10, () -> second.getUid() == 0);
        assertFalse(vipSeat(roomid, 1).has("userid"));

        // Once more, and the host agrees: Bob holds the seat.
        bob.post("nearby/club/ask.php", "roomid", roomid, "connect_type", "vip_audio", "location", "2");
        // The third request is agreed. The seat shows Bob with linkStatus "1", and the server's
        // seat index 1 holds Bob's userid.
        idleUntil(10, () -> second.tvSeatOption.getVisibility() == View.VISIBLE);
        tap(second.tvSeatOption);
        answerDialog(true);
        idleUntil(10, () -> second.seatUserInfo != null && "1".equals(second.seatUserInfo.linkStatus));
        assertEquals("Bob", second.tvNick.getText().toString());
        assertEquals(View.GONE, second.tvSeatOption.getVisibility());
        assertEquals(bob.userid, vipSeat(roomid, 1).get("userid").getAsString());
        assertEquals("1", vipSeat(roomid, 1).get("link_status").getAsString());
    }

    @Test
    public void theRollersRoomShowsTheDiceLineTheOthersGetOnce() throws Exception {
        Peer bob = new Peer("13800001142", "Bob");
        signIn("13800001141");
        String roomid = clubWith("Night owls", bob);
        ClubAvActivity room = openRoom(roomid);
        // Waits for the room's teamAllowed flag before rolling.
        idleUntil(10, () -> room.teamAllowed);

        tap(room.inputPanel.iv_dice);
        // The dice turns unclickable as soon as it is tapped, before any answer comes back, which
        // keeps a second roll out.
        assertFalse(room.inputPanel.iv_dice.isClickable());
        idleUntil(10, () -> lines(room).toString().contains("掷出了"));
        // Gathers every line that reports a roll. Exactly one has to appear for a single tap.
        List<String> rolled = new ArrayList<>();
        for (String line : lines(room)) {
            if (line.contains("掷出了")) {
                rolled.add(line);
            }
        }
        assertEquals(1, rolled.size());
        // The line reads the nickname, the roll phrase and a value from 1 to 6. Bob receives the
        // same text by IM.
        assertTrue(rolled.get(0).matches("Momo 掷出了 [1-6] 点"));
        assertTrue(bob.received().contains(rolled.get(0)));
        // The dice unlocks 3 s after the server's answer, which may come after the line.
        assertFalse(room.inputPanel.iv_dice.isClickable());
        // Each check moves the main looper's clock on by 500 ms, so the delayed unlock becomes
        // due. A 3 s delay takes about six checks.
        idleUntil(10, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return room.inputPanel.iv_dice.isClickable();
        });
        assertTrue(room.inputPanel.iv_dice.isClickable());

        // Bob rolls: this room shows his line as he sent it.
        bob.post("nearby/club/club_send.php", "roomid", roomid, "danmu", "3");
        idleUntil(10, () -> lines(room).toString().contains("Bob 掷出了"));
        // Bob posts danmu "3", but only the line's form and its place as the last line are
        // asserted.
        assertTrue(lines(room).get(lines(room).size() - 1).matches("Bob 掷出了 [1-6] 点"));
    }

    /** The lines of the room's message list. */
    private static List<String> lines(ClubAvActivity room) {
        List<String> lines = new ArrayList<>();
        // Each row is read through row, which lays the list out first so that a view holder exists
        // at the position. Each row is taken as a TextView.
        for (int i = 0; i < room.messageListView.getAdapter().getItemCount(); i++) {
            lines.add(((TextView) row(room.messageListView, i)).getText().toString());
        }
        return lines;
    }

    /** VIP seat index (0 to 3) of the room as the server has it. */
    private JsonObject vipSeat(String roomid, int index) throws Exception {
        // Fetches the club's init data again and turns the VIP seat at index back into JSON. The
        // test then sees the server's field names, such as userid and link_status, and has() tells
        // when a field is absent.
        return JsonParser.parseString(JsonUtils.toJson(await(ClubApi.getClubInit(roomid)).roomInfo.seatDataList.get(index))).getAsJsonObject();
    }

    /** Seat index (0 to 3) of the room as the server has it. */
    private JsonObject seat(String roomid, int index) throws Exception {
        // Same as vipSeat, but over the video seats, with fields such as account, status,
        // audio_state and video_state.
        return JsonParser.parseString(JsonUtils.toJson(await(ClubApi.getClubInit(roomid)).roomInfo.seatInfos.get(index))).getAsJsonObject();
    }

    /**
     * Opens ClubAvActivity from the serialised init data, as the navigator does. next builds and
     * sets up the started screen, and leaveTheScreens closes it after the test.
     */
    private ClubAvActivity openRoom(String roomid) throws Exception {
        FragmentActivity host = host();
        IntentNavigator.openClubAv(host, JsonUtils.toJson(await(ClubApi.getClubInit(roomid))));
        return next(host);
    }
}
