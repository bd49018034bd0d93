/*
 * Covers sessions ending and resuming. A login to IM from elsewhere with the same account and
 * token, posted to the stub's IM endpoint, drops this device back to the login screen with the
 * local user cleared, and a kick-out notice shows once the agreement is ticked. A stored login
 * whose profile is unfinished resumes on the profile screen after the agreement.
 */
package com.dalretec.rabbitapp.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.rabbitapp.module.MainActivity;
import com.pingan.baselibs.utils.PropertiesUtil;

import app.user.UserRepository;
import cn.valtaren.xianyu.R;
import io.reactivex.android.plugins.RxAndroidPlugins;

/** A login on another device ends this one's; a stored session resumes after the agreement. */
public class KickOutTest extends LoginScreensTest {

    @Test
    public void anotherDeviceLoggingInSendsThisOneBackToLogin() throws Exception {
        // With true, the stored account opens the main screen directly, as asserted below; with
        // false it opens the profile screen.
        LoginInfo account = logIn("13800000021", true);
        // The agreement flag is stored so the launch goes past the login screen.
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, true);
        assertEquals(MainActivity.class, startApp().getClass());

        logInToImElsewhere(account);
        TPLoginActivity login = opened(TPLoginActivity.class);
        assertNull(UserRepository.getCurrentUser());
        // On the kicked-out login screen, ticking the agreement brings up the kick-out notice
        // instead of logging in.
        tap(login.tvAgreementCheck);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(string(R.string.kickout_notify), shadowOf(notice).getTitle().toString());
    }

    @Test
    public void aStoredLoginWhoseProfileIsUnsetResumesOnCompleteInfo() throws Exception {
        logIn("13800000022", false);
        // The Rx main-thread scheduler is reset before building the screen directly, as startApp
        // does before each launch.
        RxAndroidPlugins.reset();
        TPLoginActivity login = Robolectric.buildActivity(TPLoginActivity.class).setup().get();
        tap(login.tvAgreementCheck);
        opened(CompleteInfoActivity.class);
    }

    /** Another device logs in to IM with the same account, as the IM server sees it. */
    private void logInToImElsewhere(LoginInfo account) throws Exception {
        // Posts the account's IM id and token as a form body to the stub's IM login, which treats
        // this as another device taking over the session.
        HttpURLConnection connection = (HttpURLConnection) new URL(stub.url() + "stub/nim/login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("accid=" + account.realmGet$userid() + "&token=" + account.realmGet$imtoken()).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
