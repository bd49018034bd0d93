/*
 * Covers the profile screen a new account completes before the main screen opens. Gender choice
 * drives the nickname the backend suggests, the date picker fills the birthday, and the start
 * button saves the profile only after the underage dialog is confirmed. The saved user is then
 * read back from UserRepository. A published anti-fraud warning adds a dialog whose button stays
 * disabled for the warning's time before the app opens.
 */
package com.dalretec.rabbitapp.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.rabbitapp.dialog.AntiFraudDialog;
import com.dalretec.rabbitapp.module.MainActivity;

import app.user.UserRepository;
import cn.valtaren.xianyu.R;

/** A new account sets its gender, nickname and birthday before the app opens. */
public class CompleteInfoTest extends LoginScreensTest {

    @Test
    public void theProfileIsSavedAndTheAppOpens() throws Exception {
        // Built directly with no login stored, the screen rejects the start tap with the
        // invalid-login toast and sends the user back to the login screen.
        CompleteInfoActivity loggedOut = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        tap(loggedOut.btn_start);
        assertEquals(string(R.string.login_invalid), ShadowToast.getTextOfLatestToast());
        opened(TPLoginActivity.class);

        logIn("13800000081", false);
        CompleteInfoActivity complete = (CompleteInfoActivity) startApp();
        // The screen asks for a nickname once as it starts (the gender preset fetches none).
        idleUntilAnswered(5);
        assertTrue(complete.nick_name_et.getText().toString().contains("少年"));

        // Choosing female asks the backend for a new suggestion of the female kind; the wait ends
        // once it replaces the field's text.
        tap(complete.rb_female);
        idleUntil(5, () -> complete.nick_name_et.getText().toString().contains("小仙女"));
        String offered = complete.nick_name_et.getText().toString();
        // The change link fetches another suggestion, which must differ from the one already
        // shown.
        tap(complete.findViewById(R.id.change_tv));
        idleUntil(5, () -> !offered.equals(complete.nick_name_et.getText().toString()));
        assertNotEquals(offered, complete.nick_name_et.getText().toString());
        complete.nick_name_et.setText("");
        tap(complete.btn_start);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        complete.nick_name_et.setText("小满");
        tap(complete.findViewById(R.id.birth_ll));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the screen shows 1996-5-20.
        picker.updateDate(1996, 4, 20);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1996-5-20", complete.birth_tv.getText().toString());
        complete.etInvite.setText("INVITE81");
        tap(complete.btn_start);
        // The start tap opens the underage dialog; the profile is saved and the main screen opened
        // only after its save button.
        tap(complete.underageDialog.getView().findViewById(R.id.btn_save));
        opened(MainActivity.class);
        UserInfo saved = UserRepository.getCurrentUser();
        assertEquals("小满", saved.realmGet$nickname());
        assertEquals("1996-5-20", saved.birthday);
        // Female is saved as gender 2; the defaults below save male as 1.
        assertEquals(2, saved.realmGet$gender());
    }

    @Test
    public void aNewUserWhoKeepsTheDefaultsIsSavedMaleWithTheAgeOfTheDefaultBirthday() throws Exception {
        logIn("13800000083", false);
        CompleteInfoActivity complete = (CompleteInfoActivity) startApp();
        idleUntil(5, () -> complete.nick_name_et.getText().toString().contains("少年"));
        tap(complete.btn_start);
        tap(complete.underageDialog.getView().findViewById(R.id.btn_save));
        opened(MainActivity.class);
        UserInfo saved = UserRepository.getCurrentUser();
        assertEquals(1, saved.realmGet$gender());
        assertEquals("2000-1-1", saved.birthday);
        // With the default birthday of 2000-1-1 kept, the saved age is the number of whole years
        // from that date to today.
        assertEquals(Period.between(LocalDate.of(2000, 1, 1), LocalDate.now()).getYears(), saved.realmGet$age());
    }

    @Test
    public void aPublishedWarningCountsDownBeforeTheAppOpens() throws Exception {
        JsonObject warning = new JsonObject();
        warning.addProperty("title", "谨防诈骗");
        warning.addProperty("content", "不要向陌生人转账");
        // The time value is the countdown in seconds, so idling the looper 3 seconds below enables
        // the dialog's button.
        warning.addProperty("time", 3);
        stub.publishAntiFraud(warning);
        logIn("13800000082", false);
        CompleteInfoActivity complete = (CompleteInfoActivity) startApp();
        tap(complete.rb_female);
        idleUntil(5, () -> complete.nick_name_et.length() > 0);
        tap(complete.btn_start);
        tap(complete.underageDialog.getView().findViewById(R.id.btn_save));
        // The warning dialog appears only after the profile is saved, and is found by its fragment
        // tag.
        idleUntil(5, () -> complete.getSupportFragmentManager().findFragmentByTag("AntiFraudDialog") != null);
        AntiFraudDialog dialog = (AntiFraudDialog) complete.getSupportFragmentManager().findFragmentByTag("AntiFraudDialog");
        assertEquals("谨防诈骗", dialog.tvAntiFraudTitle.getText().toString());
        assertFalse(dialog.btnAntiFraudKnown.isEnabled());
        assertTrue(dialog.btnAntiFraudKnown.getText().toString().startsWith("我知道了（"));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(dialog.btnAntiFraudKnown.isEnabled());
        tap(dialog.btnAntiFraudKnown);
        opened(MainActivity.class);
    }
}
