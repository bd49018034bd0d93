/*
 * Checks where the app lands after its splash for each stored login state, using AppStart.launch,
 * which returns the activity the app ends on. Before each test the stored backend URL is pointed
 * at BackendTest's stub, so launch-time requests reach it. Login state comes from logIn and from
 * PropertiesUtil flags written before launch. One test instead walks StartActivity through its
 * lifecycle and advances the main looper past the splash delay.
 */
package com.dalretec.rabbitapp.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import com.dalretec.rabbitapp.module.dynamic.DynamicFragment;
import com.dalretec.rabbitapp.module.home.HomeFragment;
import com.dalretec.rabbitapp.module.live.LiveTabFragment;
import com.dalretec.rabbitapp.module.login.CompleteInfoActivity;
import com.dalretec.rabbitapp.module.login.TPLoginActivity;
import com.dalretec.rabbitapp.module.mine.MineFragment;
import com.dalretec.rabbitapp.module.mine.TeenagerModeCloseActivity;
import com.dalretec.rabbitapp.module.msg.MsgFragment;
import com.pingan.baselibs.utils.PropertiesUtil;

import start.AppStart;
import testing.BackendTest;

/** The app boots from its manifest and StartActivity routes by the stored login, after its 2 s. */
public class StartActivityTest extends BackendTest {

    @Before
    public void pointTheAppAtTheBackend() {
        // Written before each test so every launch, including the first, talks to the stub.
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.URL_DM, stub.url());
    }

    @Test
    public void noStoredLoginOpensLogin() throws Exception {
        // No logIn call precedes this launch, so the route is the one for no stored login.
        assertEquals(TPLoginActivity.class, AppStart.launch().getClass());
    }

    @Test
    public void leavingTheSplashBeforeItsTwoSecondsOpensNothing() {
        // setup() runs create, start and resume, so the splash's delayed routing is already
        // scheduled before back is pressed.
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Three seconds is past the 2 s delay, so any start still pending would have happened; the
        // null below proves leaving cancelled it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void userWhoseProfileIsUnsetCompletesIt() throws Exception {
        // The second argument is false only here; with it the expected route is the
        // profile-completion screen.
        logIn("13800000011", false);
        assertEquals(CompleteInfoActivity.class, AppStart.launch().getClass());
    }

    @Test
    public void completeUserReachesMainWithItsFiveTabs() throws Exception {
        logIn("13800000012", true);
        // A returning user has agreed to the terms, so the SDKs start on the way.
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, true);
        Activity main = AppStart.launch();
        assertEquals(MainActivity.class, main.getClass());
        TabLayout tabs = ((MainActivity) main).bottomNavigation;
        Class<?>[] fragments = {HomeFragment.class, DynamicFragment.class, LiveTabFragment.class, MsgFragment.class, MineFragment.class};
        // Both the tab count and each tab's tag are checked, so an extra, missing or reordered tab
        // fails; the tag holds the fragment class.
        assertEquals(fragments.length, tabs.getTabCount());
        for (int i = 0; i < fragments.length; i++) {
            assertEquals(fragments[i], tabs.getTabAt(i).getTag());
        }
    }

    @Test
    public void teenagerModeOpensItsScreen() throws Exception {
        logIn("13800000013", true);
        // The teenager-mode flag is set after an otherwise complete login and must win over
        // MainActivity.
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, true);
        assertEquals(TeenagerModeCloseActivity.class, AppStart.launch().getClass());
    }
}
