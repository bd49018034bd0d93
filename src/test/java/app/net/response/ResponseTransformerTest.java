/*
 * Tests how server answer codes are handled. With an expired session, the stored login is used to
 * log in again and the call is repeated. The codes 202, 303 and 207 each go to the message
 * dispatcher, and each call fails with an ApiError carrying the code and info. The second test
 * swaps in its own mock server and dispatcher handler in place of the BackendTest stub.
 */
package app.net.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import com.dalretec.modellib.data.model.ErrorButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ResultCallback;

import app.user.UserRepository;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testing.BackendTest;

public class ResponseTransformerTest extends BackendTest {

    @Test
    public void code301LogsInAgainWithTheStoredLoginAndRepeatsTheCall() {
        // The retry depends on the saved login; expiring the sessions afterwards makes the next
        // profile request fail until the app logs in again.
        LoginInfo login = register("13800000004", "secret4");
        UserRepository.saveLogin(login);
        stub.expireSessions();

        // Without a session viewinfo.php answers 301; the stored login brings a new one.
        assertEquals(login.realmGet$userid(), UserRepository.getUserInfo(null).blockingGet().realmGet$userid());
    }

    @Test
    public void codes202And303And207ReachTheDispatcherAndEndAsApiError() throws Exception {
        List<Message> messages = new ArrayList<>();
        MessageDispatcher.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles each Message after handleMessage
                // returns, which clears its what and obj.
                messages.add(Message.obtain(msg));
            }
        });
        MockWebServer server = new MockWebServer();
        // The three answers are served in order, one per call in the loop below. 202 carries
        // content and a button, read as ErrorButtonInfo; 207 carries a status and data_err, read
        // as ErrorDialogInfo.
        server.enqueue(new MockResponse().setBody("{\"code\":202,\"info\":\"i202\",\"content\":\"c202\",\"button\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":303,\"info\":\"i303\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":207,\"info\":\"i207\",\"status\":\"new_open_goods\",\"data_err\":{}}"));
        server.start();
        ResultCallback.baseUrl = server.url("/").toString();
        // The server shutdown and handler reset in finally run even when an assertion fails.
        try {
            for (int code : new int[]{202, 303, 207}) {
                try {
                    UserRepository.getUserInfo("1").blockingGet();
                    // Each call must fail; reaching fail() means the code was taken as a success.
                    fail();
                } catch (ApiError e) {
                    assertEquals(code, e.getCode());
                    assertEquals("i" + code, e.getMessage());
                }
            }
        } finally {
            server.shutdown();
            MessageDispatcher.setHandler(null);
        }
        // Runs the main looper's pending work, so the dispatched messages are handled before they
        // are counted.
        ShadowLooper.idleMainLooper();

        // There is one message per code, in the order the server answered.
        assertEquals(3, messages.size());
        assertEquals(202, messages.get(0).what);
        assertEquals("c202", ((ErrorButtonInfo) messages.get(0).obj).content);
        assertEquals(303, messages.get(1).what);
        assertEquals(207, messages.get(2).what);
        assertTrue(messages.get(2).obj instanceof ErrorDialogInfo);
        assertEquals("new_open_goods", ((ErrorDialogInfo) messages.get(2).obj).status);
    }
}
