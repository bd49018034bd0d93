/*
 * Checks that a profile update is saved on the backend and read back.
 */
package app.user;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;

import testing.BackendTest;

public class ProfileTest extends BackendTest {

    @Test
    public void updatedProfileIsReadBack() {
        LoginInfo login = register("13800000003", "secret3");
        // A newly registered user reads back setinfo as 1; after the update it reads 0, as the
        // last assertion checks.
        assertEquals(1, UserRepository.getUserInfo(login.realmGet$userid()).blockingGet().realmGet$setinfo());

        // blockingGet waits for the update to finish before the profile is read again.
        UserRepository.updateProfile("Momo", "1995-06-01", 2, "", "", "", "").blockingGet();

        UserInfo user = UserRepository.getUserInfo(login.realmGet$userid()).blockingGet();
        assertEquals("Momo", user.realmGet$nickname());
        assertEquals("1995-06-01", user.birthday);
        assertEquals(2, user.realmGet$gender());
        assertEquals(0, user.realmGet$setinfo());
    }
}
