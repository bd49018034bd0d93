package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.dalretec.modellib.data.model.LoginInfo;

import app.net.response.ResultCallback;
import storage.UserDataStore;
import testing.BackendTest;

public class LoginTest extends BackendTest {

    @Test
    public void phoneAndPasswordLogInAndTheStoredLoginLogsInAgain() {
        LoginInfo registered = register("13800000001", "secret1");

        LoginInfo login = UserRepository.loginByPhonePassword("13800000001", "", "secret1", "token", "device").blockingGet();
        assertEquals(registered.realmGet$userid(), login.realmGet$userid());

        // The login that the server hands out logs in again by userid and is stored.
        UserRepository.loginByPassword(login.realmGet$userid(), login.realmGet$password()).blockingGet();
        LoginInfo stored = UserDataStore.getInstance().getLoginInfo();
        assertNotNull(stored);
        assertEquals(login.realmGet$userid(), stored.realmGet$userid());
    }

    @Test
    public void wrongPasswordBringsTheServersText() throws InterruptedException {
        register("13800000002", "secret2");
        final String[] error = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        UserRepository.loginByPhonePassword("13800000002", "", "wrong", "token", "device")
                .subscribe(new ResultCallback<LoginInfo>() {
                    @Override
                    public void onError(String message) {
                        error[0] = message;
                        done.countDown();
                    }
                });
        done.await(10, TimeUnit.SECONDS);
        assertEquals("账号或密码错误", error[0]);
    }
}
