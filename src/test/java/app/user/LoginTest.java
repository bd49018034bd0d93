package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.rabbitapp.module.login.CompleteInfoActivity;
import com.dalretec.rabbitapp.module.login.LoginPhoneActivity;
import com.dalretec.rabbitapp.module.login.LoginPhonePwdView;

import cn.valtaren.xianyu.R;
import io.reactivex.android.plugins.RxAndroidPlugins;
import storage.UserDataStore;
import utils.FastClickGuard;
import testing.BackendTest;

/** Phone + password login from the login screen, through LoginPresenter, LoginSession and UserRepository. */
public class LoginTest extends BackendTest {
    private LoginPhoneActivity screen;
    private LoginPhonePwdView form;

    @Before
    public void openTheLoginScreen() throws ReflectiveOperationException {
        // FastClickGuard keeps the last tap across tests, while each test's clock starts over.
        Field lastClick = FastClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        form = screen.pwdView;
    }

    @Test
    public void phoneAndPasswordLogInAndTheLoginIsStored() throws InterruptedException {
        LoginInfo registered = register("13800000001", "secret1");
        Intent next = logIn("13800000001", "secret1");

        // A new account has no profile yet, so the screen goes on to complete it.
        assertEquals(CompleteInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(registered.realmGet$userid(), UserDataStore.getInstance().getLoginInfo().realmGet$userid());
    }

    @Test
    public void wrongPasswordShowsTheServersText() throws InterruptedException {
        register("13800000002", "secret2");
        assertNull(logIn("13800000002", "wrong22"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() throws InterruptedException {
        assertNull(logIn("", "secret3"));
        assertEquals(screen.getString(R.string.input_correct_phone_please), ShadowToast.getTextOfLatestToast());
        assertNull(UserDataStore.getInstance().getLoginInfo());
    }

    /** Types the phone and password, taps login and waits for the next screen or a message. */
    private Intent logIn(String phone, String password) throws InterruptedException {
        form.mEtPhone.setText(phone);
        form.etVerify.setText(password);
        // From here results come back on the main looper, as on a device.
        RxAndroidPlugins.reset();
        form.findViewById(R.id.btn_login).performClick();
        // Lets the tap's debounce end, as it would on a device.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(5, () -> shadowOf(screen).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(screen).getNextStartedActivity();
    }
}
