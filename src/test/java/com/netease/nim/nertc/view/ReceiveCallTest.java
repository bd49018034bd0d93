package com.netease.nim.nertc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.netease.nim.rabbit.CallTest;

/** Job: another account's call rings here; answering joins both, declining or no answer ends it on both sides. */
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
        assertEquals("挂断", preview.refuse.getText().toString());

        preview.receive.performClick();
        bobo.await("event", "accept");
        idleUntil(10, () -> screen.flContent.getChildAt(0) instanceof NertcVideoView);
        assertEquals(View.GONE, screen.flPre.getVisibility());
        idleFor(1);
        preview.receive.performClick();
        assertEquals("正在为您接通,请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void declinedUnansweredOrOfflineCallsEnd() throws Exception {
        Peer bobo = new Peer("13900000202", "Bobo", false);
        android.app.Activity main = startAs("13800000202");
        grantCallPermissions();

        com.dalretec.rabbitapp.module.home.FriendDetailsActivity page = callFromPage(main, bobo.userid);
        NertcCallActivity calling = callScreen();
        bobo.signal(me, "reject", bobo.await("event", "invite").get("channelId").getAsString());
        idleUntil(10, calling::isFinishing);
        assertEquals("对方已经拒绝", ShadowToast.getTextOfLatestToast());

        idleFor(3);
        page.btnVideo.performClick();
        NertcCallActivity unanswered = callScreen();
        idleFor(30);
        assertTrue(unanswered.isFinishing());
        assertEquals("呼叫超时", ShadowToast.getTextOfLatestToast());

        bobo.call(me);
        NertcCallActivity missed = callScreen();
        idleFor(30);
        assertTrue(missed.isFinishing());
        assertEquals("对方无响应", ShadowToast.getTextOfLatestToast());

        bobo.call(me);
        NertcCallActivity offline = callScreen();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((NertcVideoPreView) offline.flPre.getChildAt(0)).receive.performClick();
        assertEquals("当前网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
        bobo.await("event", "reject");
        idleUntil(10, offline::isFinishing);
    }
}
