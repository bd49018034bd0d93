/*
 * Drives a live room from a viewer's screen under Robolectric, while Peer objects act as the
 * anchor and other room members against the stub backend. Each test has an anchor go live, opens
 * the audience screen with watch, then taps views and waits with waitFor until the anchor's
 * received messages or the viewer's chat list show the result. The received helper keeps a running
 * log in the peer's seen collection, so messages fetched by an earlier poll stay visible to later
 * checks. Gold credits and manager appointments on the stub are made before the taps whose outcome
 * depends on them.
 */
package com.dalretec.rabbitapp.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.rabbitapp.module.live.activity.AudienceActivity;
import com.dalretec.rabbitapp.module.live.view.LiveInfoView;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLikeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;

import cn.valtaren.xianyu.R;

/** What viewers and the anchor say and do to each other in a room. */
public class RoomChatTest extends LiveTestBase {

    /** Chat lines reach the room; a barrage costs 2 gold; a muted user is told so. */
    @Test
    public void chatAndPaidBarrageReachTheRoom() throws Exception {
        Peer lily = new Peer("13900000501", "Lily");
        // goLive returns the room's JSON; its teamId is the channel that notifyTeam later pushes
        // the anchor's messages into.
        String team = lily.goLive("晚安").get("teamId").getAsString();
        AudienceActivity audience = watch("13800000501");
        LiveInfoView info = info(audience);
        EditText input = info.findViewById(R.id.et_message);
        View send = info.findViewById(R.id.btn_send);
        tap(info.findViewById(R.id.tv_edit_hint));
        // Whitespace-only text keeps the send button hidden. performClick still fires on a hidden
        // view, so the empty-text tap below reaches the send handler's own empty check and its
        // toast.
        input.setText("   ");
        assertEquals(View.GONE, send.getVisibility());
        input.setText("");
        tap(send);
        assertEquals("不要输入空消息！", ShadowToast.getTextOfLatestToast());

        // Sending goes through the backend asynchronously, so the anchor's log is polled for up to
        // 5 seconds rather than checked at once.
        say(info, "你好");
        waitFor(5, () -> received(lily).contains("你好"));
        // The viewer's own line shows in the chat list as the viewer's nickname, a full-width
        // colon, then the text.
        assertTrue(chat(audience).toString(), chat(audience).contains("Momo：你好"));
        // This message is built as the anchor and pushed to the team, so it reaches the viewer as
        // a team notification rather than through the viewer's own send path.
        LiveTextMsg welcome = new LiveTextMsg();
        welcome.msg = "欢迎";
        welcome.from = lily.userid;
        lily.notifyTeam(team, welcome.toJson(true));
        waitFor(5, () -> chat(audience).toString().contains("欢迎"));
        assertTrue(chat(audience).toString(), chat(audience).toString().contains("欢迎"));

        // A barrage line with no gold asks to top up; with 2 gold it goes out, once.
        tap(info.findViewById(R.id.iv_barrage_switch));
        // Barrage mode is on and the balance is still zero, so this line is refused and the
        // recharge dialog opens; nothing reaches the anchor.
        say(info, "弹幕");
        waitFor(5, () -> dialog() != null && dialog().isShowing());
        assertTrue(texts(dialog()).contains("金币不足，请先充值"));
        dialog().dismiss();
        // A credit of 2 pays for exactly one barrage. The next one is sent with 2 - 2 = 0 gold
        // left, which brings the recharge dialog back.
        stub.credit(me(), 2);
        say(info, "弹幕");
        waitFor(5, () -> received(lily).contains("barrage"));
        // The anchor receives the barrage as JSON carrying the typed text in its content field.
        assertTrue(received(lily).contains("\"content\":\"弹幕\""));
        say(info, "再来");
        waitFor(5, () -> dialog() != null && dialog().isShowing());
        assertTrue(texts(dialog()).contains("金币不足，请先充值"));
        dialog().dismiss();

        // Frozen by a manager, the user is held back with the server's notice.
        Peer boss = new Peer("13900000502", "Boss");
        // The peer is made a manager on the stub first, then freezes the viewer through the same
        // endpoint a manager's client posts to.
        stub.appointManager(boss.userid);
        boss.post("nearby/live/freeze.php", "userid", me());
        // A second tap on the switch leaves barrage mode. With zero gold left, a dialog after this
        // line can then only come from the freeze notice, not from the gold check.
        tap(info.findViewById(R.id.iv_barrage_switch));
        say(info, "还在吗");
        waitFor(5, () -> dialog() != null && dialog().isShowing());
        assertTrue(texts(dialog()).contains("你已被禁言，暂时不能在直播间发言"));
    }

