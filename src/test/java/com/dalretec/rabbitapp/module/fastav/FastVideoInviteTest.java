package com.dalretec.rabbitapp.module.fastav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.netease.nim.rabbit.CallTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import utils.PermissionUtil;
import cn.valtaren.xianyu.R;

/** A fast video match offered to the app's user floats over the screen; it is taken, refused or lapses. */
public class FastVideoInviteTest extends CallTest {

    @Test
    public void anOfferFloatsOverTheScreenAndIsTakenRefusedOrLapses() throws Exception {
        Peer bobo = new Peer("13900000701", "Bobo", false);
        Activity main = startAs("13800000701");

        // Bobo asks; the offer shows him, rings and counts down. He leaves: the offer greys out.
        FastVideoFloatWindow window = offer(bobo);
        assertEquals("Bobo", window.tv_nick.getText().toString());
        assertEquals("Bobo想和你视频速配", window.tv_tips.getText().toString());
        assertEquals("6s后将自动拒绝", window.tv_count_down.getText().toString());
        idleFor(1);
        assertEquals("5s后将自动拒绝", window.tv_count_down.getText().toString());
        bobo.data("user/supei/quit_supei.php", "cmd", "quit");
        idleUntil(10, () -> "已失效".contentEquals(window.btn_accept.getText()));
        assertFalse(window.btn_accept.isClickable());
        window.dismiss();

        // Refused ("2"), left to lapse ("3") or without the camera ("3"), Bobo's match ends.
        tap(offer(bobo).btn_refuse);
        assertEquals("video_supei_invalid", bobo.await("cmd", "video_joinroom_invite").get("type").getAsString());
        FastVideoFloatWindow lapsing = offer(bobo);
        idleFor(6);
        assertFalse(lapsing.isShowing());
        bobo.await("type", "video_supei_invalid");
        idleFor(1);
        tap(offer(bobo).btn_accept);
        ((PermissionUtil.RequestFragment) ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("PermissionUtil")).onRequestPermissionsResult(1,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请同意相机权限，用于采集音视频数据进行视频通话", ShadowToast.getTextOfLatestToast());
        bobo.await("type", "video_supei_invalid");

        // Taken ("1"): Bobo is invited to the room too, and the call shows him.
        grantCallPermissions();
        idleFor(1);
        tap(offer(bobo).btn_accept);
        String room = bobo.await("type", "video_supei_valid").get("room_name").getAsString();
        bobo.enterRoom(room);
        FastVideoActivity call = next(FastVideoActivity.class);
        idleUntil(10, () -> call.controlView != null
                && "Bobo".contentEquals(((TextView) call.controlView.findViewById(R.id.tv_nick)).getText()));
    }

    /** Bobo asks for a match again; the offer that floats here. */
    private FastVideoFloatWindow offer(Peer bobo) throws InterruptedException {
        FastVideoFloatWindow before = floatWindow();
        bobo.data("user/supei/start_supei.php", "cmd", "start");
        idleUntil(10, () -> floatWindow() != before && floatWindow().isShowing());
        return floatWindow();
    }
}
