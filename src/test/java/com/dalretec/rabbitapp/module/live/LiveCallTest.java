package com.dalretec.rabbitapp.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dalretec.rabbitapp.module.live.activity.AnchorLiveActivity;
import com.netease.nim.nertc.view.NertcCallActivity;

import cn.valtaren.xianyu.R;

/** A call that arrives during a live. */
public class LiveCallTest extends LiveTestBase {

    /**
     * Another account's call shows the live's own prompt, not the call screen: declining keeps the
     * live on; accepting ends the live after confirming and opens the call screen on the invite.
     */
    @Test
    public void aCallDuringALiveAsksFirst() throws Exception {
        AnchorLiveActivity anchor = broadcast("13800001301", "夜聊");
        Peer bobo = new Peer("13900001301", "Bobo");
        bobo.im("signal", "to", me(), "type", "P2P", "content", invite("c1"));
        waitFor(5, () -> texts(dialog()).contains("邀请你视频通话"));
        assertTrue(texts(dialog()).contains("Bobo 邀请你视频通话"));
        tapText(dialog(), "挂断");
        assertFalse(anchor.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The first call goes unanswered; the next one is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        bobo.im("signal", "to", me(), "type", "P2P", "content", invite("c2"));
        waitFor(5, () -> texts(dialog()).contains("邀请你视频通话") && dialog().isShowing());
        tapText(dialog(), "接听");
        tapText(dialog(), anchor.getString(R.string.ok));
        waitFor(5, anchor::isFinishing);
        assertTrue(anchor.isFinishing());
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NertcCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("c2", call.getStringExtra("invent_channelId"));
        assertEquals(bobo.userid, call.getStringExtra("invent_fromAccountId"));
    }

    /** A call declined during the live is hung up as the live ends: the caller is told and stops ringing. */
    @Test
    public void aCallDeclinedDuringALiveIsHungUpAsTheLiveEnds() throws Exception {
        AnchorLiveActivity anchor = broadcast("13800001302", "夜聊");
        Peer bobo = new Peer("13900001302", "Bobo");
        bobo.im("signal", "to", me(), "type", "P2P", "content", invite("c3"));
        waitFor(5, () -> texts(dialog()).contains("Bobo 邀请你视频通话"));
        tapText(dialog(), "挂断");
        assertEquals("[]", seen(bobo));
        lifecycle(anchor).pause().stop().destroy();
        waitFor(5, () -> !seen(bobo).equals("[]"));
        assertTrue(seen(bobo).contains("\"event\":\"reject\",\"channelId\":\"c3\""));
    }

    private static String invite(String channel) {
        return "{\"event\":\"invite\",\"channelId\":\"" + channel + "\",\"type\":2,\"requestId\":\"r" + channel + "\"}";
    }
}
