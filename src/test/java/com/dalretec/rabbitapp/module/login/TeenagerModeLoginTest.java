/*
 * Sets a teenager-mode password on the server for a new account, blocking until the call is done.
 * It then clears the stored user and logs back in with a password from the login screen. The login
 * answer must open the teenager-mode screen instead of the main one and store the mode as open
 * locally.
 */
package com.dalretec.rabbitapp.module.login;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.rabbitapp.module.mine.TeenagerModeCloseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;

import app.user.PriceApi;
import storage.UserDataStore;

/** A user whose teenager mode is on reaches its screen after login instead of the main one. */
public class TeenagerModeLoginTest extends LoginScreensTest {

    @Test
    public void teenagerModeOnTheServerOpensItsScreenAfterLogin() throws Exception {
        LoginInfo account = logIn("13800000061", true);
        // The call blocks so the server has the mode on before the second login asks for it.
        PriceApi.teenagerModePassword(account.realmGet$userid(), "1234", "set").blockingGet();
        UserDataStore.getInstance().clearUserData();
        tap(agreedLoginScreen().findViewById(LOGIN));
        LoginPhoneActivity screen = opened(LoginPhoneActivity.class);

        screen.pwdView.mEtPhone.setText("13800000061");
        screen.pwdView.etVerify.setText("secret");
        tap(screen.pwdView.findViewById(cn.valtaren.xianyu.R.id.btn_login));
        opened(TeenagerModeCloseActivity.class);
        // The local flag is read with a default of false, so it passes only if the login stored
        // it.
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false));
    }
}
