/*
 * Drives the app's outgoing video call from a user's page against the stub backend, with a Peer
 * account standing in for the callee. The first test places a call, checks the ringing preview's
 * labels and that its rotating notice advances, then cancels it and confirms both the stub's call
 * record and the peer's cancel signal. The second test taps one page three times: with permissions
 * refused, with a fee setting that brings up a top-up dialog, and with a setting that opens
 * AvCallActivity for a user booted with the black config pair. Both depend on CallTest's startAs,
 * next and idle helpers, called in that order.
 */
package com.netease.nim.nertc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalretec.rabbitapp.module.home.FriendDetailsActivity;
import com.google.gson.JsonObject;

import android.Manifest;
import android.content.pm.PackageManager;

import com.netease.nim.rabbit.AvCallActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.navigation.IntentNavigator;
import utils.PermissionUtil;
import com.netease.nim.rabbit.CallTest;

/** Place a 1:1 video call from a user's page; the callee's phone rings, and cancelling ends it there too. */
public class PlaceCallTest extends CallTest {

    @Test
    public void callFromAUsersPageRingsThePeerAndCancelReportsIt() throws Exception {
        Peer bobo = new Peer("13900000101", "Bobo", false);
        Activity main = startAs("13800000101");
        grantCallPermissions();
        // callFromPage has already tapped btnVideo once, so this quick second tap draws the
        // repeated-tap toast instead of placing another call.
        callFromPage(main, bobo.userid).btnVideo.performClick();
        assertEquals("请勿频繁点击~", ShadowToast.getTextOfLatestToast());
        NertcCallActivity screen = callScreen();
        NertcVideoPreView preview = (NertcVideoPreView) screen.flPre.getChildAt(0);
        assertEquals("Bobo", preview.avchatVideoNickname.getText().toString());
        assertEquals("Lv.1", preview.tvTuhao.getText().toString());
        assertEquals("通话价格 免费通话", preview.tvIncomeTips.getText().toString());
        List<String> tips = Arrays.asList("邀请你视频通话", "Bobo的签名", "通话价格：免费通话");
        String shown = preview.avchatNotify.getText().toString();
        idleFor(2);
        // The notice cycles through three tips, so after 2 s the shown index moves on by one, mod
        // 3; for example, index 2 wraps back to index 0.
        assertEquals(tips.get((tips.indexOf(shown) + 1) % 3), preview.avchatNotify.getText().toString());

        // Waits until the peer has received the invite, so the refuse below cancels a call that
        // was already delivered.
        JsonObject invite = bobo.await("event", "invite");
        preview.refuse.performClick();
        // The stub writes its call record only after the cancel reaches the backend; that record's
        // status is checked below.
        idleUntil(10, () -> !stub.callRecords().isEmpty());
        bobo.await("event", "cancel");
        assertEquals("caller_hangup", stub.callRecords().get(0).get("status").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedPermissionOrTooFewCoinsPlaceNoCallAndABlackFlaggedUserGetsTheOlderScreen() throws Exception {
        Peer bobo = new Peer("13900000102", "Bobo", false);
        // The black/1 pair is written to this user's init config before boot, and it decides which
        // screen the last tap opens.
        Activity main = startAs("13800000102", "black", "1");
        IntentNavigator.openFriendDetails(main, bobo.userid);
        FriendDetailsActivity page = next(FriendDetailsActivity.class);
        // the page takes taps once the user's details are in
        idleUntil(10, () -> page.mBtnFollow.getText().length() > 0);

        page.btnVideo.performClick();
        // No system dialog runs here, so the test hands the permission fragment a denial of both
        // permissions directly.
        PermissionUtil.RequestFragment ask = (PermissionUtil.RequestFragment) page.getSupportFragmentManager().findFragmentByTag("PermissionUtil");
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idleFor(3);
        assertEquals("请同意麦克风权限，用于采集音视频数据进行视频通话", ShadowToast.getTextOfLatestToast());
        // The denial starts exactly one intent, the system permission request, and nothing after
        // it, so no call screen opens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        grantCallPermissions();
        // With the callee's fee setting at 1, the tap shows a dialog whose option is the top-up
        // button, and no screen starts.
        bobo.data("setting/setvideofee.php", "cid", "1");
        page.btnVideo.performClick();
        idleUntil(10, () -> ShadowDialog.getLatestDialog().findViewById(cn.valtaren.xianyu.R.id.tv_option) != null);
        TextView option = ShadowDialog.getLatestDialog().findViewById(cn.valtaren.xianyu.R.id.tv_option);
        assertEquals("去充值", option.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ShadowDialog.getLatestDialog().dismiss();
        bobo.data("setting/setvideofee.php", "cid", "0");
        // 3 s pass before tapping again, since a quick repeat tap only draws the toast seen
        // earlier.
        idleFor(3);
        page.btnVideo.performClick();
        idleUntil(10, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(AvCallActivity.class);
    }
}
