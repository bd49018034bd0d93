/*
 * Checks one-tap login with the SIM's number. Each round clears the stored user, sets the SIM's
 * line number, ticks the agreement and taps login. A new number lands on the profile screen, a
 * number whose account already has a profile lands on the main screen, and no number falls back to
 * the phone login screen.
 */
package com.dalretec.rabbitapp.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dalretec.rabbitapp.module.MainActivity;

import app.user.UserRepository;
import storage.UserDataStore;

/** The SIM's number logs in with one tap; without a number the phone login opens. */
public class OneTapLoginTest extends LoginScreensTest {

    @Test
    public void theSimsNumberLogsInWithOneTap() throws Exception {
        // Registers the second number with a finished profile, so only it reaches the main screen
        // below.
        logIn("13800000032", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager sim = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);

        // Clearing the stored user before each launch brings back the login screen.
        UserDataStore.getInstance().clearUserData();
        shadowOf(sim).setLine1Number("13800000031");
        tap(agreedLoginScreen().findViewById(LOGIN));
        opened(CompleteInfoActivity.class);
        assertEquals("13800000031", UserRepository.getCurrentLoginInfo().realmGet$mobile());

        UserDataStore.getInstance().clearUserData();
        shadowOf(sim).setLine1Number("13800000032");
        tap(agreedLoginScreen().findViewById(LOGIN));
        opened(MainActivity.class);

        UserDataStore.getInstance().clearUserData();
        // With no line number, one-tap login is impossible; the phone login opens and the login
        // screen finishes.
        shadowOf(sim).setLine1Number(null);
        TPLoginActivity login = agreedLoginScreen();
        tap(login.findViewById(LOGIN));
        opened(LoginPhoneActivity.class);
        assertTrue(login.isFinishing());
    }
}
