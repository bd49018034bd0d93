/*
 * Checks password and SMS-code login on the phone login screen. The submit helper fills the shared
 * phone and secret fields, taps a button and waits until a toast or a started screen shows the
 * outcome. Bad input is rejected with its toast, and correct input opens the profile screen or the
 * main screen, depending on whether the account's profile is finished.
 */
package com.dalretec.rabbitapp.module.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.rabbitapp.module.MainActivity;

import cn.valtaren.xianyu.R;
import io.reactivex.android.plugins.RxAndroidPlugins;
import storage.UserDataStore;

/** A phone number logs in with its password or with the code the server sent it. */
public class PhoneLoginTest extends LoginScreensTest {

    @Test
    public void passwordAndSmsCodeLogIn() throws Exception {
        // One number gets a password and the other a finished profile; the stored user is then
        // cleared so both exist only on the backend.
        register("13800000051", "secret51");
        logIn("13800000052", true);
        UserDataStore.getInstance().clearUserData();
        tap(agreedLoginScreen().findViewById(LOGIN));
        LoginPhoneActivity screen = opened(LoginPhoneActivity.class);

        LoginPhonePwdView password = screen.pwdView;
        // A 10-digit number fails the phone check before any request goes out.
        submit(password, "1380000005", "secret51", R.id.btn_login);
        assertEquals(string(R.string.input_correct_phone_please), ShadowToast.getTextOfLatestToast());
        // A 6-character wrong password reaches the server and gets its error, while the
        // 5-character one below fails the local length check.
        submit(password, "13800000051", "secret", R.id.btn_login);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        submit(password, "13800000051", "short", R.id.btn_login);
        assertEquals(string(R.string.input_correct_password_please), ShadowToast.getTextOfLatestToast());
        submit(password, "13800000051", "secret51", R.id.btn_login);
        opened(CompleteInfoActivity.class);

        RxAndroidPlugins.reset();
        screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        // Switches from the password form to the code form.
        tap(screen.pwdView.tvChangeLogin);
        LoginPhoneCodeView code = screen.codeView;
        submit(code, "13800000052", "", R.id.btn_login);
        assertEquals(string(R.string.input_correct_verifycode_please), ShadowToast.getTextOfLatestToast());
        submit(code, "13800000052", "", R.id.tv_get_code);
        idleUntil(5, () -> stub.lastCode("13800000052") != null && !code.tvGetCode.isEnabled());
        assertEquals(string(R.string.send_success), ShadowToast.getTextOfLatestToast());
        // After a code is sent, the get-code button is disabled and its countdown starts at 60s.
        assertEquals("60s", code.tvGetCode.getText().toString());
        // Picks a code sure to differ from the one the stub last sent, so this login fails.
        submit(code, "13800000052", "000000".equals(stub.lastCode("13800000052")) ? "111111" : "000000", R.id.btn_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        submit(code, "13800000052", stub.lastCode("13800000052"), R.id.btn_login);
        opened(MainActivity.class);
    }

    /** Types phone and secret into the form, taps button and waits for the reply, if a request went out. */
    private static void submit(android.view.View form, String phone, String secret, int button) throws InterruptedException {
        // Clears earlier toasts so the wait below ends only on this submit's toast.
        ShadowToast.reset();
        ((android.widget.EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((android.widget.EditText) form.findViewById(R.id.et_verify)).setText(secret);
        tap(form.findViewById(button));
        // peek leaves the started screen in the queue, so a later call to opened can still find
        // it.
        idleUntil(5, () -> ShadowToast.getTextOfLatestToast() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }
}
