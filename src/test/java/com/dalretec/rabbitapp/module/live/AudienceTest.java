/*
 * Covers both sides of a live room's presence traffic over its IM team: the app as a viewer of a
 * Peer's room, and the app as anchor with a Peer as viewer. Peers speak to the room by sending
 * custom message JSON with notifyTeam. collect gathers what a Peer has received and adds it to a
 * list kept across polls, so a later wait still sees earlier arrivals. Each wait is followed by an
 * assert that prints the collected list when it fails.
 */
package com.dalretec.rabbitapp.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ksyun.media.player.KSYTextureView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.dalretec.rabbitapp.module.live.activity.AnchorLiveActivity;
import com.dalretec.rabbitapp.module.live.activity.AudienceActivity;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveBackMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLeaveMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;

import cn.valtaren.xianyu.R;

public class AudienceTest extends LiveTestBase {

    /** A viewer watches the room's stream, is announced to the anchor, sees the anchor step away and back, and says goodbye. */
    @Test
    public void watchingPlaysTheStreamAndFollowsTheAnchor() throws Exception {
        Peer lily = new Peer("13900000401", "Lily");
        JsonObject room = lily.goLive("晚安");
        // The team id from Lily's goLive response is where her leave and back notices are sent.
        String team = room.get("teamId").getAsString();
        AudienceActivity audience = watch("13800000401");
        idle();
        // After idling, the viewer's player is playing and the preview cover is gone.
        assertTrue(((KSYTextureView) audience.findViewById(R.id.video_player)).isPlaying());
        assertEquals(View.GONE, audience.findViewById(R.id.rl_preview).getVisibility());
        assertEquals("ID:" + lily.userid, ((TextView) audience.findViewById(R.id.tv_user_id)).getText().toString());
        List<String> seen = new ArrayList<>();
        // Lily should receive the entry notice that the app sends when it joins the room.
        waitFor(5, () -> collect(lily, seen).toString().contains("进入了直播间"));
        assertTrue(seen.toString(), seen.toString().contains("进入了直播间"));

        View anchorLeft = audience.findViewById(R.id.tv_error_tips);
        // tv_error_tips follows the anchor's presence: the leave message shows it and the back
        // message hides it again.
        lily.notifyTeam(team, new LiveLeaveMsg().toJson(true));
        waitFor(5, () -> anchorLeft.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, anchorLeft.getVisibility());
        lily.notifyTeam(team, new LiveBackMsg().toJson(true));
        waitFor(5, () -> anchorLeft.getVisibility() == View.GONE);
        assertEquals(View.GONE, anchorLeft.getVisibility());

        tap(audience.findViewById(R.id.btn_close));
        assertTrue(audience.isFinishing());
        // Closing the room finishes the viewer's screen, and the anchor receives a team_quit for
        // it; seen still holds the entry notice from earlier.
        waitFor(5, () -> collect(lily, seen).toString().contains("team_quit"));
        assertTrue(seen.toString(), seen.toString().contains("team_quit"));
    }

    /** The anchor's chat shows who came in; stepping away and back tells the viewers. */
    @Test
    public void theAnchorSeesViewersComeAndTellsWhenAway() throws Exception {
        AnchorLiveActivity anchor = broadcast("13800000402", "夜聊");
        assertEquals("ID:" + me(), ((TextView) anchor.findViewById(R.id.tv_user_id)).getText().toString());
        Peer viewer = new Peer("13900000402", "Viewer");
        // The viewer joins room "1" on the backend and the team "live_1" on the IM server before
        // posting to that team.
        viewer.post("nearby/live/join.php", "roomid", "1");
        viewer.im("team", "op", "join", "team", "live_1");
        // The entry message is built by hand, with the viewer's userid as sender, as the viewer's
        // own app would send it.
        LiveTextMsg hello = new LiveTextMsg();
        hello.to = "live_1";
        hello.from = viewer.userid;
        hello.msg = "进入了直播间";
        viewer.notifyTeam("live_1", hello.toJson(true));
        waitFor(5, () -> chat(anchor).toString().contains("进入了直播间"));
        assertTrue(chat(anchor).toString(), chat(anchor).toString().contains("进入了直播间"));

        // Pausing and stopping the anchor's screen sends live_leave to the room; starting and
        // resuming it sends live_back. Because seen accumulates, the second wait looks for
        // live_back specifically.
        lifecycle(anchor).pause().stop();
        List<String> seen = new ArrayList<>();
        waitFor(5, () -> collect(viewer, seen).toString().contains("live_leave"));
        assertTrue(seen.toString(), seen.toString().contains("live_leave"));
        lifecycle(anchor).start().resume();
        waitFor(5, () -> collect(viewer, seen).toString().contains("live_back"));
        assertTrue(seen.toString(), seen.toString().contains("live_back"));
    }

    /** What reached peer since the last look, added to seen. */
    private static List<String> collect(Peer peer, List<String> seen) {
        // IOException is checked, so it is rethrown as an AssertionError; this lets collect run
        // inside the lambdas passed to waitFor. The list is returned so callers can chain
        // toString.
        try {
            seen.addAll(peer.received());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return seen;
    }
}
