package com.dalretec.rabbitapp.module.club;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.modellib.data.model.club.ClubApplyInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.user.ClubApi;
import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import testing.BackendTest;
import utils.FastClickGuard;

/** The club screens' tests: a second account that acts through the backend, and opening screens as the app does. */
public abstract class ClubTestBase extends BackendTest {

    @Before
    public void forgetTheLastTap() throws ReflectiveOperationException {
        // FastClickGuard keeps the last tap across tests, while each test's clock starts over.
        Field lastClick = FastClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        // Nor is a room of an earlier test still the chat being read.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    /** A user's tap: a moment after the last one, the main looper run after it. */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the positive or negative button of the latest alert. */
    protected static void answerDialog(boolean ok) {
        tap(ShadowDialog.getLatestDialog().findViewById(ok ? android.R.id.button1 : android.R.id.button2));
    }

    /** The message of the latest alert, while it shows; null otherwise. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Another user, on another phone: its calls go to the backend under its own session. */
    protected class Peer {
        String userid;
        String imtoken;
        private String sid;

        Peer(String mobile, String nickname) throws IOException {
            post("user/verifycode.php", "mobile", b64(mobile));
            JsonObject login = post("user/register.php", "mobile", b64(mobile), "verifycode", b64(stub.lastCode(mobile)),
                    "password", b64("secret")).getAsJsonObject();
            userid = login.get("userid").getAsString();
            imtoken = login.get("imtoken").getAsString();
            post("user/update.php", "nickname", nickname, "gender", "1");
        }

        /** The data of the backend's answer; an IOException carries the error's text. */
        JsonElement post(String path, String... pairs) throws IOException {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(stub.url() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (sid != null) {
                connection.setRequestProperty("Cookie", "sid=" + sid);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            String cookie = connection.getHeaderField("Set-Cookie");
            if (cookie != null && cookie.startsWith("sid=")) {
                sid = cookie.substring(4, cookie.indexOf(';'));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            JsonObject reply = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
            if (reply.get("code").getAsInt() != 0) {
                throw new IOException(reply.get("info").getAsString());
            }
            return reply.get("data");
        }

        /** An IM call, as this user's IM link makes it. */
        JsonElement im(String path, String... pairs) throws IOException {
            String[] all = new String[pairs.length + 4];
            all[0] = "accid";
            all[1] = userid;
            all[2] = "token";
            all[3] = imtoken;
            System.arraycopy(pairs, 0, all, 4, pairs.length);
            return post("stub/nim/" + path, all);
        }

        /** What the IM has delivered to this user so far, as one text. */
        String received() throws IOException {
            return im("fetch", "since", "0", "wait", "0").toString();
        }
    }

    /**
     * Logs in a complete user; from then on the app's requests answer on the main looper, as on a
     * device, which the test runs.
     */
    protected void signIn(String phone) throws InterruptedException {
        logIn(phone, true);
        RxAndroidPlugins.reset();
    }

    /** The answer of one of the app's requests, the main looper running meanwhile. */
    protected static <T> T await(Single<T> request) throws InterruptedException {
        TestObserver<T> result = request.test();
        idleUntil(10, () -> result.valueCount() + result.errorCount() > 0);
        result.assertNoErrors();
        return result.values().get(0);
    }

    /** A club of the logged-in user, made through the app's calls, that each peer joins on being invited. */
    protected String clubWith(String name, Peer... members) throws Exception {
        String roomid = await(ClubApi.createClub(name, null)).roomid;
        for (Peer member : members) {
            await(ClubApi.inviteToClub(roomid, member.userid));
            for (ClubApplyInfo invite : await(ClubApi.getClubApplyList(roomid)).list) {
                if (invite.userid.equals(member.userid)) {
                    member.post("nearby/club/choose_club.php", "inviteid", invite.applyId, "status", "1");
                }
            }
        }
        return roomid;
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A screen of the app to open others from. */
    protected static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The next screen of the app that from started, set up as Android would; null when none. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view that shows text in the latest dialog; false when it shows none. */
    protected static boolean tapInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) {
            return false;
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    protected static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
