/*
 * Covers the callee side of a video call and the ways a call ends without being answered, each
 * test booting the app as a fresh account and using a Peer to place or answer calls through the
 * stub. The first test checks that the incoming screen shows over the lock screen, then that
 * answering swaps the ringing preview for the in-call view and that a second answer tap only draws
 * a wait toast. The second test has a man turn his camera and mic off before answering, on the
 * NERtc screen and then on the older AvCallActivity. The third runs a rejection, a caller timeout,
 * a callee timeout and a lost network in turn, all on one app start.
 */
package com.netease.nim.nertc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.JsonObject;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.rabbit.AvCallActivity;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nim.rabbit.view.AvCallPreView;
import com.netease.nim.rabbit.view.VideoCallControlView;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.netease.nim.rabbit.CallTest;

/** Another account's call rings here; answering joins both, declining or no answer ends it on both sides. */
public class ReceiveCallTest extends CallTest {

    @Test
    public void aCallFromAnotherAccountRingsHereAndAnsweringJoinsBoth() throws Exception {
        Peer bobo = new Peer("13900000201", "Bobo", false);
        startAs("13800000201");
        grantCallPermissions();
        bobo.call(me);
        NertcCallActivity screen = callScreen();
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        NertcVideoPreView preview = (NertcVideoPreView) screen.flPre.getChildAt(0);
        assertEquals("Bobo", preview.avchatVideoNickname.getText().toString());
        // For an incoming call, the preview's refuse button reads as a hang-up.
        assertEquals("挂断", preview.refuse.getText().toString());

        preview.receive.performClick();
        bobo.await("event", "accept");
        // The call has joined once flContent holds an NertcVideoView; only then is the ringing
        // preview hidden.
        idleUntil(10, () -> screen.flContent.getChildAt(0) instanceof NertcVideoView);
        assertEquals(View.GONE, screen.flPre.getVisibility());
        idleFor(1);
        // The hidden preview's answer button still takes taps, but this one gets a please-wait
        // toast instead of a second accept.
        preview.receive.performClick();
        assertEquals("正在为您接通,请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aManWhoTurnsHisCameraOffAndMutesWhileItRingsAnswersSo() throws Exception {
        Peer cici = new Peer("13900000203", "Cici", true);
        // Gender 1 makes startAs rewrite the profile as a man before the app boots.
        startAs(1, "13800000203");
        grantCallPermissions();
        String channel = cici.call(me);
        NertcCallActivity screen = callScreen();
        NertcVideoPreView preview = (NertcVideoPreView) screen.flPre.getChildAt(0);
        // tap idles the main looper after each click, so both toggles have taken effect before the
        // answer.
        tap(preview.video_control_tv);
        tap(preview.mute_control_tv);
        preview.receive.performClick();
        idleUntil(10, () -> screen.flContent.getChildAt(0) instanceof NertcVideoView);
        NertcVideoView call = (NertcVideoView) screen.flContent.getChildAt(0);
        // The RTC engine itself must have local video and audio off, not just the buttons showing
        // it.
        assertFalse(NERtcEx.getInstance().isLocalVideoEnabled() || NERtcEx.getInstance().isLocalAudioEnabled());
        assertTrue(call.btnCloseCamera.isSelected() && call.btnMute.isSelected());
        // Cici's hangup on the same channel ends the call, and the end screen follows.
        cici.signal(me, "hangup", channel);
        idleUntil(10, screen::isFinishing);
        next(AvEndCallActivity.class);

        // the older edition, whose call a voice room hands on
        cici.data("video/join.php", "userid", me);
        // Launches the older screen directly with the AVChatData of an incoming video call from
        // cici, after cici's join call has been made.
        AVChatProfile.getInstance().launchActivity(new AVChatData(4343, cici.userid, AVChatType.VIDEO, null), 0);
        AvCallActivity older = next(AvCallActivity.class);
        idleUntil(10, () -> older.flPre.getChildCount() > 0);
        AvCallPreView ring = (AvCallPreView) older.flPre.getChildAt(0);
        tap(ring.video_control_tv);
        tap(ring.mute_control_tv);
        ring.receive.performClick();
        idleUntil(10, () -> older.flContent.getChildCount() > 0);
        VideoCallControlView olderCall = (VideoCallControlView) older.flContent.getChildAt(0);
        // On the older screen, mute state is read from AVChatManager instead of NERtcEx.
        assertTrue(AVChatManager.getInstance().isLocalVideoMuted() && AVChatManager.getInstance().isLocalAudioMuted());
        assertTrue(olderCall.btnCloseCamera.isSelected() && olderCall.btnMute.isSelected());
    }

    @Test
    public void declinedUnansweredOrOfflineCallsEnd() throws Exception {
        Peer bobo = new Peer("13900000202", "Bobo", false);
        android.app.Activity main = startAs("13800000202");
        grantCallPermissions();

        com.dalretec.rabbitapp.module.home.FriendDetailsActivity page = callFromPage(main, bobo.userid);
        NertcCallActivity calling = callScreen();
        // The reject carries the invite's channelId, so the app can match it to its own outgoing
        // call.
        bobo.signal(me, "reject", bobo.await("event", "invite").get("channelId").getAsString());
        idleUntil(10, calling::isFinishing);
        assertEquals("对方已经拒绝", ShadowToast.getTextOfLatestToast());

        idleFor(3);
        page.btnVideo.performClick();
        NertcCallActivity unanswered = callScreen();
        // Thirty seconds without an answer end the outgoing call with the call-timeout toast.
        idleFor(30);
        assertTrue(unanswered.isFinishing());
        assertEquals("呼叫超时", ShadowToast.getTextOfLatestToast());

        bobo.call(me);
        NertcCallActivity missed = callScreen();
        // An incoming call the app user never answers ends after the same wait, with a different
        // toast.
        idleFor(30);
        assertTrue(missed.isFinishing());
        assertEquals("对方无响应", ShadowToast.getTextOfLatestToast());

        bobo.call(me);
        NertcCallActivity offline = callScreen();
        // With no active network, answering shows the network-error toast and the app sends the
        // peer a reject instead of an accept.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((NertcVideoPreView) offline.flPre.getChildAt(0)).receive.performClick();
        assertEquals("当前网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
        bobo.await("event", "reject");
        idleUntil(10, offline::isFinishing);
    }
}
