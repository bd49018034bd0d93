/*
 * Drives the main activity through one scenario that builds on itself: first with no one logged
 * in, then as a complete user while a second registered person sends a message. It relies on the
 * HomeTest helpers. person registers Lily and moves the session to her, so it must run before
 * openMain logs the test user back in. started drains the intents the application has started, to
 * find the login and chat screens. tap and tapRow idle the main looper after each click. The web
 * ad is published on the stub before the main screen boots, so the home tab can ask for it.
 */
package com.dalretec.rabbitapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import cn.valtaren.xianyu.R;
import storage.UserDataStore;

/** The main screen: its tabs, the unread count on the messages tab and the web ad layer. */
public class MainScreenTest extends HomeTest {

    @Test
    public void tabsSwitchUnreadCountShowsAndTheWebAdShowsOnce() throws Exception {
        // With no one logged in, the main screen hands over to login.
        Activity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no login info, MainActivity finishes during setup and starts the login screen;
        // started finds that intent among all the screens the application has started.
        assertTrue(loggedOut.isFinishing());
        assertNotNull(started(TPLoginActivity.class));

        // Gender 1 for Lily and 2 for the test user. Lily's LoginInfo is kept so that sendMessage
        // can later speak as her.
        LoginInfo lily = person("13900000101", "Lily", 1);
        stub.publishWebAd("ad-1", "https://app.example/ad/1.html");
        MainActivity main = openMain("13800000101", 2);
        TabLayout tabs = main.bottomNavigation;
        // Walks the tabs from the last index down to 0 and idles after each select so the fragment
        // change takes effect. Each tab's tag holds the fragment class that shown looks up.
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(main, (Class<?>) tabs.getTabAt(i).getTag()));
        }

        // The home tab asked for the ad: its page shows in the web layer once loaded, iv_hide closes it.
        ShadowWebView web = shadowOf(main.webView);
        // ShadowWebView records the URL but renders nothing, so the test calls the client's
        // onPageFinished itself; rl_web only turns visible after that callback.
        assertEquals("https://app.example/ad/1.html", web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(main.webView, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, main.rl_web.getVisibility());
        tap(main.iv_hide);
        assertEquals(View.GONE, main.rl_web.getVisibility());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition never turns true, so the whole two-unit wait passes and the second screen
        // has time to ask for an ad; its web view must then have loaded nothing.
        idleUntil(2, () -> false);
        assertNull(shadowOf(again.webView).getLastLoadedUrl());

        // A message from Lily counts on the messages tab; reading it clears the count.
        String me = UserDataStore.getInstance().getLoginInfo().realmGet$userid();
        sendMessage(lily, me, "hello");
        // Tab index 3 is the messages tab; its custom view holds the tv_unread badge.
        TextView badge = tabs.getTabAt(3).getCustomView().findViewById(R.id.tv_unread);
        // The message travels through the IM server and arrives asynchronously, so the badge is
        // polled for up to 10 units rather than checked at once.
        idleUntil(10, () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(5, () -> withText(main.getWindow().getDecorView(), "Lily") != null);
        // tapRow climbs from the "Lily" text to its list row, so the click reaches the session
        // list as a row click.
        tapRow(withText(main.getWindow().getDecorView(), "Lily"));
        // The chat screen is started as an intent only; open builds it from that intent, and
        // reading the session there is what clears the badge.
        open(started(P2PMessageActivity.class), P2PMessageActivity.class);
        idleUntil(10, () -> badge.getVisibility() == View.GONE);
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * Matches the exact class, not subclasses, and reports whether the first such attached
     * fragment is visible; false when none is attached.
     */
    private static boolean shown(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return fragment.isVisible();
            }
        }
        return false;
    }
}
