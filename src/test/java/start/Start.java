package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pingan.baselibs.utils.PropertiesUtil;

import backend.StubServer;

/**
 * The start command (README): starts the stub backend, points the app's host setting at it, boots
 * the app and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer stub = StubServer.start(0);
        try {
            PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.URL_DM, stub.url());
            System.out.println(AppStart.describe(AppStart.launch()));
        } finally {
            stub.stop();
        }
    }
}
