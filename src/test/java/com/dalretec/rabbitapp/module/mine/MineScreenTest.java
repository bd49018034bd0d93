package com.dalretec.rabbitapp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.function.Predicate;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.mine.view.MineBaseView;
import com.pingan.baselibs.utils.PropertiesUtil;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.realm.Realm;
import start.AppStart;
import testing.BackendTest;

/**
 * The mine area's screens as a user reaches them: the app starts for a complete user and the mine
 * tab is chosen; answers come back on the main looper, as on a device.
 */
public abstract class MineScreenTest extends BackendTest {
    protected LoginInfo login;

    protected MineFragment startOnMineTab(String phone) throws Exception {
        login = logIn(phone, true);
        return openMineTab();
    }

    /** Starts the app for the user logged in last and chooses the mine tab. */
    protected MineFragment openMineTab() throws Exception {
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.URL_DM, stub.url());
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, true);
        RxAndroidPlugins.reset();
        MainActivity main = (MainActivity) AppStart.launch();
        // The tab shows the stored user as it opens: the start's own fetch of it lands first.
        idleUntilAnswered(10);
        main.bottomNavigation.getTabAt(4).select();
        MineFragment[] mine = new MineFragment[1];
        idleUntil(10, () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MineFragment && ((MineFragment) fragment).functionControlView != null
                        && ((MineFragment) fragment).functionControlView.getChildCount() > 0) {
                    mine[0] = (MineFragment) fragment;
                }
            }
            return mine[0] != null;
        });
        assertNotNull(mine[0]);
        while (started() != null) {
            // the screens the start opened on its way
        }
        return mine[0];
    }

    /** The mine menu's row of the given tag. */
    protected static MineBaseView rowOf(View root, String tag) {
        return (MineBaseView) find(root, view -> view instanceof MineBaseView
                && tag.equals(((MineBaseView) view).menuEntity.getTag()));
    }

    protected static void tapRow(View root, String tag) {
        tap(rowOf(root, tag));
    }

    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under root whose text is text. */
    protected static View find(View root, String text) {
        return find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown());
    }

    protected static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen started last, set up as Android would; it must be of the class given. */
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The intent of the screen started last, or null. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The settings the app stored from the server's last answer (the cache hands out copies). */
    protected static SystemSettings storedSettings() {
        Realm realm = Realm.getDefaultInstance();
        SystemSettings stored = realm.where(SystemSettings.class).findFirst();
        realm.close();
        return stored;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) throws InterruptedException {
        idleUntil(10, () -> text.equals(toast()));
        assertEquals(text, toast());
    }
}
