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
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.modellib.data.model.club.ClubApplyInfo;


import app.user.ClubApi;
import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import testing.BackendTest;
import testing.Phone;
import app.navigation.IntentNavigator;
import com.dalretec.rabbitapp.module.club.activity.ClubAvPublicActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubInfoActivity;
import utils.JsonUtils;

/** The club screens' tests: a second account that acts through the backend, and opening screens as the app does. */
public abstract class ClubTestBase extends BackendTest {

    /** The screens a test opened, left in the end as a user leaves them. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void leaveTheScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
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
        private final Phone phone = new Phone(stub.url());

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
            JsonObject reply = phone.post(path, pairs);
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

    /** What the IM has delivered to peer so far, as one text. */
    protected static String received(Peer peer) {
        try {
            return peer.received();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in a complete user and answers its id; from then on the app's requests answer on the main looper, as on a
     * device, which the test runs.
     */
    protected String signIn(String phone) throws InterruptedException {
        String userid = logIn(phone, true).realmGet$userid();
        RxAndroidPlugins.reset();
        return userid;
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

    /** A club of owner's, which the logged-in user me joins on the owner's invitation. */
    protected String joinClubOf(Peer owner, String me) throws Exception {
        String roomid = owner.post("nearby/club/create_club.php", "room_name", "Bob's den").getAsJsonObject().get("roomid").getAsString();
        owner.post("nearby/club/invite_club.php", "roomid", roomid, "userids", me);
        String invite = owner.post("nearby/club/invite_list.php", "roomid", roomid).getAsJsonObject().getAsJsonArray("list")
                .get(0).getAsJsonObject().get("inviteid").getAsString();
        await(ClubApi.chooseClubInvite(invite, "1"));
        return roomid;
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A screen of the app to open others from. */
    protected static FragmentActivity host() {
        return opened(Robolectric.buildActivity(FragmentActivity.class)).get();
    }

    private static <T extends Activity> ActivityController<T> opened(ActivityController<T> screen) {
        screens.add(screen.setup());
        return screen;
    }

    /** Opens the club chat room on its init data, as the club list does. */
    protected static ClubAvPublicActivity open(String data) throws ClassNotFoundException {
        FragmentActivity host = host();
        IntentNavigator.openClubAvPublic(host, data);
        return next(host);
    }

    /** Opens the club's chat room, as the club list does. */
    protected static ClubAvPublicActivity openChatRoom(String roomid) throws Exception {
        return open(JsonUtils.toJson(await(ClubApi.getClubInit(roomid))));
    }

    protected static ClubInfoActivity openInfo(String roomid) throws ClassNotFoundException {
        FragmentActivity host = host();
        IntentNavigator.openClubInfo(host, roomid);
        return next(host);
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
        return (T) opened(Robolectric.buildActivity(type, intent)).get();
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

    /** The row at position of the list on screen (the first RecyclerView of the activity), laid out. */
    protected static View row(Activity activity, int position) {
        return row(firstList(activity.getWindow().getDecorView()), position);
    }

    /** The row at position of list, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView firstList(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** Whether a toast with text was shown in this test. */
    protected static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }
}
