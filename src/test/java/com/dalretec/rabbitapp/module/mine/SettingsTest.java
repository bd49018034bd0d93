/*
 * Exercises the settings screen opened from the mine tab: the targets of its rows, logout,
 * feedback, the about screen, notification switches and teenager mode. Web rows are checked by the
 * url extra of the BrowserActivity they start, which pageOf reads. The notification test treats
 * two kinds of switch separately. Local switches are saved and read back by a freshly built
 * screen, while server switches change only when the stub accepts the request. The last test also
 * builds a Retrofit client whose interceptor captures the request and fails it, so the way the
 * teenager code is sent can be inspected without a network call.
 */
package com.dalretec.rabbitapp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.dalretec.rabbitapp.dialog.UpdateApkDialog;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.dalretec.rabbitapp.web.BrowserActivity;
import com.pingan.baselibs.utils.PropertiesUtil;

import api.SettingApi;
import app.user.UserRepository;
import cn.valtaren.xianyu.R;

public class SettingsTest extends MineScreenTest {

    private SettingsActivity openSettings(String phone) throws Exception {
        MineFragment mine = startOnMineTab(phone);
        tapRow(mine.getView(), "set_up");
        return next(SettingsActivity.class);
    }

    /**
     * Taps the row, takes the browser activity it started and returns the address that activity
     * was given.
     */
    private static String pageOf(SettingsActivity settings, int row) {
        tap(settings.findViewById(row));
        return next(BrowserActivity.class).getIntent().getStringExtra("url");
    }

    @Test
    public void settingsOpenTheirScreensAndLogOut() throws Exception {
        SettingsActivity settings = openSettings("13800000051");
        tap(settings.findViewById(R.id.tv_about));
        next(AboutActivity.class);
        tap(settings.findViewById(R.id.tv_suggest));
        next(FeedbackActivity.class);
        tap(settings.findViewById(R.id.tv_notify_hint));
        next(NotifySettingActivity.class);
        assertTrue(pageOf(settings, R.id.tv_blocked).endsWith("/user/blacklist.php"));
        assertTrue(pageOf(settings, R.id.write_off).endsWith("/user/logout.php"));
        assertTrue(pageOf(settings, R.id.tv_user_policy).endsWith("/help/policy.html"));
        // The privacy address carries the package name in Base64. NO_WRAP keeps encodeToString
        // from adding a trailing newline, which would break the endsWith match.
        String packageName = Base64.encodeToString(settings.getPackageName().getBytes(), Base64.NO_WRAP);
        assertTrue(pageOf(settings, R.id.tv_privacy_policy).endsWith("privacy.php?_t=" + packageName));
        assertTrue(pageOf(settings, R.id.tv_privacy_shareinfo).endsWith("/get_shareinfo.php"));

        // Logout leads to the login screen and clears both the stored login and the cached user.
        tap(settings.findViewById(R.id.tv_logout));
        next(TPLoginActivity.class);
        assertNull(UserRepository.getCurrentLoginInfo());
        assertNull(UserRepository.getCurrentUser());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        SettingsActivity settings = openSettings("13800000052");
        tap(settings.findViewById(R.id.tv_suggest));
        FeedbackActivity feedback = next(FeedbackActivity.class);
        EditText description = feedback.findViewById(R.id.editText_description);
        // Spaces alone count as no content: a toast appears and the stub records no feedback.
        description.setText("   ");
        tap(feedback.findViewById(R.id.tv_title_right));
        assertEquals(feedback.getString(R.string.no_feedback_content), toast());
        assertTrue(stub.feedbacks().isEmpty());
        description.setText("视频卡顿");
        ((EditText) feedback.findViewById(R.id.editText_contact)).setText("qq 10001");
        tap(feedback.findViewById(R.id.tv_title_right));
        waitForToast(feedback.getString(R.string.feedback_success));
        assertTrue(feedback.isFinishing());
        assertEquals("视频卡顿", stub.feedbacks().get(0).get("info").getAsString());
        assertEquals("qq 10001", stub.feedbacks().get(0).get("contact").getAsString());
        // The stub stores the sender's id with each feedback, and it must match the signed-in
        // login.
        assertEquals(login.realmGet$userid(), stub.feedbacks().get(0).get("userid").getAsString());
    }

