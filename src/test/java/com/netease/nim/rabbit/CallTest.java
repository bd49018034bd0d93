package com.netease.nim.rabbit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.baselibs.utils.PropertiesUtil;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.android.plugins.RxAndroidPlugins;
import app.user.UserRepository;
import app.navigation.IntentNavigator;
import com.dalretec.rabbitapp.module.fastav.FastInviteManager;
import com.dalretec.rabbitapp.module.fastav.FastVideoFloatWindow;
import com.dalretec.rabbitapp.module.home.FriendDetailsActivity;
import com.netease.nim.nertc.view.NertcCallActivity;
import com.netease.nimlib.sdk.LinkClient;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERTCVideoCallImpl;
import start.AppStart;
import testing.BackendTest;
import testing.Phone;

/**
 * Calls between the app's user and a second account on the same stub backend. The second account
 * is another phone (Peer): its REST calls and its call signalling go to the stub over HTTP, as the
 * app's do, so the app's call reaches it and its call reaches the app.
 */
public abstract class CallTest extends BackendTest {

    protected final List<ActivityController<?>> started = new ArrayList<>();
    /** The app user's id, once started. */
    protected String me;

    @Before
    public void pointTheAppAtTheBackend() throws ReflectiveOperationException {
        startAfresh();
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.URL_DM, stub.url());
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, true);
    }

    /**
     * Each test is a new start of the app, and leaves none of its state to the next: the RTC kit's
     * call and the fast video invites.
     */
    @After
    public void startAfresh() throws ReflectiveOperationException {
        java.lang.reflect.Field kit = NERTCVideoCallImpl.class.getDeclaredField("instance");
        kit.setAccessible(true);
        kit.set(null, null);
        LinkClient.signalObservers.clear();
        FastInviteManager invites = FastInviteManager.getInstance();
        for (String name : new String[]{"pendingInvite", "window"}) {
            java.lang.reflect.Field field = FastInviteManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(invites, null);
        }
        java.lang.reflect.Field expired = FastInviteManager.class.getDeclaredField("expiredChannels");
        expired.setAccessible(true);
        ((java.util.Set<?>) expired.get(invites)).clear();
        invites.setInviteEnabled(true);
    }

    /**
     * Logs phone in as a complete user, has the server set the given init-config pairs for it, and
     * boots the app to its main screen.
     */
    protected Activity startAs(String phone, String... config) throws Exception {
        return startAs(2, phone, config);
    }

    /** As startAs, for a user of the given gender (1 a man, 2 a woman). */
    protected Activity startAs(int gender, String phone, String... config) throws Exception {
        me = logIn(phone, true).realmGet$userid();
        if (gender != 2) {
            UserRepository.updateProfile("Momo", "1995-06-01", gender, "", "", "", "").blockingGet();
            UserRepository.fetchAndSaveUser(me).blockingGet();
        }
        for (int i = 0; i + 1 < config.length; i += 2) {
            stub.setUserConfig(me, config[i], config[i + 1]);
        }
        // From here on the screens' answers reach them on the main looper, as on a device.
        RxAndroidPlugins.reset();
        return AppStart.launch();
    }

    protected static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Sets up the screen the app started next, as Android would; fails when it is another one. */
    protected <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent[] opened = {null};
        idleUntil(10, () -> {
            Intent next;
            while (opened[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // a permission request goes to the system's screen, not the app's
                opened[0] = next.getComponent() == null ? null : next;
            }
            return opened[0] != null;
        });
        Intent intent = opened[0];
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Opens userid's page from the given screen, as the home list does, and taps its video call button. */
    protected FriendDetailsActivity callFromPage(Activity from, String userid) throws InterruptedException {
        IntentNavigator.openFriendDetails(from, userid);
        FriendDetailsActivity page = next(FriendDetailsActivity.class);
        // the page takes taps once the user's details are in
        idleUntil(10, () -> page.mBtnFollow.getText().length() > 0);
        page.btnVideo.performClick();
        return page;
    }

    /** Waits for the call screen the app opens, and its ringing preview. */
    protected NertcCallActivity callScreen() throws InterruptedException {
        NertcCallActivity screen = next(NertcCallActivity.class);
        idleUntil(10, () -> screen.flPre.getChildCount() > 0);
        return screen;
    }

    /** Ends, as Android would, the screens that have finished. */
    protected void destroyFinished() {
        for (ActivityController<?> controller : started) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The fast video invite floating over the screen, once one has come; null before. */
    protected static FastVideoFloatWindow floatWindow() {
        try {
            java.lang.reflect.Field window = FastInviteManager.class.getDeclaredField("window");
            window.setAccessible(true);
            return (FastVideoFloatWindow) window.get(FastInviteManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap, after which the main looper runs, as it would before the next one. */
    protected static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the call's clock run, a second at a time, until the call has lasted seconds. */
    protected static void callFor(NertcCallActivity screen, int seconds) {
        for (int i = 0; i < seconds + 5 && screen.getCallConfig().callTime < seconds; i++) {
            idleFor(1);
        }
        assertEquals(seconds, screen.getCallConfig().callTime);
    }

    /**
     * Lets seconds pass on the main looper, a second at a time: each step runs what is due by its
     * end, so a once-a-second clock ticks once a step.
     */
    protected static void idleFor(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The other phone, logged in to the stub as its own account. */
    protected class Peer {
        public final String userid;
        private final String imtoken;
        private final Phone phone = new Phone(stub.url());
        private long since;
        private final List<JsonObject> received = new ArrayList<>();

        /** Registers phone with a complete profile (nickname, a man unless woman) and logs it in to IM. */
        public Peer(String phone, String nickname, boolean woman) {
            String mobile = Base64.getEncoder().encodeToString(phone.getBytes(StandardCharsets.UTF_8));
            data("user/verifycode.php", "mobile", mobile);
            JsonObject login = data("user/register.php", "mobile", mobile,
                    "password", Base64.getEncoder().encodeToString("secret".getBytes(StandardCharsets.UTF_8)),
                    "verifycode", Base64.getEncoder().encodeToString(stub.lastCode(phone).getBytes(StandardCharsets.UTF_8)))
                    .getAsJsonObject();
            userid = login.get("userid").getAsString();
            imtoken = login.get("imtoken").getAsString();
            data("user/update.php", "nickname", nickname, "gender", woman ? "2" : "1", "birthday", "1994-03-02",
                    "signtext", nickname + "的签名");
            since = data("stub/nim/login", "accid", userid, "token", imtoken).getAsJsonObject().get("since").getAsLong();
        }

        /** One REST call as this phone; the server's whole reply. */
        public JsonObject post(String path, String... pairs) {
            try {
                return phone.post(path, pairs);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        /** A REST call that must succeed: its data. */
        public JsonElement data(String path, String... pairs) {
            JsonObject reply = post(path, pairs);
            assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
            return reply.get("data");
        }

        /** Sends a call signal to the app's user, as this phone's RTC kit does. */
        public void signal(String to, String event, String channel, String... more) {
            JsonObject content = new JsonObject();
            content.addProperty("event", event);
            content.addProperty("channelId", channel);
            for (int i = 0; i + 1 < more.length; i += 2) {
                content.addProperty(more[i], more[i + 1]);
            }
            data("stub/nim/signal", "accid", userid, "token", imtoken, "to", to, "type", "P2P", "content", content.toString());
        }

        /** Sends a custom notification to the app's user. */
        public void notify(String to, String content) {
            data("stub/nim/notify", "accid", userid, "token", imtoken, "to", to, "type", "P2P", "content", content);
        }

        /** Enters an RTC room, as this phone's engine does. */
        public void enterRoom(String room) {
            data("stub/nim/room", "accid", userid, "token", imtoken, "room", room, "join", "1");
        }

        /** A chat message to the app's user. */
        public void say(String to, String text) {
            data("stub/nim/send", "accid", userid, "token", imtoken, "to", to, "type", "P2P",
                    "id", UUID.randomUUID().toString(), "msgType", "text", "content", text);
        }

        /** Places a video call to the app's user: the join, the invite, the channel; answers the channel. */
        public String call(String to) {
            data("video/join.php", "userid", to);
            String channel = UUID.randomUUID().toString();
            signal(to, "invite", channel, "type", "2", "requestId", "r1", "cid", "4242");
            data("video/session/send_notice.php", "called_userid", to, "channelid", channel, "timestamp", "0", "sign", "");
            return channel;
        }

        /** Answers the app user's invite: the session, the accept and the check, as the callee does. */
        public void answer(JsonObject invite, String caller) {
            String channel = invite.get("channelId").getAsString();
            data("video/session.php", "caller_userid", caller, "called_userid", userid, "channelid", channel,
                    "streamtype", "VIDEO", "sign", "");
            signal(caller, "accept", channel);
            data("video/session/cdr_verify.php", "caller_userid", caller, "called_userid", userid, "channelid", channel,
                    "streamtype", "VIDEO", "sign", "", "cid", invite.get("cid").getAsString());
        }

        /** Waits, idling the app, for a signal or notification to this phone whose key has value. */
        public JsonObject await(String key, String value) throws InterruptedException {
            idleUntil(10, () -> find(key, value) != null);
            JsonObject found = find(key, value);
            assertEquals(key + " " + value, value, found == null ? null : found.get(key).getAsString());
            received.remove(found);
            return found;
        }

        private JsonObject find(String key, String value) {
            for (JsonElement item : data("stub/nim/fetch", "accid", userid, "token", imtoken, "since", String.valueOf(since), "wait", "0")
                    .getAsJsonArray()) {
                since = Math.max(since, item.getAsJsonObject().get("seq").getAsLong());
                String content = item.getAsJsonObject().get("content").getAsString();
                JsonObject parsed;
                try {
                    parsed = JsonParser.parseString(content).getAsJsonObject();
                } catch (RuntimeException e) {
                    parsed = new JsonObject();
                    parsed.addProperty("text", content);
                }
                received.add(parsed);
            }
            for (JsonObject item : received) {
                if (item.has(key) && value.equals(item.get(key).getAsString())) {
                    return item;
                }
            }
            return null;
        }
    }
}
