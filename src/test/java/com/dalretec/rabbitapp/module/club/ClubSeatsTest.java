package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    @Test
    public void aMemberTakesASeatTogglesMicAndCameraSpeaksAndLeavesWhileTheOwnerLocksSeats() throws Exception {
        Peer bob = new Peer("13800001102", "Bob");
        String me = signIn("13800001101");
        String roomid = bob.post("nearby/club/create_club.php", "room_name", "Bob's den").getAsJsonObject().get("roomid").getAsString();
        bob.post("nearby/club/invite_club.php", "roomid", roomid, "userids", me);
        String invite = ((JsonObject) ((JsonArray) bob.post("nearby/club/invite_list.php", "roomid", roomid).getAsJsonObject().get("list")).get(0)).get("inviteid").getAsString();
        await(ClubApi.chooseClubInvite(invite, "1"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        ClubAvActivity room = openRoom(roomid);
        RtcEngine engine = RtcManager.getInstance().getEngine();
        idleUntil(10, () -> room.seatView.seatItemViews.get(0).seatInfo.seatNum == 1);
        // Joined as audience, remote audio raised and volume reports on.
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, engine.getClientRole());
        assertEquals(200, engine.getPlaybackSignalVolume());

        // The owner locks seat 2: this room shows it, and a tap on it is refused.
        bob.post("nearby/club/location_lock.php", "roomid", roomid, "location", "2", "status", "1");
        ClubVideoSeatItemView second = room.seatView.seatItemViews.get(1);
        idleUntil(10, () -> "3".equals(second.seatInfo.seatState));
        tap(second.itemView);
        assertTrue(toasted("该位置已被主播锁定，请选择其它位置"));

        // An empty seat: confirm, and the user is linked with mic on and camera off.
        ClubVideoSeatItemView first = room.seatView.seatItemViews.get(0);
        tap(first.itemView);
        assertEquals("确定发起连麦吗？", dialogMessage());
        answerDialog(true);
        idleUntil(10, () -> first.seatInfo.linkId != null);
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, engine.getClientRole());
        assertFalse(engine.isLocalAudioMuted());
        assertTrue(engine.isLocalVideoMuted());
        assertTrue(bob.received().contains("club_refresh_link"));
        assertEquals(me, seat(roomid, 0).get("account").getAsString());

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
        speaking.uid = Integer.parseInt(me);
        speaking.volume = 80;
        RtcManager.getInstance().getCallbackHub().onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{speaking}, 80);
        idleUntil(2, () -> first.iv_speaking.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, first.iv_speaking.getVisibility());

        // The own seat: confirm, and the link ends.
        tap(first.itemView);
        assertEquals("确定断开当前连麦吗？", dialogMessage());
        answerDialog(true);
        idleUntil(10, () -> first.seatInfo.user == null);
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, engine.getClientRole());
        assertFalse(seat(roomid, 0).has("account"));
    }

    @Test
    public void theOwnerLocksAndUnlocksASeat() throws Exception {
        signIn("13800001111");
        String roomid = clubWith("Night owls");
        ClubAvActivity room = openRoom(roomid);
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

    /** Seat index (0 to 3) of the room as the server has it. */
    private JsonObject seat(String roomid, int index) throws Exception {
        return JsonParser.parseString(JsonUtils.toJson(await(ClubApi.getClubInit(roomid)).roomInfo.seatInfos.get(index))).getAsJsonObject();
    }

    private ClubAvActivity openRoom(String roomid) throws Exception {
        FragmentActivity host = host();
        IntentNavigator.openClubAv(host, JsonUtils.toJson(await(ClubApi.getClubInit(roomid))));
        return next(host);
    }
}
