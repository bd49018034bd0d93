package com.dalretec.rabbitapp.module.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.api.LiveApi;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.live.activity.AnchorLiveActivity;
import com.dalretec.rabbitapp.module.live.activity.AudienceActivity;
import com.dalretec.rabbitapp.module.live.dialog.LiveRankDialog;
import com.dalretec.rabbitapp.module.live.view.LiveInfoView;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;
import app.user.UserRepository;

import cn.valtaren.xianyu.R;
import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import com.pingan.baselibs.utils.PropertiesUtil;

import start.AppStart;
import testing.BackendTest;
import testing.Phone;

/**
 * The live rooms from the app's start, logged in; other accounts on the same stub backend act as
 * other phones would, through its HTTP and IM routes.
 */
public abstract class LiveTestBase extends BackendTest {

    /** Logs in as a complete user, boots the app from its manifest and opens the live tab. */
    protected LiveTabFragment openLiveTab(String phone) throws Exception {
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.URL_DM, stub.url());
        logIn(phone, true);
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, true);
        MainActivity main = (MainActivity) AppStart.launch();
        main.bottomNavigation.getTabAt(2).select();
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveTabFragment) {
                return (LiveTabFragment) fragment;
            }
        }
        throw new AssertionError("no live tab");
    }

    /** Goes live from the tab as a user who passed real-name auth: the room is on the air. */
    protected AnchorLiveActivity broadcast(String phone, String title) throws Exception {
        return broadcast(openLiveTab(phone), title);
    }

    protected AnchorLiveActivity broadcast(LiveTabFragment tab, String title) throws Exception {
        MultipartBody.Part front = MultipartBody.Part.createFormData("positive", "front.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1}));
        MultipartBody.Part back = MultipartBody.Part.createFormData("back", "back.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{2}));
        TestObserver<?> auth = LiveApi.submitNameAuth("张三", "110101199001011234", front, back).test();
        waitFor(5, () -> auth.valueCount() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tap(tab.btnStart);
        waitFor(5, () -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        AnchorLiveActivity anchor = next(tab.getActivity());
        ((EditText) anchor.findViewById(R.id.et_title)).setText(title);
        touch(anchor.findViewById(R.id.btn_start));
        waitFor(5, () -> anchor.findViewById(R.id.start_layout).getVisibility() == View.GONE);
        return anchor;
    }

    /** Opens the live tab and enters the first room listed. */
    protected AudienceActivity watch(String phone) throws Exception {
        LiveTabFragment tab = openLiveTab(phone);
        waitFor(5, () -> tab.viewPager.getChildCount() > 0);
        RecyclerView list = tab.viewPager.getChildAt(0).findViewById(R.id.rv_list);
        waitFor(5, () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        tap(list.getChildAt(0));
        waitFor(5, () -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        return next(tab.getActivity());
    }

    /** A room's overlay: chat, viewers, points and the buttons along the bottom. */
    protected static LiveInfoView info(Activity room) {
        ViewGroup pager = room.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof LiveInfoView) {
                return (LiveInfoView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no overlay");
    }

    /** The rows of the list dialog the room shows (ranks, viewers). */
    protected static List<String> rankRows(FragmentActivity room) {
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveRankDialog) {
                ListView list = fragment.getView().findViewById(R.id.lv_rank);
                List<String> rows = new ArrayList<>();
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    rows.add(String.valueOf(list.getAdapter().getItem(i)));
                }
                return rows;
            }
        }
        return null;
    }

    /** The user card that shows over room, once its user has loaded. */
    protected static PersonalInfoDialog loadedCard(FragmentActivity room) throws InterruptedException {
        PersonalInfoDialog[] card = new PersonalInfoDialog[1];
        waitFor(5, () -> {
            for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PersonalInfoDialog && fragment.getView() != null
                        && ((TextView) fragment.getView().findViewById(R.id.tv_nick)).getText().length() > 0) {
                    card[0] = (PersonalInfoDialog) fragment;
                }
            }
            return card[0] != null;
        });
        return card[0];
    }

    /** The userid the app is logged in as. */
    protected static String me() {
        return UserRepository.getCurrentUser().realmGet$userid();
    }

    /** The lines of a room's chat, as its list shows them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static List<String> chat(Activity room) {
        RecyclerView list = room.findViewById(R.id.msg_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            lines.add(((android.widget.TextView) holder.itemView.findViewById(R.id.tv_msg)).getText().toString());
        }
        return lines;
    }

    /** The screen that from started last, set up as Android would; null when it started none. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return (T) controller.get();
    }

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /** Drives the life of a screen that next set up: to the background and back. */
    protected static ActivityController<? extends Activity> lifecycle(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /**
     * Runs the main looper until done holds or about seconds have passed, its clock keeping pace:
     * the screens' delayed steps come due as on a device.
     */
    protected static void waitFor(int seconds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < seconds * 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Closes the rooms a test opened, as leaving them does: their polls and IM listeners end
     * before the next test.
     */
    @After
    public void leaveTheRooms() {
        for (ActivityController<? extends Activity> controller : CONTROLLERS.values()) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen already on its way out
            }
        }
        CONTROLLERS.clear();
    }

    /** What reached the peer so far, all of it. */
    protected static String seen(Peer peer) {
        try {
            peer.seen.addAll(peer.received());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return peer.seen.toString();
    }

    /** Taps the view and lets the time pass after which the screens take the next tap. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** A finger's tap: a view that takes no clicks now ignores it, as on a device. */
    protected static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts shown in a dialog's window, one per line. */
    protected static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView && view.isShown()) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the view in the dialog's window that shows text. */
    protected static void tapText(Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in\n" + texts(dialog));
        }
        tap(found);
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Another account on the same backend, as another phone reaches it: its session and its IM login. */
    protected class Peer {
        final String userid;
        private final String imtoken;
        private final Phone phone = new Phone(stub.url());
        private long since;
        /** What a test has collected of received(). */
        final List<String> seen = new ArrayList<>();

        Peer(String mobile, String nickname) throws IOException {
            post("user/verifycode.php", "mobile", base64(mobile));
            JsonObject login = post("user/register.php", "mobile", base64(mobile),
                    "verifycode", base64(stub.lastCode(mobile)), "password", base64("secret")).getAsJsonObject();
            userid = login.get("userid").getAsString();
            imtoken = login.get("imtoken").getAsString();
            post("user/update.php", "nickname", nickname, "gender", "1");
            since = im("login").getAsJsonObject().get("since").getAsLong();
        }

        /** Passes real-name auth and opens a room, as the anchor's phone does; the room's info. */
        JsonObject goLive(String title) throws IOException {
            post("nearby/live/realnameauth.php", "truename", "张三", "idnumber", "110101199001011234",
                    "positive", "front.jpg", "back", "back.jpg");
            JsonObject room = post("nearby/live/start.php", "title", title).getAsJsonObject().getAsJsonObject("liveRoom");
            im("team", "op", "join", "team", room.get("teamId").getAsString());
            return room;
        }

        JsonElement post(String path, String... pairs) throws IOException {
            return call(path, pairs);
        }

        /** An IM call as this account. */
        JsonElement im(String path, String... pairs) throws IOException {
            String[] all = new String[pairs.length + 4];
            all[0] = "accid";
            all[1] = userid;
            all[2] = "token";
            all[3] = imtoken;
            System.arraycopy(pairs, 0, all, 4, pairs.length);
            return call("stub/nim/" + path, all);
        }

        /** Sends a custom notification to the team, as the app's NimCustomMsgManager does. */
        void notifyTeam(String team, String content) throws IOException {
            im("notify", "to", team, "type", "Team", "content", content);
        }

        /** The contents of the notifications and messages that reached this account since the last look. */
        List<String> received() throws IOException {
            List<String> contents = new ArrayList<>();
            JsonArray items = im("fetch", "since", String.valueOf(since), "wait", "0").getAsJsonArray();
            for (JsonElement item : items) {
                since = Math.max(since, item.getAsJsonObject().get("seq").getAsLong());
                JsonElement content = item.getAsJsonObject().get("content");
                contents.add(content == null ? item.getAsJsonObject().get("attach").getAsString() : content.getAsString());
            }
            return contents;
        }

        private JsonElement call(String path, String... pairs) throws IOException {
            JsonObject reply = phone.post(path, pairs);
            if (reply.get("code").getAsInt() != 0) {
                throw new IOException(reply.get("code") + " " + reply.get("info"));
            }
            return reply.get("data");
        }

        private String base64(String text) {
            return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