    @Test
    public void aboutShowsTheVersionAndChecksForUpdates() throws Exception {
        // The filing is published before the screen opens, so the about screen has one to show
        // from the start.
        stub.publishFiling("ICP 00000001", "https://beian.example/");
        SettingsActivity settings = openSettings("13800000053");
        tap(settings.findViewById(R.id.tv_about));
        AboutActivity about = next(AboutActivity.class);
        // The version label is the format string filled with 3.0.9.
        assertEquals(about.getString(R.string.format_version_name, "3.0.9"), about.tvVersion.getText().toString());
        assertEquals(View.VISIBLE, about.l_beian.getVisibility());
        assertEquals("ICP 00000001", about.tvBeianNumber.getText().toString());
        // a double tap on the filing row opens its page once
        tap(about.l_beian);
        tap(about.l_beian);
        assertEquals("https://beian.example/", next(BrowserActivity.class).getIntent().getStringExtra("url"));
        // started() returning null shows that the second tap opened nothing more.
        assertNull(started());

        tap(about.tvUpdate);
        // With no upgrade published, the check ends in the no-update toast.
        waitForToast(about.getString(R.string.no_update));
        // Once an upgrade is published, the same tap shows an UpdateApkDialog that carries its
        // version.
        stub.publishUpgrade("3.1.0", "新版本", "修复问题", stub.url() + "app.apk", 1);
        tap(about.tvUpdate);
        idleUntil(10, () -> dialogOf(about) != null);
        assertEquals("3.1.0", dialogOf(about).upgrade.realmGet$version());
    }

