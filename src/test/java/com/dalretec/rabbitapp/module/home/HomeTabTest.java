/*
 * Checks the home tab against a stubbed server. Tabs come from the server: with none, a retry text
 * shows, and a tap on it loads the tabs once they are published. The first tab's list pages 20
 * people at a time, with a recommend header of five and a float ad. The second tab carries a
 * banner header. The shortcuts lead to the rank page, the call switch bar and video verification,
 * whose tip changes once the stored user has applied. Incoming messages pop up with their sender,
 * except from system accounts or teams. Some of these are fed straight to the page's message
 * observer.
 */
package com.dalretec.rabbitapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.rabbitapp.dialog.BeautyTipsConfirmDialog;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.face.RealVerifyAct;
import com.dalretec.rabbitapp.web.BrowserActivity;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import api.VideoCallApi;
import app.user.UserRepository;
import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import cn.valtaren.xianyu.R;

/** The home tab: its server tabs and lists, its shortcuts and the new-message popup. */
public class HomeTabTest extends HomeTest {

    @Test
    public void tabsFromTheServerListItsPeopleWithBannersRecommendsAndTheFloatAd() throws Exception {
        // Twenty-four people fill one page of 20 and leave 4 for the next page. "%02d" makes
        // numbers 01 to 24, so every phone number has the same length.
        for (int i = 1; i <= 24; i++) {
            person(String.format("139000002%02d", i), "P" + i, 1);
        }
        // Publishing with no arguments leaves the tab list empty, which is what brings up the
        // retry text.
        stub.publishHomeTabs();
        stub.publishBanner(2, "https://img.example/banner.png", "https://app.example/banner.html");
        stub.publishFloatAd("https://img.example/ad.png", "https://app.example/ad.html", stub.url() + "stub/ad?id=1");
        logInAs("13800000201", 1);
        MainActivity main = launch();

        // No tabs: the retry text shows; once the server names tabs, a tap loads them.
        HomeFragment home = home(main);
        idleUntil(5, () -> home.tv_fail_tips.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.tv_fail_tips.getVisibility());
        // The server now names two tabs, as key and label pairs, but the page only reloads when
        // the retry text is tapped.
        stub.publishHomeTabs("recommend", "推荐", "discovery", "发现");
        tap(home.tv_fail_tips);
        idleUntil(5, () -> list(firstPage(main)) != null && list(firstPage(main)).getData().size() > 0);
        assertEquals(2, home.tabLayout.getTabCount());
        assertEquals("发现", home.tabLayout.getTabAt(1).getText().toString());
        assertEquals(View.GONE, home.tv_fail_tips.getVisibility());

        // The first page of 20, each with nickname and avatar; scrolling to the end appends the rest.
        NewFriendListFragment page = firstPage(main);
        Friend first = list(page).getData().get(0).item;
        assertEquals(20, list(page).getData().size());
        assertEquals("P1", first.realmGet$nickname());
        assertEquals("https://img.example/P1.png", first.realmGet$avatar());
        // Scrolling to the last item starts the next page load: 20 + 4 = 24 people, with P24 last.
        scrollToEnd(page.mFriendRecycleView);
        idleUntil(5, () -> list(page).getData().size() == 24);
        assertEquals("P24", list(page).getData().get(23).item.realmGet$nickname());
        // Pulling down reloads from the first page.
        page.onRefresh();
        idleUntil(5, () -> list(page).getData().size() == 20);
        assertEquals(20, list(page).getData().size());

        // The recommend header shows 5 people, "next" the following 5.
        RecyclerView recommends = page.getView().findViewById(R.id.rv_recommend);
        assertEquals("P1", ((Friend) ((BaseQuickAdapter<?, ?>) recommends.getAdapter()).getItem(0)).realmGet$nickname());
        // "next" moves the header from P1 to P5 on to P6 to P10, so it still holds 5 people and P6
        // comes first.
        tap(page.getView().findViewById(R.id.tv_next));
        idleUntil(5, () -> "P6".equals(((Friend) ((BaseQuickAdapter<?, ?>) recommends.getAdapter()).getItem(0)).realmGet$nickname()));
        assertEquals(5, recommends.getAdapter().getItemCount());
        assertEquals("P6", ((Friend) ((BaseQuickAdapter<?, ?>) recommends.getAdapter()).getItem(0)).realmGet$nickname());

        // The float ad shows until closed.
        assertEquals(View.VISIBLE, page.floatAdView.getVisibility());
        tap(page.floatAdView.iv_close);
        assertEquals(View.GONE, page.floatAdView.getVisibility());

        // The second tab's page carries the banner the server names for it.
        home.tabLayout.getTabAt(1).select();
        // The main looper is idled so the tab switch builds the second page before its adapter is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        FriendListFragment second = (FriendListFragment) home.pagerAdapter.getItem(1);
        // The banner is added as the second list's only header, and the people list under it is
        // still a full page of 20.
        idleUntil(5, () -> list(second) != null && list(second).getHeaderLayoutCount() == 1);
        assertTrue(list(second).getHeaderLayout().getChildAt(0) instanceof Banner);
        assertEquals(20, list(second).getData().size());
    }

