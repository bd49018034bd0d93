package com.netease.nim.nertc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalretec.rabbitapp.module.home.FriendDetailsActivity;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nim.rabbit.CallTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.valtaren.xianyu.R;

/** A caller whose gold runs low in a call is counted down, and cut off unless it pays in. */
public class LowBalanceTest extends CallTest {

    @Test
    public void aCallerRunningOutOfGoldIsCountedDownAndCutOffUnlessItPaysIn() throws Exception {
        Peer bobo = new Peer("13900000401", "Bobo", false);
        bobo.data("setting/setvideofee.php", "cid", "2");
        Activity main = startAs("13800000401");
        grantCallPermissions();

        // 1 gold pays 3 s at 20 a minute: the countdown runs out and the call ends.
        stub.credit(me, 1);
        FriendDetailsActivity page = callFromPage(main, bobo.userid);
        NertcCallActivity first = answeredCall(bobo);
        ShadowDialog.reset();
        bobo.notify(me, "{\"cmd\":\"call_count_down\",\"channelid\":1,\"times\":9,\"status\":\"0\"}");
        idleFor(1);
        assertTrue(first.tvCountdown.getText().toString().matches("[0-3]"));
        ticksUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(first.getString(R.string.gold_not_enough), dialogText());
        idleUntil(10, first::isFinishing);
        next(AvEndCallActivity.class);

        // The server cuts the next one off (endcall 501) when the gold runs out.
        stub.credit(me, 1);
        idleFor(3);
        page.btnVideo.performClick();
        NertcCallActivity second = answeredCall(bobo);
        ShadowDialog.reset();
        idleUntil(10, second::isFinishing);
        assertEquals(second.getString(R.string.gold_not_enough), dialogText());
        next(AvEndCallActivity.class);

        // Paying in while counted down keeps the call: the charge icon shows, then the panel goes.
        stub.credit(me, 1);
        idleFor(3);
        page.btnVideo.performClick();
        NertcCallActivity third = answeredCall(bobo);
        stub.credit(me, 100);
        idleUntil(10, () -> "充值成功".contentEquals(third.tvCountdownTips.getText()));
        ticksUntil(() -> third.ivCharge.getVisibility() == View.VISIBLE);
        ticksUntil(() -> third.rl_countdown_tips.getVisibility() == View.GONE);
        assertFalse(third.isFinishing());
    }

    /** The app's user calls, Bobo answers, and the server's countdown shows. */
    private NertcCallActivity answeredCall(Peer bobo) throws InterruptedException {
        NertcCallActivity screen = callScreen();
        bobo.answer(bobo.await("event", "invite"), me);
        idleUntil(10, () -> screen.flContent.getChildCount() > 0 && screen.rl_countdown_tips.getVisibility() == View.VISIBLE);
        assertEquals("3", screen.tvCountdown.getText().toString());
        assertTrue(screen.tvCountdownTips.getText().toString().startsWith("余额不足"));
        return screen;
    }

    /** Lets the call's clock run a second at a time, for up to 8 s, until done holds. */
    private static void ticksUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 8 && !done.getAsBoolean(); i++) {
            idleFor(1);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }
}
