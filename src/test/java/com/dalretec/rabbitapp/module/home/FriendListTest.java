/*
 * Drives the list on the home tab's first page through the people on it. A person whose avatar
 * video is set opens the video page, and one without opens the details page. The greet button is
 * blocked in teenager mode and explains itself on the first tap. The next tap sends a greeting,
 * and from then on the button opens the chat. The free video pick offers one stored user at a
 * time, and once the stub says nobody accepts calls, the pick and its icon go away.
 */
package com.dalretec.rabbitapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.freev.FreeVideoDialog;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.pingan.baselibs.utils.PropertiesUtil;

import app.user.UserRepository;
import cn.valtaren.xianyu.R;

/** The home list's people: opening one, greeting one, and the free video pick. */
public class FriendListTest extends HomeTest {

    @Test
    public void aPersonWithAVideoOpensTheVideoPageAnotherTheDetails() throws Exception {
        // The video is set right after Vera is created and before Nora, so only Vera has an avatar
        // video.
        person("13900000301", "Vera", 2);
        UserRepository.updateUserInfo("https://img.example/vera-still.png", "https://img.example/vera.mp4").blockingGet();
        person("13900000302", "Nora", 2);
        MainActivity main = openMain("13800000301", 1);

        // Each row tap is checked by the class of the activity it starts, then that activity is
        // opened to see the name load.
        tap(row(firstPage(main), "Vera"));
        Intent video = started(FriendVideoActivity.class);
        FriendVideoActivity videoPage = open(video, FriendVideoActivity.class);
        idleUntil(5, () -> "Vera".contentEquals(videoPage.tvName.getText()));
        assertEquals("Vera", videoPage.tvName.getText().toString());

        tap(row(firstPage(main), "Nora"));
        FriendDetailsActivity details = open(started(FriendDetailsActivity.class), FriendDetailsActivity.class);
        idleUntil(5, () -> "Nora".contentEquals(details.tvName.getText()));
        assertEquals("Nora", details.tvName.getText().toString());
    }

    @Test
    public void greetingSendsOnceAndThenOpensTheChat() throws Exception {
        LoginInfo lily = person("13900000311", "Lily", 2);
        MainActivity main = openMain("13800000311", 1);
        // Camera and microphone permissions are granted so that greeting, which can lead on to
        // calls, is not stopped by a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        View greet = row(firstPage(main), "Lily").findViewById(R.id.greet_ll);

        // A minor may not greet.
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, true);
        tap(greet);
        assertEquals("未成年人，禁止打招呼", ShadowToast.getTextOfLatestToast());
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false);

        // The first tap ever explains greeting; the next greets, and the row turns into a chat button.
        tap(greet);
        // The explanation dialog belongs to the list, not the row, so it is reached through
        // list(firstPage(main)).
        assertTrue(list(firstPage(main)).greetDialog.isShowing());
        list(firstPage(main)).greetDialog.dismiss();
        // An empty recent list for Lily proves the first tap only explained greeting and sent
        // nothing.
        assertEquals("[]", recentOf(lily));
        tap(greet);
        // The row is looked up again rather than reused, because it may be rebound once its label
        // changes to the chat text.
        idleUntil(5, () -> "私信".contentEquals(((TextView) row(firstPage(main), "Lily").findViewById(R.id.greet_tv)).getText()));
        assertEquals("私信", ((TextView) row(firstPage(main), "Lily").findViewById(R.id.greet_tv)).getText().toString());
        idleUntil(5, () -> !recentOf(lily).isEmpty());
        assertTrue(recentOf(lily).contains("你好"));

        // The same greet area now opens the chat, and the chat account extra must be Lily's user
        // id.
        tap(row(firstPage(main), "Lily").findViewById(R.id.greet_ll));
        assertEquals(lily.realmGet$userid(), started(P2PMessageActivity.class).getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void theFreeVideoPickOffersOneUserAtATime() throws Exception {
        LoginInfo ann = person("13900000321", "Ann", 2);
        LoginInfo bea = person("13900000322", "Bea", 2);
        MainActivity main = openMain("13800000321", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        NewFriendListFragment page = firstPage(main);
        // Both the pick's icon and its label start visible, because free users exist at first.
        assertEquals(View.VISIBLE, page.iv_supei.getVisibility());
        assertEquals(View.VISIBLE, page.tv_supei.getVisibility());

        tap(page.iv_supei);
        idleUntil(5, () -> dialog(main) != null);
        TextView nick = dialog(main).getView().findViewById(R.id.tv_nick);
        assertEquals("Ann", nick.getText().toString());
        // Switching moves from the first offered user (Ann) to the next (Bea), and the same
        // nickname view updates in place.
        tap(dialog(main).getView().findViewById(R.id.btn_switch));
        assertEquals("Bea", nick.getText().toString());
        // The call is placed: a call screen opens, or the server's answer to the call shows.
        tap(dialog(main).getView().findViewById(R.id.btn_call));
        // The call button closes the dialog straight away, before the call has any outcome.
        assertNull(dialog(main));
        idleUntil(5, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);

        // No one takes free calls any more: the pick says so and its icon goes.
        stub.acceptCalls(ann.realmGet$userid(), false);
        stub.acceptCalls(bea.realmGet$userid(), false);
        tap(page.iv_supei);
        idleUntil(5, () -> "暂无免费用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无免费用户", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.iv_supei.getVisibility());
        assertEquals(View.GONE, page.tv_supei.getVisibility());
        assertFalse(dialog(main) != null);
    }

    /**
     * Scans the fragments of the activity that holds the first page, and returns the first
     * FreeVideoDialog still added. It returns null when none is added, which the tests use to tell
     * that the dialog has closed.
     */
    private static FreeVideoDialog dialog(MainActivity main) {
        for (androidx.fragment.app.Fragment fragment : firstPage(main).getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FreeVideoDialog && fragment.isAdded()) {
                return (FreeVideoDialog) fragment;
            }
        }
        return null;
    }
}
