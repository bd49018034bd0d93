/*
 * Taps WeChat and then QQ on the login screen, and runs each started screen directly. Each one
 * ends in a failure toast without closing the login screen. A WeChat profile is then handed back
 * as the result of the WeChat request, as its client would hand it. That result leads to profile
 * completion prefilled with the WeChat avatar and nickname.
 */
package com.dalretec.rabbitapp.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.rabbitapp.thirdparty.qq.QQActionActivity;
import com.dalretec.rabbitapp.thirdparty.wx.WXActionActivity;

import cn.valtaren.xianyu.R;

/** WeChat and QQ log in through their clients' answer; a profile they hand back signs up. */
public class ThirdPartyLoginTest extends LoginScreensTest {

    @Test
    public void weChatAndQqLogInWithTheProfileTheirClientHandsBack() throws Exception {
        TPLoginActivity login = agreedLoginScreen();

        tap(login.findViewById(R.id.fr_wenxin));
        // Both logins start their screens for a result, and that result is where the profile comes
        // back.
        Intent wx = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(WXActionActivity.class.getName(), wx.getComponent().getClassName());
        // Started on its own, the WeChat screen finishes during setup, leaving a login_failed
        // toast.
        assertTrue(Robolectric.buildActivity(WXActionActivity.class, wx).setup().get().isFinishing());
        assertEquals(string(R.string.login_failed), ShadowToast.getTextOfLatestToast());

        tap(login.findViewById(R.id.fr_qq));
        Intent qq = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(QQActionActivity.class.getName(), qq.getComponent().getClassName());
        Activity qqScreen = Robolectric.buildActivity(QQActionActivity.class, qq).setup().get();
        // The QQ screen finishes asynchronously, so the test idles up to two units until it does.
        idleUntil(2, qqScreen::isFinishing);
        assertEquals(string(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        WXUserInfo profile = new WXUserInfo();
        profile.openid = "wx-openid-41";
        profile.unionid = "wx-union-41";
        profile.nickname = "微信用户41";
        profile.headimgurl = "https://wx.example/head41.png";
        // The result is answered on the WeChat request's own intent so the login screen treats it
        // as the WeChat answer.
        shadowOf(login).receiveResult(wx, Activity.RESULT_OK, new Intent().putExtra("userInfo", profile));
        CompleteInfoActivity complete = opened(CompleteInfoActivity.class);
        assertEquals("https://wx.example/head41.png", complete.headImgUrl);
        // No random nickname fetched as the screen starts takes the place of the WeChat one.
        idleUntilAnswered(5);
        assertEquals("微信用户41", complete.nick_name_et.getText().toString());
    }
}
