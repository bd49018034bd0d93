package com.dalretec.rabbitapp.module.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.UUID;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.home.adapter.HomListAdapter;
import com.pingan.baselibs.utils.PropertiesUtil;

import app.user.UserRepository;
import io.reactivex.android.plugins.RxAndroidPlugins;
import stack.ActivityStack;
import start.AppStart;
import testing.BackendTest;

/** Boots the app to its main screen as a complete user, with other people on the stub backend. */
public abstract class HomeTest extends BackendTest {

    @Before
    public void pointTheAppAtTheBackend() throws ReflectiveOperationException {
        // The app's settings outlive a test.
        PropertiesUtil settings = PropertiesUtil.getInstance();
        settings.putString(PropertiesUtil.SpKey.URL_DM, stub.url());
        settings.putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false);
        settings.putBoolean(PropertiesUtil.SpKey.DIALOG_GREET, false);
        settings.putBoolean(PropertiesUtil.SpKey.DIALOG_NOTIFY_SETTING, false);
        settings.putString(PropertiesUtil.SpKey.WEB_AD_IDS, "");
        forgetTaps();
    }

    /** What outlives a test in this JVM: granted permissions, the app's screen stack. */
    @After
    public void forgetTaps() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        for (Activity screen; (screen = ActivityStack.getInstance().currentActivity()) != null; ) {
            ActivityStack.getInstance().remove(screen);
        }
    }

    /** Registers another person with a complete profile; the session moves to them. */
    protected LoginInfo person(String mobile, String nickname, int gender) {
        LoginInfo login = register(mobile, "secret");
        UserRepository.updateProfile(nickname, "1996-03-04", gender, "https://img.example/" + nickname + ".png", "", "", "").blockingGet();
        return login;
    }

    /** Logs in as a complete user of this gender and boots the app to the main screen, its home list loaded. */
    protected MainActivity openMain(String phone, int gender) throws Exception {
        logInAs(phone, gender);
        return launch();
    }

    protected LoginInfo logInAs(String phone, int gender) throws InterruptedException {
        LoginInfo me = logIn(phone, true);
        UserRepository.updateProfile("Momo", "1995-06-01", gender, "", "", "", "").blockingGet();
        UserRepository.fetchAndSaveUser(me.realmGet$userid()).blockingGet();
        return me;
    }

    /** Boots the app from its launcher; from here results come back on the main looper, as on a device. */
    protected MainActivity launch() throws Exception {
        RxAndroidPlugins.reset();
        MainActivity main = (MainActivity) AppStart.launch();
        idleUntil(5, () -> list(firstPage(main)) != null && list(firstPage(main)).getData().size() > 0);
        return main;
    }

    /** The friend list of a home page; null before it is built. */
    protected static HomListAdapter list(Fragment page) {
        RecyclerView recycler = page == null || page.getView() == null ? null : recycler(page.getView());
        return recycler == null ? null : (HomListAdapter) recycler.getAdapter();
    }

    /** The row of the home list that shows this person, scrolled into view. */
    protected static View row(Fragment page, String nickname) {
        HomListAdapter adapter = list(page);
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (nickname.equals(adapter.getData().get(i).item.realmGet$nickname())) {
                RecyclerView recycler = recycler(page.getView());
                recycler.scrollToPosition(i + adapter.getHeaderLayoutCount());
                shadowOf(Looper.getMainLooper()).idle();
                return recycler.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount()).itemView;
            }
        }
        return null;
    }

    protected static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static HomeFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        return null;
    }

    protected static NewFriendListFragment firstPage(MainActivity main) {
        HomeFragment home = home(main);
        return home == null || home.pagerAdapter == null || home.pagerAdapter.getCount() == 0
                ? null : (NewFriendListFragment) home.pagerAdapter.getItem(0);
    }

    /** The shown view under root whose text is text; null if none. */
    protected static View withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps view and lets a second pass, as a finger would. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Taps the list row that holds view, as a finger on it would. */
    protected static void tapRow(View view) {
        while (!(view.getParent() instanceof AdapterView) && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        } else {
            tap(view);
        }
    }

    /** The next screen of this type that the app started, from any context; null if none. */
    protected static Intent started(Class<? extends Activity> type) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Sets up the screen an intent names, as Android would start it. */
    protected static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Sends text from one account to another through the IM server, as that account's own app would. */
    protected void sendMessage(LoginInfo from, String to, String text) throws IOException {
        im(from, "send", "to", to, "type", "P2P", "msgType", "text", "id", UUID.randomUUID().toString(), "content", text);
    }

    /** The recent sessions an account's IM server holds for it, as JSON; "[]" for none. */
    protected String recentOf(LoginInfo who) {
        return im(who, "recent").get("data").toString();
    }
}
