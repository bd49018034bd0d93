/*
 * Builds a live-room share and a picture share and pushes each one through the app's WeChat and QQ
 * share screens. nextScreen takes the activity the app started last from the application's shadow,
 * checks that it is one of the two share screens and sets it up. assertShareFails expects the
 * share_failed toast and the screen finishing. A share without its ShareInfo must instead finish
 * with param_error.
 */
package com.dalretec.rabbitapp.thirdparty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.dalretec.apppublicmodule.module.mine.PayScreensTest;
import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.thirdparty.qq.QQActionActivity;
import com.dalretec.rabbitapp.thirdparty.wx.ShareInfo;
import com.dalretec.rabbitapp.thirdparty.wx.WXActionActivity;

import app.navigation.IntentNavigator;
import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.module.live.dialog.LiveShareDialog;

/**
 * A live room's link and a picture go to WeChat (chat, Moments) and QQ (chat, Qzone)
 * through their share screens; no client is installed, so each share fails with share_failed.
 */
public class ShareTest extends PayScreensTest {

    @Test
    public void sharesReachTheSdksWhichHaveNoClient() throws Exception {
        MainActivity main = startLoggedIn("13800000154");
        LiveShareInfo room = new LiveShareInfo();
        room.title = "Momo的直播间";
        room.desc = "快来看";
        // The image URL points at the backend's file route.
        room.imageUrl = stub.url() + "stub/file/0";
        room.url = "https://app.example/live/share.php?roomid=1";

        // Each pass shows the dialog again and taps one of the four targets in it; the latest
        // dialog is the one just shown.
        for (int target : new int[]{R.id.tv_share_wx, R.id.tv_share_moments, R.id.tv_share_qq, R.id.tv_share_qzone}) {
            LiveShareDialog.show(main, room);
            tap(ShadowDialog.getLatestDialog().findViewById(target));
            assertShareFails(nextScreen());
        }

        ShareInfo picture = new ShareInfo();
        picture.type = 0;
        picture.shareType = 1;
        picture.img = RuntimeEnvironment.getApplication().getCacheDir() + "/share.png";
        IntentNavigator.shareToWx(main, picture, 0);
        assertShareFails(nextScreen());
        IntentNavigator.shareToQq(main, picture, 0);
        assertShareFails(nextScreen());

        // Checked: a share without its ShareInfo is refused.
        IntentNavigator.shareToWx(main, null, 0);
        assertTrue(nextScreen().isFinishing());
        assertTrue(toasted(string(R.string.param_error)));
        IntentNavigator.shareToQq(main, null, 0);
        assertTrue(nextScreen().isFinishing());
        assertTrue(toasted(string(R.string.param_error)));
    }

    /** Sets up the share screen that the app started last, WeChat's or QQ's. */
    private static Activity nextScreen() throws ClassNotFoundException {
        // The intent is read from the application's shadow, so the helper needs no activity to
        // look up.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        assertTrue(type == WXActionActivity.class || type == QQActionActivity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertShareFails(Activity share) throws InterruptedException {
        assertTrue(toasted(string(R.string.share_failed)));
        assertTrue(share.isFinishing());
    }
}
