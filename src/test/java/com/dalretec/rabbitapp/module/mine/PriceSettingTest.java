/*
 * Drives the price settings screen from the mine tab through the video-verification gate. Before
 * verification, a price row opens a popup that leads to the verification screen. While the
 * uploaded clip is under review, the row only shows a waiting notice. Once the stub approves it,
 * the rate list opens, and the chosen rate reaches both the stub's profile and the local user.
 * reloadUser runs after each server-side change so the stored account holds the new state before
 * the next tap.
 */
package com.dalretec.rabbitapp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.rabbitapp.dialog.BeautyTipsConfirmDialog;
import com.dalretec.rabbitapp.module.face.RealVerifyAct;
import com.dalretec.rabbitapp.ui.activity.PriceItemActivity;
import com.dalretec.rabbitapp.ui.activity.PriceSettingActivity;

import app.user.UserRepository;
import cn.valtaren.xianyu.R;
import io.reactivex.observers.TestObserver;
import user.VerifyApi;

public class PriceSettingTest extends MineScreenTest {

    @Test
    public void pricesAreSetOnceTheVideoIsVerified() throws Exception {
        MineFragment mine = startOnMineTab("13800000061");
        tapRow(mine.getView(), "charge_set_up");
        PriceSettingActivity prices = next(PriceSettingActivity.class);
        assertEquals("免费", ((TextView) prices.findViewById(R.id.tv_video_answer)).getText().toString());
        // not verified: the notice leads to the verification
        tap(prices.findViewById(R.id.ll_video_answer));
        // The notice is a popup window rather than a dialog, so it is taken as the application's
        // latest popup and its button is found by its text.
        tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "去认证"));
        next(RealVerifyAct.class);

        // a clip under review: the user is asked to wait
        File clip = File.createTempFile("verify", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        // test() subscribes at once, and the wait below ends when the upload emits its first
        // value.
        TestObserver<?> upload = VerifyApi.uploadAuthVideo(clip).test();
        idleUntil(10, () -> upload.valueCount() > 0);
        reloadUser();
        // The voice row is gated like the video row: with review pending it shows the waiting
        // notice and starts no activity.
        tap(prices.findViewById(R.id.ll_voice_answer));
        assertNotNull(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "视频认证通过即可设置收费，请耐心等待哦"));
        assertNull(started());

        // The app sees the approval only after reloadUser fetches the account again.
        stub.approveVideoVerify(login.realmGet$userid());
        reloadUser();
        tap(prices.findViewById(R.id.ll_video_answer));
        PriceItemActivity item = next(PriceItemActivity.class);
        RecyclerView rates = (RecyclerView) find(item.getWindow().getDecorView(), view -> view instanceof RecyclerView);
        // Waiting for position 3 means at least four rows are laid out, so row 2 has a view to
        // tap.
        idleUntil(10, () -> rates.getLayoutManager().findViewByPosition(3) != null);
        // a woman is first told about the beauty tools
        tapItem(rates, 2);
        // The first tap on the rate shows this tagged dialog fragment, which is why the same row
        // is tapped again after it is dismissed.
        BeautyTipsConfirmDialog tips = (BeautyTipsConfirmDialog) item.getSupportFragmentManager().findFragmentByTag("BeautyTipsConfirmDialog");
        tap(tips.getView().findViewById(R.id.btn_known));
        // Two seconds of queued main-looper work run between the dismissal and the second tap on
        // the same row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tapItem(rates, 2);
        // The local user changes asynchronously, so the wait is on its rate text before the stub's
        // copy is checked.
        idleUntil(10, () -> "20金币/分钟".equals(UserRepository.getCurrentUser().realmGet$videoRateText()));
        assertEquals("20金币/分钟", stub.profile(login.realmGet$userid()).get("video_rate_text").getAsString());
        // back on the prices, the new name shows
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(prices);
        assertEquals("20金币/分钟", ((TextView) prices.findViewById(R.id.tv_video_answer)).getText().toString());
    }

    /**
     * Fetches the account from the stub, saves it, and blocks until the fetch emits.
     */
    private void reloadUser() throws InterruptedException {
        TestObserver<UserInfo> user = UserRepository.fetchAndSaveUser(login.realmGet$userid()).test();
        idleUntil(10, () -> user.valueCount() > 0);
    }

    /**
     * Sends a down and an up event to the list at the row's centre; a row not laid out gives null
     * and fails here.
     */
    private static void tapItem(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are relative to the list, which is the frame the list expects: a row
        // at left 0, top 200, width 1080 and height 100 is hit at (540, 250).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, so the list takes it as a short press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The click the list posts runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
