package com.dalretec.rabbitapp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import com.calnorel.fb_effect.FBPanelLayout;

public class BeautySetTest extends MineScreenTest {

    @Test
    public void beautyScreenAsksForTheCamera() throws Exception {
        // With the camera allowed, the preview's face-beauty renderer needs a GL driver (EGL), which
        // this host lacks; here the screen opens from the menu and asks for the camera first.
        MineFragment mine = startOnMineTab("13800000081");
        tapRow(mine.getView(), "setskin");
        BeautySetActivity beauty = next(BeautySetActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(beauty).getLastRequestedPermission();
        beauty.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请同意相机权限，用于采集音视频数据", toast());
        assertNull(find(beauty.getWindow().getDecorView(), view -> view instanceof FBPanelLayout));
    }
}
