package com.dalretec.rabbitapp.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import org.junit.Before;
import org.robolectric.Robolectric;

import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.blogs.BlogMineActivity;
import com.pingan.baselibs.utils.PropertiesUtil;

import app.user.ClubApi;
import io.reactivex.android.plugins.RxAndroidPlugins;
import start.AppStart;
import testing.BackendTest;
import utils.FastClickGuard;

/** The posts area's tests: posts made by other accounts, and the app started to its posts tab. */
public abstract class PostsBackendTest extends BackendTest {

    @Before
    public void pointTheAppAtTheBackend() {
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.URL_DM, stub.url());
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, true);
    }

    /** FastClickGuard keeps the last tap across screens, while the test's clock stands. */
    protected static void forgetLastTap() throws ReflectiveOperationException {
        Field lastClick = FastClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /** Registers phone and publishes a post as that account, as the publish screens do. */
    protected void postAs(String phone, String description, String pictures, String video, int locked) {
        register(phone, "secret");
        post(description, pictures, video, locked);
    }

    /** Publishes a post from phone's own device: that account's own login, while the app stays logged in. */
    protected void postFromPhone(String phone, String description) throws IOException {
        HttpURLConnection login = form("user/login.php", null, "mobile=" + encoded(phone) + "&password=" + encoded("secret"));
        String session = login.getHeaderField("Set-Cookie").split(";")[0];
        form("nearby/blogs/add.php", session, "description=" + URLEncoder.encode(description, "UTF-8") + "&locked=0");
    }

    private static String encoded(String value) throws IOException {
        return URLEncoder.encode(Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)), "UTF-8");
    }

    private HttpURLConnection form(String path, String cookie, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(stub.url() + path).openConnection();
        connection.setDoOutput(true);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        connection.getInputStream().close();
        return connection;
    }

    /** Publishes a post as the account logged in now. */
    protected static void post(String description, String pictures, String video, int locked) {
        ClubApi.getService().addBlog(description, pictures, video, locked).blockingGet();
    }

    /** Starts the app as a logged-in user and opens the posts tab. */
    protected DynamicFragment openPostsTab() throws Exception {
        return postsTab(startMain());
    }

    protected static MainActivity startMain() throws Exception {
        return (MainActivity) AppStart.launch();
    }

    protected static DynamicFragment postsTab(MainActivity main) {
        main.bottomNavigation.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DynamicFragment) {
                return (DynamicFragment) fragment;
            }
        }
        throw new AssertionError("no posts tab");
    }

    /** Opens my posts (BlogMineActivity, which nothing in the app opens); from here results come back on the main looper, as on a device. */
    protected static BlogMineActivity startMine() {
        RxAndroidPlugins.reset();
        return Robolectric.buildActivity(BlogMineActivity.class).setup().get();
    }

    /** Taps the post at position of the tab's first list and sets up the detail that opens. */
    protected static DynamicDetailActivity openDetail(DynamicFragment tab, int count, int position) throws InterruptedException {
        DynamicListView list = (DynamicListView) tab.viewPager.getChildAt(0);
        idleUntil(5, () -> list.adapter.getData().size() == count);
        list.mFriendRecycleView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleUntil(5, () -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        DynamicDetailActivity detail = next(tab.getActivity(), DynamicDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /** The page of the detail's post at position. */
    protected static View page(DynamicDetailActivity detail, int position) {
        return detail.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on view; a second one soon after makes a double tap. */
    protected static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the view showing text under root, as in a dialog or an action sheet. */
    protected static void tapText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The post as the stub now holds it, seen by the account logged in now. */
    protected static DynamicModel onStub(String blogid) {
        return ClubApi.getService().getBlogDetail(blogid).blockingGet().data.blog;
    }

    /** The intent of the activity that next set up last. */
    protected static Intent started;

    /** Sets up the activity that from started last, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        started = intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
