/*
 * Opens BirthDayActivity directly, picks a date in its DatePickerDialog and a sign from its item
 * list, and checks both text views after running the main looper.
 */
package com.dalretec.rabbitapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.time.LocalDate;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.valtaren.xianyu.R;

/** The birthday screen, which nothing opens yet, shows the age and the sign that are picked. */
@RunWith(RobolectricTestRunner.class)
public class BirthDayActivityTest {

    @Test
    public void thePickedBirthdayShowsAsAnAgeAndThePickedSignAsIs() {
        BirthDayActivity screen = Robolectric.buildActivity(BirthDayActivity.class).setup().get();

        screen.findViewById(R.id.ll_age).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The year is this year minus 20, on January 1; that date has always already passed in the
        // current year, so the age is exactly 20 whenever the test runs.
        picker.updateDate(LocalDate.now().getYear() - 20, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work so the age text is updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20岁", screen.ageText.getText().toString());

        screen.findViewById(R.id.ll_constellation).performClick();
        // Item index 2 is expected to give the sign checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text follows the default locale's language, so the test holds in Chinese
        // and in other locales.
        String aries = Locale.getDefault().getDisplayLanguage().contains("中文") ? "白羊座" : "Aries";
        assertEquals(aries, screen.constellationText.getText().toString());
    }
}
