/*
 * Exercises an answered video call from the app user's side, with Peer objects acting as the other
 * account over signalling and IM. It covers frames before and after the beauty filter starts and
 * the mute, speaker and camera controls. It also covers the in-call chat, dice and gifts, the call
 * timer, and the hang-up with its end screen, recommendations and call records. A second test
 * covers the guard dialog and the coin shop. answeredCall starts every call the same way, and line
 * renders one chat row through the adapter.
 */
package com.netease.nim.nertc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.rabbitapp.dialog.gift.GiftShopDialog;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nim.rabbit.CallTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.valtaren.xianyu.R;
import testing.Frames;

/**
 * In a call the camera's frames go through the beauty filter, the controls work, the chat and
 * gifts reach the other side, and the end screen follows.
 */
public class InCallTest extends CallTest {

    @Test
    public void theCallsControlsChatAndEndScreenWork() throws Exception {
        Peer bobo = new Peer("13900000301", "Bobo", false);
        // A second peer is registered and not used again directly; the end screen's recommend list
        // is later expected to hold exactly one entry.
        new Peer("13900000302", "Cici", true);
        Activity main = startAs("13800000301");
        grantCallPermissions();
        NertcCallActivity screen = answeredCall(main, bobo);
        NertcVideoView call = (NertcVideoView) screen.flContent.getChildAt(0);
        // the camera's first four frames only feed the face check; the next go through the beauty filter
        for (int i = 0; i < 4; i++) {
            // deliverFrame returns false while the frame is not passed through the filter, and
            // true from the fifth frame on.
            assertFalse(NERtcEx.getInstance().deliverFrame(Frames.texture()));
        }
        assertTrue(NERtcEx.getInstance().deliverFrame(Frames.texture()));
        // A back press during the call must not end it.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        tap(call.btnMute);
        tap(call.btnSpeaker);
        tap(call.btnCloseCamera);
        // Each tap turns its feature off in the engine and marks its button selected.
        assertFalse(NERtcEx.getInstance().isLocalAudioEnabled());
        assertFalse(NERtcEx.getInstance().isSpeakerphoneOn());
        assertFalse(NERtcEx.getInstance().isLocalVideoEnabled());
        assertTrue(call.btnMute.isSelected() && call.btnSpeaker.isSelected() && call.btnCloseCamera.isSelected());
        // A second tap on the camera button turns local video back on.
        tap(call.btnCloseCamera);
        assertTrue(NERtcEx.getInstance().isLocalVideoEnabled());

        tap(call.btnMsg);
        assertEquals(View.VISIBLE, call.inputBar.getVisibility());
        call.etInput.setText("你好");
        tap(call.btnSend);
        // Blocks until the peer receives the sent text.
        bobo.await("text", "你好");
        bobo.say(me, "嗨");
        // Two rows: the user's text and the peer's reply.
        idleUntil(10, () -> call.rvMsg.getAdapter().getItemCount() == 2);
        tap(call.findViewById(R.id.btn_dice));
        // The dice adds a third row for the user.
        idleUntil(10, () -> call.rvMsg.getAdapter().getItemCount() == 3);
        bobo.notify(me, "{\"cmd\":\"gift\",\"multi_amount\":1,\"info\":{\"gift\":{\"id\":\"1\",\"name\":\"玫瑰\",\"price\":10}}}");
        idleUntil(10, () -> call.rvMsg.getAdapter().getItemCount() == 4);
        assertEquals("我: 你好", line(call.rvMsg, 0));
        assertEquals("Bobo: 嗨", line(call.rvMsg, 1));
        // The dice value is random, so only its form and the range 1 to 6 are checked.
        assertTrue(line(call.rvMsg, 2).matches("我: 掷出了[1-6]点"));
        assertEquals("Bobo: 送出了玫瑰", line(call.rvMsg, 3));
        tap(call.btnGift);
        // The gift shop shows as a fragment dialog over the call.
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GiftShopDialog));

        tap(call.attention_tv);
        // Tapping follow hides the follow button once the request is done.
        idleUntil(10, () -> call.attention_tv.getVisibility() == View.GONE);
        // the chat's scrolling animations run the clock on too, so five seconds count from where it stands
        int shown = screen.getCallConfig().callTime;
        idleFor(5);
        // For example, if shown is 7, five seconds later the timer reads "00:12" and the second
        // call record carries "12".
        assertEquals(String.format("00:%02d", shown + 5), call.avchatVideoTime.getText().toString());
        // Frames still go through the filter after the controls were used.
        assertTrue(NERtcEx.getInstance().deliverFrame(Frames.texture()));

        bobo.signal(me, "hangup", screen.getCallConfig().channelId);
        idleUntil(10, screen::isFinishing);
        assertEquals("对方已经挂断", ShadowToast.getTextOfLatestToast());
        AvEndCallActivity end = next(AvEndCallActivity.class);
        RecyclerView recommend = end.findViewById(R.id.rv_recommend);
        idleUntil(10, () -> recommend.getAdapter().getItemCount() > 0);
        assertEquals(1, recommend.getAdapter().getItemCount());
        // Two call records: the first with status success, the second with the call's duration in
        // call_times.
        idleUntil(10, () -> stub.callRecords().size() == 2);
        assertEquals("success", stub.callRecords().get(0).get("status").getAsString());
        assertEquals(String.valueOf(shown + 5), stub.callRecords().get(1).get("call_times").getAsString());
    }

    @Test
    public void theGuardAndTheCoinShopOpenFromTheCall() throws Exception {
        Peer bobo = new Peer("13900000303", "Bobo", false);
        Activity main = startAs("13800000303");
        grantCallPermissions();
        NertcCallActivity screen = answeredCall(main, bobo);
        NertcVideoView call = (NertcVideoView) screen.flContent.getChildAt(0);

        // no one guards Bobo yet: the server's answer on guarding him shows
        ShadowDialog.reset();
        tap(call.llGuard);
        idleUntil(10, () -> ShadowDialog.getLatestDialog() != null);
        TextView guard = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.guard_condition_tip), guard.getText().toString());

        // the coin shop opens over the call, which then ends inside its own screen
        tap(call.ivBuyCoin);
        // The coin shop must be the next activity started from the call.
        next(ChargeCoinActivity.class);
        bobo.signal(me, "hangup", screen.getCallConfig().channelId);
        // A hang-up while the coin shop is open shows the end view on the call screen.
        idleUntil(10, () -> screen.flEnd.getVisibility() == View.VISIBLE);
    }

    /** The app's user calls bobo from his page, and he answers: the call's screen. */
    private NertcCallActivity answeredCall(Activity main, Peer bobo) throws InterruptedException {
        // The user starts the call from the peer's page; the peer waits for the invite event and
        // answers it, and the call counts as up once the video view replaces the preview.
        callFromPage(main, bobo.userid);
        NertcCallActivity screen = callScreen();
        bobo.answer(bobo.await("event", "invite"), me);
        idleUntil(10, () -> screen.flContent.getChildAt(0) instanceof NertcVideoView);
        return screen;
    }

    private static String line(RecyclerView list, int position) {
        // Creates and binds a new holder for the position instead of reading laid-out children, so
        // any row can be read whether or not it is on screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_msg)).getText().toString();
    }
}