    @Test
    public void shortcutsOpenRankVideoSettingAndVerification() throws Exception {
        LoginInfo me = logInAs("13800000202", 2);
        // The user has turned calls off.
        app.user.PriceApi.updateCallSettings(null, 2, null, null).blockingGet();
        MainActivity main = launch();
        HomeFragment home = home(main);

        tap(home.btnRank);
        assertEquals("https://app.example/user/topusers.php", started(BrowserActivity.class).getStringExtra("url"));

        // The bar shows while calls are off; a woman sees the beauty tips once, then the bar turns calls on.
        idleUntil(5, () -> home.rl_video_setting.getVisibility() == View.VISIBLE);
        tap(home.rl_video_setting);
        // The tips dialog is found among the main activity's fragments, and tapping its button
        // means the next bar tap goes straight to the setting.
        BeautyTipsConfirmDialog tips = (BeautyTipsConfirmDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BeautyTipsConfirmDialog).findFirst().get();
        tap(tips.getView().findViewById(R.id.btn_known));
        tap(home.rl_video_setting);
        idleUntil(5, () -> home.rl_video_setting.getVisibility() == View.GONE);
        assertEquals(main.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        // The stub stores the new setting with callaccept 1 for this user, which the bar's
        // disappearance goes with.
        assertEquals(1, stub.settings(me.realmGet$userid()).get("callaccept").getAsInt());

        // The verify tip opens verification, or says the user has applied already.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertEquals(View.VISIBLE, home.layoutVideoVerifyTip.getVisibility());
        tap(home.layoutVideoVerifyTip);
        assertNotNull(started(RealVerifyAct.class));
        // The user applies (a clip sent for review), and the app learns it before the tip goes.
        MultipartBody.Part clip = MultipartBody.Part.createFormData("video", "verify.mp4",
                RequestBody.create(MediaType.parse("video/mp4"), new byte[]{1}));
        TestObserver<UserInfo> applied = ApiGenerator.getApi(VideoCallApi.class).uploadVideoVerify(clip)
                .flatMap(done -> UserRepository.fetchAndSaveUser(me.realmGet$userid())).test();
        idleUntil(5, () -> applied.valueCount() > 0);
        tap(home.layoutVideoVerifyTip);
        assertEquals("您已申请过认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMessageFromAnotherAccountPopsUpWithItsSenderAndCount() throws Exception {
        LoginInfo lily = person("13900000203", "Lily", 1);
        MainActivity main = openMain("13800000203", 2);
        HomeFragment home = home(main);
        // The receiving account's id is read from the stored login, since openMain logs it in.
        String me = storage.UserDataStore.getInstance().getLoginInfo().realmGet$userid();
        sendMessage(lily, me, "hi");
        idleUntil(10, () -> home.pop_msg_view.getVisibility() == View.VISIBLE);
        assertNotNull(withText(home.pop_msg_view, "Lily"));
        assertNotNull(withText(home.pop_msg_view, "1"));

        // Nothing pops up for the system accounts, nor for a team.
        home.pop_msg_view.resetData();
        // These messages are fed straight to the observer rather than sent, so each is judged only
        // by its session id and type.
        for (String system : new String[]{"1000", "10000", "10001", "10003"}) {
            home.messageObserver.onEvent(Collections.singletonList(message(system, SessionTypeEnum.P2P, lily)));
        }
        home.messageObserver.onEvent(Collections.singletonList(message("team-1", SessionTypeEnum.Team, lily)));
        // Idling runs any UI work the observer posted, so the GONE check cannot pass just because
        // nothing has run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.pop_msg_view.getVisibility());
    }

    private static IMMessage message(String session, SessionTypeEnum type, LoginInfo from) {
        // A random UUID keeps each built message distinct. The sender is the given account's id,
        // and the session id and type are taken as given.
        return new IMMessage(UUID.randomUUID().toString(), session, type, MsgTypeEnum.text, from.realmGet$userid(), System.currentTimeMillis());
    }

    private static void scrollToEnd(RecyclerView recycler) {
        // The last adapter position includes any header items, so it is always the list's real
        // end. The idle then lets the scroll trigger the next page load.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
