package com.dalretec.rabbitapp.module.msg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.mine.view.MineBaseView;
import com.google.gson.JsonArray;
import com.pingan.baselibs.utils.PropertiesUtil;

import java.util.UUID;

import org.junit.Before;
import org.robolectric.Robolectric;

import app.user.UserRepository;
import start.AppStart;
import testing.BackendTest;

/**
 * The messages area's tests: a second account, the peer, talks to the app's user through the stub
 * backend's IM routes, as the peer's own app would.
 */
public abstract class MessagesTest extends BackendTest {
    /** The app's user, once startMain has logged in. */
    protected LoginInfo me;

    @Before
    public void pointTheAppAtTheBackend() {
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.URL_DM, stub.url());
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, true);
    }

    /** A complete account named nickname; register the peer before the app's user logs in. */
    protected LoginInfo peer(String phone, String nickname) {
        LoginInfo login = register(phone, "secret");
        UserRepository.updateProfile(nickname, "1993-03-03", 1, "", "", "", "").blockingGet();
        return login;
    }

    /** The app's user, logged in and complete, booted from the start into MainActivity. */
    protected Activity startMain(String phone) throws Exception {
        me = logIn(phone, true);
        return AppStart.launch();
    }

    /** The mine tab's menu row of that tag, once the tab has shown it. */
    protected MineBaseView mineRow(MainActivity main, String tag) throws InterruptedException {
        main.bottomNavigation.getTabAt(4).select();
        MineBaseView[] row = new MineBaseView[1];
        idleUntil(10, () -> (row[0] = find(main.getWindow().getDecorView(), tag)) != null);
        return row[0];
    }

    private static MineBaseView find(View root, String tag) {
        if (root instanceof MineBaseView && tag.equals(((MineBaseView) root).menuEntity.getTag())) {
            return (MineBaseView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            MineBaseView found = find(((ViewGroup) root).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Sends an IM message of msgType (text, custom) from the peer to the account to. */
    protected void imSend(LoginInfo from, String to, String msgType, String content, String attach) {
        im(from, "send", "to", to, "type", "P2P", "id", UUID.randomUUID().toString(), "msgType", msgType,
                "content", content, "attach", attach);
    }

    /** The peer's history with session, oldest first, as the stub holds it. */
    protected JsonArray imHistory(LoginInfo who, String session) {
        return im(who, "history", "session", session, "type", "P2P", "limit", "100").getAsJsonArray("data");
    }

    /** Starts the activity that from asked for, as Android would. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown TextView under root whose text is text; null if none. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
