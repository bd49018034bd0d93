package com.dalretec.apppublicmodule.module.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.login.LoginScreensTest;
import com.dalretec.rabbitapp.module.mine.view.MineBaseView;
import com.pingan.baselibs.utils.PropertiesUtil;

import io.realm.Realm;

/**
 * The pay, share and update tests: a complete user starts the app and reaches MainActivity, from
 * where the screens are opened as the app opens them.
 */
public abstract class PayScreensTest extends LoginScreensTest {

    protected LoginInfo login;

    /** The coins the app kept on the device would outlive the test: the next test starts without. */
    @After
    public void forgetCoins() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.delete(MyAccount.class));
        realm.close();
    }

    /** Logs phone in as a complete user who has agreed to the terms and starts the app. */
    protected MainActivity startLoggedIn(String phone) throws Exception {
        login = logIn(phone, true);
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, true);
        return (MainActivity) startApp();
    }

    /** Opens the mine tab and taps its menu row tag, once the menu has come from the backend. */
    protected static void tapMineRow(MainActivity main, String tag) throws InterruptedException {
        main.bottomNavigation.getTabAt(4).select();
        View[] row = new View[1];
        idleUntil(10, () -> (row[0] = find(main.getWindow().getDecorView(), tag)) != null);
        tap(row[0]);
    }

    private static View find(View view, String tag) {
        if (view instanceof MineBaseView && tag.equals(((MineBaseView) view).menuEntity.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether the app has shown a toast of text since the last check, waiting for it a while; other
     * toasts (a screen left by an earlier test may still be polling) don't count.
     */
    protected static boolean toasted(String text) throws InterruptedException {
        idleUntil(10, () -> ShadowToast.showedToast(text));
        boolean shown = ShadowToast.showedToast(text);
        ShadowToast.reset();
        return shown;
    }

    /** Taps the list's row at position with a finger's down and up, as the item listeners read it. */
    protected static void tapItem(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
