/*
 * Opens the mine tab's beauty row and checks two cases. Refusing the camera gives a toast and no
 * beauty panel. With the camera granted, the panel shows and preview frames reach the current
 * video edition. Switching editions through the change dialog moves which engine takes frames,
 * checked by which deliver call returns true. Destroying the screen stops the engine from taking
 * any more.
 */
package com.dalretec.rabbitapp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.calnorel.fb_effect.FBPanelLayout;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

import cn.valtaren.xianyu.R;
import testing.Frames;

public class BeautySetTest extends MineScreenTest {

    @Test
    public void beautyScreenAsksForTheCamera() throws Exception {
        MineFragment mine = startOnMineTab("13800000081");
        tapRow(mine.getView(), "setskin");
        BeautySetActivity beauty = next(BeautySetActivity.class);
        // The permission request the screen made is answered as denied with its own request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(beauty).getLastRequestedPermission();
        beauty.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请同意相机权限，用于采集音视频数据", toast());
        assertNull(find(beauty.getWindow().getDecorView(), view -> view instanceof FBPanelLayout));
    }

    /** With the camera allowed, the preview's frames go through the face-beauty engine on either edition. */
    @Test
    public void beautyScreenFiltersThePreviewOnBothEditions() throws Exception {
        MineFragment mine = startOnMineTab("13800000082");
        // The camera is granted before the row is tapped, so the screen built from the started
        // intent finds it allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapRow(mine.getView(), "setskin");
        // The controller is kept so the screen can be driven through pause, stop and destroy at
        // the end.
        ActivityController<BeautySetActivity> screen = Robolectric.buildActivity(BeautySetActivity.class, started()).setup();
        BeautySetActivity beauty = screen.get();
        View decor = beauty.getWindow().getDecorView();
        assertTrue(find(decor, view -> view instanceof FBPanelLayout).isShown());
        // The default edition previews in a NERtc view, and NERtc takes the frames delivered to
        // it.
        assertTrue(beauty.largeSizePreview.getChildAt(0) instanceof NERtcVideoView);
        assertTrue(NERtcEx.getInstance().deliverFrame(Frames.texture()));
        assertTrue(NERtcEx.getInstance().deliverFrame(Frames.texture()));

        switchTo(beauty, "音视频1.0");
        assertEquals("已切换为音视频1.0", toast());
        assertTrue(beauty.largeSizePreview.getChildAt(0) instanceof AVChatSurfaceViewRenderer);
        // After switching to 1.0, NERtc refuses frames and the AVChat manager takes I420 frames
        // instead.
        assertFalse(NERtcEx.getInstance().deliverFrame(Frames.texture()));
        assertTrue(AVChatManager.getInstance().deliverVideoFrame(i420Frame()));
        assertTrue(AVChatManager.getInstance().deliverVideoFrame(i420Frame()));

        switchTo(beauty, "音视频2.0");
        assertEquals("已切换为音视频2.0", toast());
        // Switching back to 2.0 reverses this: AVChat refuses frames and NERtc takes them again.
        assertFalse(AVChatManager.getInstance().deliverVideoFrame(i420Frame()));
        assertTrue(NERtcEx.getInstance().deliverFrame(Frames.texture()));

        tap(beauty.findViewById(R.id.trtc_ic_back));
        assertTrue(beauty.isFinishing());
        screen.pause().stop().destroy();
        // Once the screen is destroyed, NERtc no longer takes frames.
        assertFalse(NERtcEx.getInstance().deliverFrame(Frames.texture()));
    }

    /**
     * Taps the change button, then taps the shown text matching the edition name in the dialog
     * that opens.
     */
    private static void switchTo(BeautySetActivity beauty, String edition) {
        tap(beauty.findViewById(R.id.trtc_ic_change));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edition));
    }

    private static AVChatVideoFrame i420Frame() {
        AVChatVideoFrame frame = new AVChatVideoFrame();
        frame.width = 16;
        frame.height = 16;
        // An I420 frame is a full Y plane plus two quarter-size chroma planes. For 16 by 16 that
        // is 256 + 64 + 64 = 384 bytes, which is 16 * 16 * 3 / 2.
        frame.data = new byte[16 * 16 * 3 / 2];
        frame.dataLen = frame.data.length;
        return frame;
    }
}
