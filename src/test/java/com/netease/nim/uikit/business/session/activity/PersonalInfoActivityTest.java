package com.netease.nim.uikit.business.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.rabbitapp.module.msg.MessagesTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.valtaren.xianyu.R;

/** Nothing in the app opens the profile card; it is started with the "friendid" its code reads. */
public class PersonalInfoActivityTest extends MessagesTest {

    @Test
    public void cardShowsTheUserFollowsAndHandsGiftAndReportBack() throws Exception {
        LoginInfo bob = peer("13800000131", "Bob");
        startMain("13800000132");
        // A card whose profile never loads takes no taps.
        PersonalInfoActivity none = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent().putExtra(PersonalInfoActivity.KEY_FRIEND_ID, "999999")).setup().get();
        idleUntil(10, () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(none, R.id.btn_gift);
        assertFalse(none.isFinishing());

        Intent intent = new Intent().putExtra(PersonalInfoActivity.KEY_FRIEND_ID, bob.realmGet$userid());
        PersonalInfoActivity card = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        TextView fans = (TextView) card.givFansValue.getChildAt(0);
        idleUntil(10, () -> "Bob".contentEquals(card.tv_nick.getText()));
        assertEquals("0", fans.getText().toString());
        click(card, R.id.btn_focus);
        idleUntil(10, () -> "1".contentEquals(fans.getText()));
        assertEquals(card.getString(R.string.unfollow), card.btn_focus.getText().toString());
        click(card, R.id.btn_focus);
        idleUntil(10, () -> "0".contentEquals(fans.getText()));
        assertEquals(card.getString(R.string.follow), card.btn_focus.getText().toString());

        // Video starts a call, which first asks for the microphone and the camera.
        click(card, R.id.btn_video);
        assertTrue(Arrays.asList(shadowOf(card).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)));

        // Gift and report close the card and hand the user back, told apart by the result code.
        click(card, R.id.btn_gift);
        assertEquals(PersonalInfoActivity.RESULT_GIFT_CODE, shadowOf(card).getResultCode());
        assertTrue(shadowOf(card).getResultIntent().getStringExtra("recUser").contains(bob.realmGet$userid()));
        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        idleUntil(10, () -> "Bob".contentEquals(again.tv_nick.getText()));
        click(again, R.id.tv_report);
        assertEquals(PersonalInfoActivity.RESULT_REPORT_CODE, shadowOf(again).getResultCode());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The binding's listener takes the next tap only once the main looper has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
