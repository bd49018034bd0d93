/*
 * Drives the moderation actions reached from the user cards in a room: the anchor kicks a viewer
 * and appoints a controller, a kicked viewer leaves, a manager warns, freezes and bans an anchor,
 * and a viewer reports, blocks and unblocks. Peers act as the other phones through the stub
 * backend. Each check reads either the toast the screen shows or what the backend and IM routes
 * return afterwards. The private helpers at the end open a card's manage or report menu, tap a row
 * of the user list, join peers to a room and check that a route now fails.
 */
package com.dalretec.rabbitapp.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.rabbitapp.module.live.activity.AnchorLiveActivity;
import com.dalretec.rabbitapp.module.live.activity.AudienceActivity;
import com.dalretec.rabbitapp.module.live.view.LiveInfoView;

import cn.valtaren.xianyu.R;

/** What the cards of a room's users lead to. */
public class ModerationTest extends LiveTestBase {

    /** The anchor puts a viewer out and makes another a controller, each after asking; not on itself. */
    @Test
    public void theAnchorKicksAndAppointsControllers() throws Exception {
        // The app's user is the anchor here, and both peers enter by the fixed roomid "1" and its
        // team "live_1", which enter builds.
        AnchorLiveActivity anchor = broadcast("13800001001", "夜聊");
        Peer viewer = enter(new Peer("13900001001", "Viewer"), "1");
        Peer fan = enter(new Peer("13900001002", "Fan"), "1");
        LiveInfoView info = info(anchor);
        RecyclerView users = info.findViewById(R.id.rv_user);
        // Waits until the overlay's user list holds both peers, so positions 0 and 1 used below
        // are filled.
        waitFor(10, () -> ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().size() == 2);

        // The anchor's own card offers neither kick nor controller.
        tap(info.findViewById(R.id.iv_head));
        // The head in the overlay is the anchor's own, so this card is the anchor's and its manage
        // menu must lack kick and controller.
        manage(anchor);
        assertFalse(texts(dialog()).contains("踢出直播间"));
        assertFalse(texts(dialog()).contains("设为场控"));
        assertTrue(texts(dialog()).contains("场控列表"));
        dialog().dismiss();

        // Row 0 is taken as Viewer and row 1 as Fan; the confirm texts below name them in that
        // order.
        tapItem(users, 0);
        manage(anchor);
        tapText(dialog(), "踢出直播间");
        assertTrue(texts(dialog()).contains("确定将Viewer踢出直播间吗？"));
        tapText(dialog(), "确定");
        waitFor(5, () -> "已踢出直播间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已踢出直播间", ShadowToast.getTextOfLatestToast());
        // The kick reaches the viewer over IM as content carrying its userid, and the backend then
        // refuses its join.
        assertTrue(viewer.received().toString().contains(viewer.userid));
        assertRefused(viewer, "nearby/live/join.php", "roomid", "1");

        tapItem(users, 1);
        manage(anchor);
        tapText(dialog(), "设为场控");
        assertTrue(texts(dialog()).contains("确定将Fan设为场控吗？"));
        tapText(dialog(), "确定");
        waitFor(5, () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject status = fan.post("nearby/live/status.php", "roomid", "1").getAsJsonObject().getAsJsonObject("roomInfo");
        // The appointment is checked on the backend: Fan's own status query for room 1 must return
        // role 3.
        assertEquals(3, status.get("role").getAsInt());
    }

    /** A viewer the anchor puts out is told so and leaves the room. */
    @Test
    public void aKickedViewerLeaves() throws Exception {
        Peer lily = new Peer("13900001003", "Lily");
        JsonObject room = lily.goLive("晚安");
        AudienceActivity audience = watch("13800001003");
        // The kick is sent from the anchor's phone, with the room's ID field as liveid and me() as
        // the target.
        lily.post("nearby/live/kickout.php", "roomid", room.get("roomid").getAsString(),
                "liveid", room.get("ID").getAsString(), "userid", me());
        waitFor(10, audience::isFinishing);
        assertTrue(audience.isFinishing());
        assertEquals("你已被请出直播间", ShadowToast.getTextOfLatestToast());
    }

    /** A manager warns the anchor, freezes it and stops its live, each after asking. */
    @Test
    public void aManagerWarnsFreezesAndForbids() throws Exception {
        Peer lily = new Peer("13900001004", "Lily");
        JsonObject room = lily.goLive("晚安");
        String team = room.get("teamId").getAsString();
        AudienceActivity audience = watch("13800001004");
        // The role is granted on the backend alone, so the screen keeps its old role until the
        // wait below.
        stub.appointManager(me());
        LiveInfoView info = info(audience);
        // The room's next poll tells the screen the user is a manager.
        waitFor(10, () -> info.getTmpRole() == 2);

        tap(info.findViewById(R.id.iv_head));
        manage(audience);
        // Picking the warning reuses the overlay's chat input: the text typed there and sent goes
        // out as the warning, and it reaches Lily over IM and the marquee.
        tapText(dialog(), "发送警告");
        ((EditText) info.findViewById(R.id.et_message)).setText("请文明直播");
        tap(info.findViewById(R.id.btn_send));
        waitFor(5, () -> "警告已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lily.received().toString().contains("请文明直播"));
        waitFor(5, () -> "请文明直播".contentEquals(((TextView) info.findViewById(R.id.marquee)).getText()));

        tap(info.findViewById(R.id.iv_head));
        manage(audience);
        tapText(dialog(), "封禁");
        assertTrue(texts(dialog()).contains("确定封禁Lily吗？"));
        tapText(dialog(), "确定");
        waitFor(5, () -> "封禁成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the freeze, the route still answers Lily's chat message, but with state 0.
        JsonObject held = lily.post("nearby/live/send_msg.php", "teamid", team, "msg", "hi", "barrage", "0", "timestamp", "0").getAsJsonObject();
        assertEquals(0, held.getAsJsonObject("msginfo").get("state").getAsInt());

        tap(info.findViewById(R.id.iv_head));
        manage(audience);
        tapText(dialog(), "禁播");
        assertTrue(texts(dialog()).contains("确定禁止Lily直播吗？"));
        tapText(dialog(), "确定");
        waitFor(5, () -> "禁播成功".equals(ShadowToast.getTextOfLatestToast()));
        // The ban ends the room: Lily receives live_close, and the live list comes back empty.
        assertTrue(lily.received().toString().contains("live_close"));
        assertEquals(0, lily.post("nearby/live/list.php").getAsJsonObject().getAsJsonArray("data").size());
    }

    /** From a card, a viewer reports a user for a reason, blocks it after asking, and unblocks it. */
    @Test
    public void reportBlockAndUnblock() throws Exception {
        Peer lily = new Peer("13900001101", "Lily");
        lily.goLive("晚安");
        AudienceActivity audience = watch("13800001101");
        LiveInfoView info = info(audience);

        // report opens the anchor's card and its report menu anew before each of the three
        // actions.
        report(audience, info);
        tapText(dialog(), "举报");
        android.widget.ListView reasons = ((androidx.appcompat.app.AlertDialog) dialog()).getListView();
        // The first reason offered must match the first entry of ReportReason; clicking row 0
        // reports Lily, which the stub records once.
        assertEquals(firstReason(), String.valueOf(reasons.getAdapter().getItem(0)));
        reasons.performItemClick(null, 0, 0);
        waitFor(5, () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stub.reports().size());
        assertEquals(lily.userid, stub.reports().get(0).get("userid").getAsString());

        report(audience, info);
        tapText(dialog(), "拉黑");
        assertTrue(texts(dialog()).contains("确认拉黑吗？"));
        tapText(dialog(), "确定");
        waitFor(5, () -> "加入黑名单成功".equals(ShadowToast.getTextOfLatestToast()));

        report(audience, info);
        tapText(dialog(), "取消拉黑");
        waitFor(5, () -> "移除黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("移除黑名单成功", ShadowToast.getTextOfLatestToast());
    }

    private static String firstReason() {
        return com.dalretec.modellib.data.model.ReportReason.get().get(0).toString();
    }

    /** The anchor's card, and its report button. */
    private static void report(FragmentActivity room, LiveInfoView info) throws InterruptedException {
        tap(info.findViewById(R.id.iv_head));
        // loadedCard waits until the card shows a nickname, so the button is tapped only after the
        // user has loaded.
        tap(loadedCard(room).getView().findViewById(R.id.tv_report));
    }

    /** Taps the manage button of the card that shows. */
    private static void manage(FragmentActivity room) throws InterruptedException {
        tap(loadedCard(room).getView().findViewById(R.id.tv_manage));
    }

    private static void tapItem(RecyclerView list, int position) {
        // The list is laid out at 1080x400 so that its rows exist as children; position is a child
        // index, which equals the adapter position only while the first row is shown.
        list.measure(1080, 400);
        list.layout(0, 0, 1080, 400);
        tap(list.getChildAt(position));
    }

    /** The viewer joins the room and its chat team. */
    private static Peer enter(Peer viewer, String roomid) throws IOException {
        viewer.post("nearby/live/join.php", "roomid", roomid);
        // The team name is "live_" plus the roomid, so enter fits only rooms whose team follows
        // that form.
        viewer.im("team", "op", "join", "team", "live_" + roomid);
        return viewer;
    }

    /**
     * Passes only when the route answers with a nonzero code, which Peer.call turns into an
     * IOException; a success falls through to the AssertionError.
     */
    private static void assertRefused(Peer peer, String path, String... pairs) {
        try {
            peer.post(path, pairs);
        } catch (IOException e) {
            return;
        }
        throw new AssertionError(path + " was not refused");
    }
}
