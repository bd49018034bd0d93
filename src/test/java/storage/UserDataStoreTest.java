/*
 * Saves a login, a user and a flower pop row through UserDataStore, then drops the singleton so
 * that the next getInstance reads them back from Realm. It then checks that clearUserData removes
 * the login and the user, while the flower pop row survives.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Config;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class UserDataStoreTest {

    @Before
    public void setUp() {
        // Realm must be set up before the store is touched, and clearing first means the test
        // never starts with a login left by an earlier one.
        RealmManager.initRealm(RuntimeEnvironment.getApplication());
        UserDataStore.getInstance().clearUserData();
    }

    @Test
    public void loginBringsItsConfigAndClearingKeepsOtherRows() {
        UserDataStore store = UserDataStore.getInstance();
        InitConfig config = new InitConfig();
        config.config = new InitConfig_Config();
        // A limited value of 1 is expected to make isLimited true once the login's sysinit is read
        // back as the config.
        config.config.limited = 1;
        LoginInfo login = new LoginInfo();
        login.userid = "7";
        login.sysinit = config;
        store.saveLoginInfo(login);
        UserInfo user = new UserInfo();
        user.userid = "7";
        store.saveUser(user, null);
        store.saveFlowerPopInfo(new FlowerPopInfo());

        // A new store reads the rows back: the login, and its sysinit as the config.
        UserDataStore.instance = null;
        // With instance cleared, getInstance builds a new store, so these reads come from the
        // stored rows rather than from the earlier object's fields.
        store = UserDataStore.getInstance();
        assertEquals("7", store.getLoginInfo().userid);
        assertEquals("7", store.getUserInfo().userid);
        assertTrue(store.isLimited());

        store.clearUserData();
        UserDataStore.instance = null;
        // A new store again, so the emptiness is checked in what was stored and not only in
        // memory.
        store = UserDataStore.getInstance();
        assertNull(store.getLoginInfo());
        assertNull(store.getUserInfo());
        assertFalse(store.isLimited());
        // The flower pop row is not among the rows that clearUserData removes.
        assertNotNull(store.getFlowerPopInfo());
    }
}
