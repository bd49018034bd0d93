package com.dalretec.rabbitapp.module.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import com.pingan.baselibs.utils.PropertiesUtil;

import cn.valtaren.xianyu.R;
import io.reactivex.android.plugins.RxAndroidPlugins;
import start.AppStart;
import testing.BackendTest;

/**
 * The login area's tests start the app as a user does and drive its screens; what they set up on
 * the backend beforehand they do first, as results then come back on the main looper.
 */
public abstract class LoginScreensTest extends BackendTest {

    @Before
    public void pointTheAppAtTheBackend() {
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.URL_DM, stub.url());
    }

    /** Starts the app from its launcher and returns the screen it reaches. */
    protected static Activity startApp() throws ClassNotFoundException {
        RxAndroidPlugins.reset();
        Activity reached = AppStart.launch();
        shadowOf(Looper.getMainLooper()).idle();
        return reached;
    }

    /** Starts the app with no stored login and ticks the agreement on the login screen. */
    protected static TPLoginActivity agreedLoginScreen() throws ClassNotFoundException {
        TPLoginActivity login = (TPLoginActivity) startApp();
        tap(login.tvAgreementCheck);
        return login;
    }

    /** Taps view a second after the last tap, as a user would, and lets the main looper run. */
    protected static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to open type, and sets that screen up as Android would. */
    protected static <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(15, () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && type.getName().equals(intent.getComponent().getClassName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        if (next[0] == null) {
            throw new AssertionError(type.getSimpleName() + " did not open");
        }
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The text of view id in activity. */
    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static final int LOGIN = R.id.tv_login_or_regist;
}