    /** A tap sends a like; hearts rise on every screen in the room. */
    @Test
    public void heartsRiseOnEveryScreen() throws Exception {
        Peer lily = new Peer("13900000601", "Lily");
        String team = lily.goLive("晚安").get("teamId").getAsString();
        AudienceActivity audience = watch("13800000601");
        // Hearts are added as child views of this container, so counting child additions counts
        // the hearts that rise.
        ViewGroup hearts = info(audience).findViewById(R.id.view_prize);
        // An AtomicInteger gives the anonymous listener a mutable counter it can reach from inside
        // its methods.
        AtomicInteger risen = new AtomicInteger();
        hearts.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                risen.incrementAndGet();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The local tap adds its heart at once, before any network reply, so the count is exactly
        // 1 without waiting.
        tap(info(audience).findViewById(R.id.iv_live_prize));
        assertEquals(1, risen.get());
        waitFor(5, () -> received(lily).contains("live_like"));
        assertTrue(received(lily).contains("live_like"));
        // The anchor's like arrives as a team notification and adds a second heart on this screen.
        lily.notifyTeam(team, new LiveLikeMsg().toJson(true));
        waitFor(5, () -> risen.get() == 2);
        assertEquals(2, risen.get());
    }

    /** The viewer follows the anchor; points open the anchor's ranking, the count the viewers. */
    @Test
    public void followRanksAndViewers() throws Exception {
        Peer lily = new Peer("13900001201", "Lily");
        JsonObject room = lily.goLive("晚安");
        Peer fan = new Peer("13900001202", "Fan");
        // The fan joins, is credited, and sends a paid barrage straight to the endpoint before the
        // viewer opens the room. This gives the anchor's ranking the single row checked below.
        fan.post("nearby/live/join.php", "roomid", room.get("roomid").getAsString());
        stub.credit(fan.userid, 4);
        fan.post("nearby/live/send_msg.php", "teamid", room.get("teamId").getAsString(), "msg", "加油", "barrage", "1", "timestamp", "0");
        AudienceActivity audience = watch("13800001201");
        LiveInfoView info = info(audience);

        tap(info.findViewById(R.id.iv_focus));
        waitFor(5, () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the follow succeeds, the follow button is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.iv_focus).getVisibility());

        tap(info.findViewById(R.id.tv_point));
        waitFor(5, () -> rankRows(audience) != null && !rankRows(audience).isEmpty());
        assertEquals("[1  Fan  2星光]", rankRows(audience).toString());
        // Dismisses every dialog fragment, closing the ranking before the viewer list opens from
        // the audience count.
        audience.getSupportFragmentManager().getFragments().forEach(f -> {
            if (f instanceof androidx.fragment.app.DialogFragment) {
                ((androidx.fragment.app.DialogFragment) f).dismiss();
            }
        });
        idle();
        tap(info.findViewById(R.id.tv_audience_count));
        // Two rows are expected: the fan, who joined through the endpoint, and this screen's
        // account, which joined through watch.
        waitFor(5, () -> rankRows(audience) != null && rankRows(audience).size() == 2);
        assertNotNull(rankRows(audience));
        assertEquals(2, rankRows(audience).size());
    }

    /** Types text into the room's input and sends it. */
    private static void say(LiveInfoView info, String text) {
        // Tapping the hint first opens the input row, which holds the text field and send button.
        tap(info.findViewById(R.id.tv_edit_hint));
        ((EditText) info.findViewById(R.id.et_message)).setText(text);
        tap(info.findViewById(R.id.btn_send));
    }

    /**
     * Pulls the peer's newly received messages into its seen log and returns the whole log as
     * text. The IOException is rethrown unchecked so the waitFor lambdas can call this.
     */
    private static String received(Peer peer) {
        try {
            peer.seen.addAll(peer.received());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return peer.seen.toString();
    }
}
