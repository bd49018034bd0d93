/*
 * Checks the fast video match started from the main screen's center tab. A scripted peer account
 * starts matching first, so the app's tap finds it waiting. The peer reads the room and channel
 * from the app's invite, accepts it and joins the room. The test waits for the call screen to show
 * the peer's nickname before hanging up through the confirm dialog. It then checks both sides of
 * leaving: what the peer receives, and the server's call record. A second part makes the peer
 * withdraw a new offer before the app opens it, and expects the call screen to refuse the stale
 * offer with a toast.
 */
package com.dalretec.rabbitapp.module.fastav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nim.rabbit.CallTest;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.navigation.IntentNavigator;
import cn.valtaren.xianyu.R;

/** The center button finds a fast video match with another account; ending it leaves the match. */
public class FastVideoTest extends CallTest {

    @Test
    public void theCenterButtonPairsTwoWaitingAccountsAndEndingQuitsTheMatch() throws Exception {
        Peer bobo = new Peer("13900000601", "Bobo", false);
        // The peer asks to be matched before the app's user logs in, so it is already waiting when
        // the center button is tapped.
        bobo.data("user/supei/start_supei.php", "cmd", "start");
        Activity main = startAs("13800000601");
        grantCallPermissions();

        tap(main.findViewById(R.id.iv_tab_center));
        FastVideoActivity screen = next(FastVideoActivity.class);
        // The app's invite is the only place the room name and channel id come from, and both are
        // needed to accept and to join.
        JsonObject invite = bobo.await("cmd", "video_joinroom_invite");
        String room = invite.get("room_name").getAsString();
        // deal "1" accepts the match for the channel the invite named; the peer then enters the
        // same room itself.
        bobo.data("user/supei/deal_supei", "roomid", room, "cmd", invite.get("channelid").getAsString(), "deal", "1");
        bobo.enterRoom(room);
        // The screen is first flagged as invited, and only later builds its control view. That is
        // why the nickname check waits separately after a one-second idle.
        idleUntil(10, () -> screen.invited);
        idleFor(1);
        idleUntil(10, () -> screen.controlView != null
                && "Bobo".contentEquals(((TextView) screen.controlView.findViewById(R.id.tv_nick)).getText()));

        tap(screen.controlView.findViewById(R.id.btn_hangup));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Hanging up does not end the call at once; the positive button of this confirm dialog
        // does.
        assertEquals("确定退出吗？", shadowOf(confirm).getMessage().toString());
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
        // The order matters: the peer sees the room left first, then a follow-up invite whose type
        // marks the match invalid.
        bobo.await("event", "room_leave");
        assertEquals("video_supei_invalid", bobo.await("cmd", "video_joinroom_invite").get("type").getAsString());
        assertTrue(stub.callRecords().stream().anyMatch(record -> "quit_supei".equals(record.get("status").getAsString())));

        // The invite of a match the other side has left no longer opens its room.
        destroyFinished();
        // Finished activities have been cleared, so a new match offer now appears in the float
        // window instead of a call screen.
        bobo.data("user/supei/start_supei.php", "cmd", "start");
        idleUntil(10, () -> floatWindow() != null && floatWindow().isShowing());
        FastVideoInviteMsg offer = floatWindow().getInviteMsg();
        // The peer quits before the app acts on the offer. The app has to learn of this through
        // its invite manager, which the next wait checks by channel id.
        bobo.data("user/supei/quit_supei.php", "cmd", "quit");
        idleUntil(10, () -> FastInviteManager.getInstance().isExpired(offer.channelid));
        // The navigator is called with the stale offer directly, as if it had been accepted; the
        // screen opens, and the expired check shows the toast.
        IntentNavigator.openFastVideoCall(main, true, offer.room_name, offer, null);
        next(FastVideoActivity.class);
        assertEquals("当前通话已失效", ShadowToast.getTextOfLatestToast());
    }
}