    /**
     * Returns the update dialog among the about screen's fragments, or null until it has been
     * added.
     */
    private static UpdateApkDialog dialogOf(AboutActivity about) {
        for (Fragment fragment : about.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UpdateApkDialog) {
                return (UpdateApkDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void notifySettingsAreKept() throws Exception {
        SettingsActivity settings = openSettings("13800000054");
        tap(settings.findViewById(R.id.tv_notify_hint));
        NotifySettingActivity notify = next(NotifySettingActivity.class);
        // local switches: saved under the account and read back by the next screen
        tap(notify.ring_msg);
        tap(notify.vibrate_call);
        // The screen is rebuilt from the same intent, so the values come from storage. The two
        // tapped switches are off, and the untouched vibrate_msg stays on.
        NotifySettingActivity again = reopen(notify);
        assertFalse(again.notifySettings.ringMsg);
        assertFalse(again.notifySettings.vibrateCall);
        assertTrue(again.notifySettings.vibrateMsg);
        // This assertSame is the local overload that compares drawables, not object identity.
        assertSame(again.uncheck, again.ring_msg);
        assertSame(again.check, again.vibrate_msg);

        // server switches
        idleUntil(10, () -> again.settingsCache == storedSettings());
        assertSame(again.uncheck, again.checkboxAcceptMsg);
        tap(again.checkboxAcceptMsg);
        waitForToast(again.getString(R.string.set_success));
        // The stub stores 2 for msgaccept after the tap, and the box then shows the checked
        // drawable.
        assertEquals(2, stub.settings(login.realmGet$userid()).get("msgaccept").getAsInt());
        assertSame(again.check, again.checkboxAcceptMsg);
        tap(again.checkboxAcceptVideo);
        // The stub's value is read only after the screen's cache shows 2, so both sides have
        // settled.
        idleUntil(10, () -> again.settingsCache.realmGet$callaccept() == 2);
        assertEquals(2, stub.settings(login.realmGet$userid()).get("callaccept").getAsInt());
        // the server is gone: the old value stays
        stub.stop();
        tap(again.checkboxAcceptVideo);
        waitForToast(again.getString(R.string.set_failed));
        // After the failure, the cache still holds 2 and the box keeps the checked drawable.
        assertEquals(2, again.settingsCache.realmGet$callaccept());
        assertSame(again.check, again.checkboxAcceptVideo);
    }

    /**
     * Finishes the old screen and builds a new one with its intent, so what the new one shows
     * comes only from what was saved.
     */
    private static NotifySettingActivity reopen(NotifySettingActivity notify) {
        notify.finish();
        return org.robolectric.Robolectric.buildActivity(NotifySettingActivity.class, notify.getIntent()).setup().get();
    }

    /**
     * Compares the right-hand compound drawable, index 2 of left, top, right and bottom. Constant
     * states are compared because drawables from one resource share a constant state even when
     * their instances differ.
     */
    private static void assertSame(Drawable expected, TextView checkbox) {
        assertEquals(expected.getConstantState(), checkbox.getCompoundDrawables()[2].getConstantState());
    }

    @Test
    public void teenagerModeOpensAndClosesWithTheGuardianCode() throws Exception {
        SettingsActivity settings = openSettings("13800000055");
        tap(settings.findViewById(R.id.tv_teenager_mode));
        // The row starts the next screen asynchronously, hence the wait for it to be queued.
        idleUntil(10, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        TeenagerModeOpenActivity open = next(TeenagerModeOpenActivity.class);
        tap(find(open.getWindow().getDecorView(), open.getString(R.string.teenagermode_open)));
        TeenagerModeSetPasswordActivity set = next(TeenagerModeSetPasswordActivity.class);
        set.code_et_teenagermode_set_password.setText("123");
        // A three-digit code leaves the button disabled, while four digits are needed to set the
        // code.
        assertFalse(set.btn_teenagermode_set_password.isEnabled());
        set.code_et_teenagermode_set_password.setText("1234");
        tap(set.btn_teenagermode_set_password);
        waitForToast("开启成功");
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false));
        assertEquals(1, stub.settings(login.realmGet$userid()).get("junior").getAsInt());

        tap(settings.findViewById(R.id.tv_teenager_mode));
        idleUntil(10, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        TeenagerModeCloseActivity close = next(TeenagerModeCloseActivity.class);
        tap(close.btn_teenagermode);
        TeenagerModeClosePasswordActivity code = next(TeenagerModeClosePasswordActivity.class);
        code.code_et_teenagermode_set_password.setText("12");
        assertFalse(code.btn_teenagermode_set_password.isEnabled());
        // 4321 has four digits and enables the button, but it is not the code set above. Closing
        // fails, and the mode stays on.
        code.code_et_teenagermode_set_password.setText("4321");
        assertTrue(code.btn_teenagermode_set_password.isEnabled());
        tap(code.btn_teenagermode_set_password);
        waitForToast("关闭失败");
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false));
        code.code_et_teenagermode_set_password.setText("1234");
        tap(code.btn_teenagermode_set_password);
        waitForToast("关闭成功");
        assertFalse(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, true));
        assertEquals(0, stub.settings(login.realmGet$userid()).get("junior").getAsInt());
        // A successful close leads back to the main activity.
        next(MainActivity.class);

        // The code travels in the request body, out of the URL that logs keep.
        Request[] sent = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent[0] = chain.request();
            // Throwing here keeps the request off the network. The call ends with this error, and
            // await returns after it.
            throw new IOException("not sent");
        }).build();
        new Retrofit.Builder().baseUrl(stub.url()).client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(SettingApi.class).loginJunior("7", "1234", "get").test().await();
        assertFalse(sent[0].url().toString().contains("1234"));
        Buffer body = new Buffer();
        // writeTo copies the form body into the buffer so its encoded text can be searched.
        sent[0].body().writeTo(body);
        assertTrue(body.readUtf8().contains("passwd=1234"));
    }
}
