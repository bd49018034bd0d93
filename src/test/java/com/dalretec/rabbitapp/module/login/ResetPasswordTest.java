/*
 * Resets a forgotten password through the login screen's reset link. The account is created once
 * by logging in, then the stored user is cleared. On the password screen a code is sent and read
 * back from the stub, and two differing entries are rejected before matching ones go through. The
 * old password then fails and the new one reaches the main screen.
 */
package com.dalretec.rabbitapp.module.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.mine.SetPasswordActivity;

import cn.valtaren.xianyu.R;
import storage.UserDataStore;

/** A forgotten password is set anew with the code the server sends to the phone. */
public class ResetPasswordTest extends LoginScreensTest {

    @Test
    public void theCodeSetsANewPasswordThatLogsIn() throws Exception {
        logIn("13800000071", true);
        UserDataStore.getInstance().clearUserData();
        tap(agreedLoginScreen().findViewById(LOGIN));
        tap(opened(LoginPhoneActivity.class).pwdView.findViewById(R.id.tv_reset_pwd));
        SetPasswordActivity reset = opened(SetPasswordActivity.class);

        reset.et_phone.setText("13800000071");
        tap(reset.tv_send_code);
        idleUntil(5, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(string(R.string.send_success), ShadowToast.getTextOfLatestToast());
        // The stub keeps the last code it sent per phone, so the test enters exactly what the
        // server expects.
        reset.et_code.setText(stub.lastCode("13800000071"));
        reset.et_pwd_new.setText("renewed71");
        // This entry deliberately differs from the new password so the mismatch toast is checked
        // before a real commit.
        reset.et_pwd_sure.setText("renewed17");
        tap(reset.findViewById(R.id.btn_commit));
        assertEquals(string(R.string.input_password_not_same), ShadowToast.getTextOfLatestToast());
        reset.et_pwd_sure.setText("renewed71");
        tap(reset.findViewById(R.id.btn_commit));
        LoginPhoneActivity login = opened(LoginPhoneActivity.class);
        assertEquals(string(R.string.str_pwd_reset_success), ShadowToast.getTextOfLatestToast());

        // The old password is the one logIn gave the account, and it must now be refused.
        logIn(login, "secret");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        logIn(login, "renewed71");
        opened(MainActivity.class);
    }

    private static void logIn(LoginPhoneActivity login, String password) throws InterruptedException {
        // Clearing toasts first means the wait below only ends on this attempt's toast or on a
        // newly started screen.
        ShadowToast.reset();
        login.pwdView.mEtPhone.setText("13800000071");
        login.pwdView.etVerify.setText(password);
        tap(login.pwdView.findViewById(R.id.btn_login));
        idleUntil(5, () -> ShadowToast.getTextOfLatestToast() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }
}
