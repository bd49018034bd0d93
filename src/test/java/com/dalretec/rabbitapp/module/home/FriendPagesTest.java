/*
 * Covers a person's pages: the video page, user search, the details page and the posts tab. The
 * person is created and logged in first, so their avatar, signature, album and posts are saved as
 * that user. Then the viewing account logs in and opens the pages. Many pages ignore a second tap
 * within a second, so the test sleeps on the wall clock between taps that must both count.
 * Activity starts are read with started, each of which takes one queued start. A call button
 * counts as working if it starts a screen or the server answers with a toast; assertCallPlaced
 * then drains the queued starts so later checks see only new ones.
 */
package com.dalretec.rabbitapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.apppublicmodule.module.report.ReportReasonActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.data.model.LabelInfo;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.rabbitapp.dialog.gift.GiftShopDialog;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.dynamic.DynamicDetailActivity;
import com.dalretec.rabbitapp.module.mine.ManagePhotoActivity;
import com.dalretec.rabbitapp.module.mine.PhotoViewActivity;
import com.dalretec.rabbitapp.web.BrowserActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import app.user.ClubApi;
import app.user.UserRepository;
import cn.valtaren.xianyu.R;
import io.reactivex.android.plugins.RxAndroidPlugins;
import storage.UserDataStore;

/** A person's pages: photos and video, search, and the details page. */
public class FriendPagesTest extends HomeTest {

    @Test
    public void theVideoPagePagesThePhotosPlaysAndLeadsOn() throws Exception {
        // Vera is logged in when she is created, so the avatar video and the album below are saved
        // as hers.
        LoginInfo vera = person("13900000401", "Vera", 2);
        UserRepository.updateUserInfo("https://img.example/vera-still.png", "https://img.example/vera.mp4").blockingGet();
        album("https://img.example/vera-1.png", "https://img.example/vera-2.png");
        MainActivity main = openMain("13800000401", 1);
        grantCallPermissions();

        tap(row(firstPage(main), "Vera"));
        FriendVideoActivity page = open(started(FriendVideoActivity.class), FriendVideoActivity.class);
        // Three pages: the avatar video, then the two album photos. So index 0 holds the video and
        // index 2 holds the second photo.
        idleUntil(5, () -> page.photoVideoAdapter.getData().size() == 3);
        // The avatar video first, then the album; the strip follows the pager.
        assertEquals("https://img.example/vera.mp4", page.photoVideoAdapter.getData().get(0).realmGet$avatar_video());
        assertEquals("https://img.example/vera-2.png", page.photoVideoAdapter.getData().get(2).realmGet$src());
        assertEquals(View.VISIBLE, page.friendVieorlview.getVisibility());

        // Sound on and off; a tap on the playing page pauses it, the next resumes it. The page takes
        // one tap a second (of the wall clock).
        assertNotNull(page.currentVideoView);
        tap(page.iv_mute);
        assertTrue(page.iv_mute.isSelected());
        // 1100 ms is a little over the one-second gap the page needs between taps, so the second
        // mute tap is not ignored.
        Thread.sleep(1100);
        tap(page.iv_mute);
        assertFalse(page.iv_mute.isSelected());
        // The view holder at position 0 is the playing video page, and its picture view is the tap
        // target for pausing.
        View shown = page.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        tap(shown.findViewById(R.id.iv_view_pic));
        assertEquals(View.VISIBLE, page.playIcon.getVisibility());
        tap(shown.findViewById(R.id.iv_view_pic));
        assertEquals(View.GONE, page.playIcon.getVisibility());

        // The header and "more" lead to the details; two taps within a second count once.
        Thread.sleep(1100);
        // performClick is used on purpose so that both clicks land well within one second; only
        // the header's start should be queued.
        page.rlHander.performClick();
        page.findViewById(R.id.more_detail_tv).performClick();
        assertEquals(vera.realmGet$userid(), started(FriendDetailsActivity.class).getStringExtra("friendid"));
        // The first started call took the single queued start, so nothing is left. This is what
        // shows the second click was ignored.
        assertEquals(null, started(FriendDetailsActivity.class));
        Thread.sleep(1100);
        tap(page.findViewById(R.id.more_detail_tv));
        assertEquals(vera.realmGet$userid(), started(FriendDetailsActivity.class).getStringExtra("friendid"));
        // Opening the details from "more" also finishes the video page.
        assertTrue(page.isFinishing());

        // "开始约会" places a video call, and is not offered on one's own page.
        assertTrue(page.ivVido.getText().toString().startsWith("开始约会"));
        Thread.sleep(1100);
        // The sleep before this is needed because the last tap was less than a second ago.
        assertCallPlaced(page.ivVido);
        // The viewer's own id is passed directly, so the page is the viewer's own. That account
        // has no album or video, which leaves only the avatar page.
        FriendVideoActivity mine = open(new Intent().putExtra("friendid", UserDataStore.getInstance().getLoginInfo().realmGet$userid()),
                FriendVideoActivity.class);
        idleUntil(5, () -> mine.photoVideoAdapter.getData().size() > 0);
        assertEquals(View.GONE, mine.ivVido.getVisibility());
        // With no album and no video, the avatar is the one page.
        assertEquals(1, mine.photoVideoAdapter.getData().size());
        assertEquals(View.GONE, mine.friendVieorlview.getVisibility());
    }

    @Test
    public void searchOpensTheUserWithThatId() throws Exception {
        LoginInfo vera = person("13900000411", "Vera", 2);
        MainActivity main = openMain("13800000411", 1);
        tap(home(main).btnSearch);
        SearchActivity search = open(started(SearchActivity.class), SearchActivity.class);

        // An empty id field only toasts the input prompt, and no request is made.
        tap(search.btnSearch);
        assertEquals(search.getString(R.string.input_correct_userid_please), ShadowToast.getTextOfLatestToast());
        search.etUserid.setText("999999");
        tap(search.btnSearch);
        // A well-formed id that no user has gets the not-found toast once the server answers.
        idleUntil(5, () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        search.etUserid.setText(vera.realmGet$userid());
        tap(search.btnSearch);
        // The details page opens only after the server confirms the user exists, so the test waits
        // for the start before reading it.
        idleUntil(5, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(vera.realmGet$userid(), started(FriendDetailsActivity.class).getStringExtra("friendid"));
    }

    @Test
    public void theDetailsPageShowsTheUserAndItsActionsWork() throws Exception {
        LoginInfo vera = person("13900000421", "Vera", 2);
        UserRepository.updateSignature("Tea and books").blockingGet();
        album("https://img.example/vera-1.png");
        // The stub awards Vera one medal. Its title is what the medal header must show, and its
        // item must link to her medal page.
        stub.awardMedals(vera.realmGet$userid(), "荣誉勋章", "1枚", "新星", "https://img.example/star.png");
        // logInAs only logs in, and launch opens the main activity afterwards, so the viewer's
        // album can be saved in between.
        LoginInfo me = logInAs("13800000421", 1);
        album("https://img.example/me-1.png");
        MainActivity main = launch();
        grantCallPermissions();
        String veraId = vera.realmGet$userid();

        // A page without a user id says so and closes.
        FriendDetailsActivity none = open(new Intent(), FriendDetailsActivity.class);
        assertEquals(none.getString(R.string.param_error), ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        tap(row(firstPage(main), "Vera"));
        FriendDetailsActivity page = open(started(FriendDetailsActivity.class), FriendDetailsActivity.class);
        // The details pager's first child is the gift view, which wraps the info view; the posts
        // view is child 1.
        FriendInfoView info = ((FriendGiftView) page.vp_content.getChildAt(0)).infoView;
        idleUntil(5, () -> "Tea and books".contentEquals(info.tvSignature.getText()));
        assertEquals("Vera", page.tvName.getText().toString());
        // The age is worked out from the birthday the fixture person carries. For example, on
        // 2024-03-03 that gives 27, and from 2024-03-04 it gives 28, the same rounding down as
        // Period.
        int age = java.time.Period.between(java.time.LocalDate.of(1996, 3, 4), java.time.LocalDate.now()).getYears();
        assertEquals(page.getString(R.string.format_age, age), page.tvGenderAge.getText().toString());
        assertEquals("1张", info.tv_num_photo.getText().toString());
        // Label item 1 is the birthday. Its name and value are joined with a space to match the
        // shown "生日 1996-03-04".
        LabelInfo birthday = (LabelInfo) ((BaseQuickAdapter<?, ?>) info.rv_label.getAdapter()).getItem(1);
        assertEquals("生日 1996-03-04", birthday.realmGet$name() + " " + birthday.realmGet$value());
        // The medals the server names, each leading to the medal page.
        assertEquals("荣誉勋章", info.medalTitle.getText().toString());
        tap(info.rvMedals.findViewHolderForAdapterPosition(0).itemView);
        // The medal link carries Vera's id as the userid query parameter.
        assertEquals("https://app.example/user/medals.php?userid=" + veraId, started(BrowserActivity.class).getStringExtra("url"));

        // Following moves the fan count and the server's lists; it never goes below 0.
        tap(page.mBtnFollow);
        // The fan count animates, so the test waits on the growing value rather than reading the
        // text.
        idleUntil(5, () -> page.givFansValue.getGrowing().getValue() == 1);
        assertEquals(1, page.givFansValue.getGrowing().getValue());
        assertTrue(stub.followers(veraId).contains(me.realmGet$userid()));
        // A second tap unfollows, and the count returns to 0 rather than going below.
        tap(page.mBtnFollow);
        idleUntil(5, () -> page.givFansValue.getGrowing().getValue() == 0);
        assertFalse(stub.followers(veraId).contains(me.realmGet$userid()));

        tap(page.btnChat);
        assertEquals(veraId, started(P2PMessageActivity.class).getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        // The chat start was just taken with started, so assertCallPlaced only sees what the video
        // button starts.
        assertCallPlaced(page.btnVideo);
        tap(page.btn_greet_loog);
        idleUntil(5, () -> "私信".contentEquals(page.btn_greet_loog.getText()));
        assertTrue(recentOf(vera).contains("你好"));
        tap(page.findViewById(R.id.btn_gift));
        // Only the presence of a gift dialog fragment is checked; nothing is bought.
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GiftShopDialog));

        // Another's photo opens the viewer.
        tap(info.rv_photo.findViewHolderForAdapterPosition(0).itemView);
        assertNotNull(started(PhotoViewActivity.class));

        // "More": report with a reason, block after a confirm, unblock.
        tap(page.findViewById(R.id.iv_title_right));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报"));
        ReportReasonActivity report = open(started(ReportReasonActivity.class), ReportReasonActivity.class);
        // The reason list's position 2 is zero-based; the report the server stores has type 3 for
        // it.
        report.reasonList.setItemChecked(2, true);
        tap(withText(report.getWindow().getDecorView(), "提交"));
        idleUntil(5, () -> !stub.reports().isEmpty());
        assertEquals(3, stub.reports().get(0).get("type").getAsInt());
        assertEquals(veraId, stub.reports().get(0).get("userid").getAsString());

        tap(page.findViewById(R.id.iv_title_right));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑"));
        // Choosing block only shows a confirm, and nothing is stored until its positive button is
        // pressed.
        assertFalse(stub.blocked(me.realmGet$userid()).contains(veraId));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The page knows the block once the server's answer is back, not when the server keeps it.
        idleUntil(5, () -> "加入黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the success toast shows, the stub must hold Vera in the viewer's block list.
        assertTrue(stub.blocked(me.realmGet$userid()).contains(veraId));
        tap(page.findViewById(R.id.iv_title_right));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消拉黑"));
        idleUntil(5, () -> "移除黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stub.blocked(me.realmGet$userid()).contains(veraId));

        // One's own page offers edit, and its album's first slot adds photos.
        FriendDetailsActivity own = open(new Intent().putExtra("friendid", me.realmGet$userid()), FriendDetailsActivity.class);
        FriendInfoView ownInfo = ((FriendGiftView) own.vp_content.getChildAt(0)).infoView;
        // The photo adapter is set only after the user loads, so the own page waits for it before
        // tapping slot 0.
        idleUntil(5, () -> ownInfo.rv_photo.getAdapter() != null);
        assertEquals(View.GONE, own.mBottomBar.getVisibility());
        assertEquals(own.getString(R.string.edit), ((android.widget.TextView) own.mTitleBar.findViewById(R.id.tv_title_right)).getText().toString());
        tap(ownInfo.rv_photo.findViewHolderForAdapterPosition(0).itemView);
        assertNotNull(started(ManagePhotoActivity.class));
    }

    @Test
    public void aPersonsPostsShowOnTheirPageAndATapOpensOne() throws Exception {
        LoginInfo vera = person("13900000431", "Vera", 2);
        // Both posts are added while Vera is logged in, "second" last, so the list shows it first.
        ClubApi.getService().addBlog("first", "https://img.example/p1.png", "", 0).blockingGet();
        ClubApi.getService().addBlog("second", "https://img.example/p2.png", "", 0).blockingGet();
        logInAs("13800000431", 1);
        // Clears any RxAndroid scheduler hooks installed earlier, before the details page starts
        // its loads.
        RxAndroidPlugins.reset();
        FriendDetailsActivity page = open(new Intent().putExtra("friendid", vera.realmGet$userid()), FriendDetailsActivity.class);
        // The posts header switches the pager to child 1, the posts view that is read on the next
        // line.
        tap(page.findViewById(R.id.rl_dynamic));
        FriendDynamicView posts = (FriendDynamicView) page.vp_content.getChildAt(1);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) posts.rvDynamic.getAdapter();
        // The post count in the header is read only after both posts have loaded.
        idleUntil(5, () -> adapter.getData().size() == 2);
        assertEquals("2", page.tv_dynamic_num.getText().toString());
        assertEquals("second", ((DynamicModel) adapter.getData().get(0)).realmGet$description());

        tap(posts.rvDynamic.findViewHolderForAdapterPosition(1).itemView);
        idleUntil(5, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = started(DynamicDetailActivity.class);
        // Row 1 is the older post, "first". The detail page gets its position and the serialized
        // posts as extras.
        assertEquals(1, detail.getIntExtra("position", -1));
        assertTrue(detail.getStringExtra("data").contains("first"));
    }

    /** Saves the album of whoever is logged in, as the photo manager does. */
    private static void album(String... urls) {
        // Builds the album JSON by hand, with order counting from 1 and every status "0". For
        // example, two URLs a and b give
        // [{"url":"a","order":1,"status":"0"},{"url":"b","order":2,"status":"0"}]. With no URLs it
        // gives "[]".
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < urls.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"url\":\"").append(urls[i]).append("\",\"order\":").append(i + 1)
                    .append(",\"status\":\"0\"}");
        }
        UserRepository.updateAlbum(json.append(']').toString()).blockingGet();
    }

    /**
     * Camera and microphone must be granted, or a call button would stop at a permission request
     * instead of placing the call.
     */
    private static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** A tap on button places a call: a call screen opens, or the server's answer to the call shows. */
    private static void assertCallPlaced(View button) throws InterruptedException {
        // The toast is reset first, so a toast left over from an earlier step cannot satisfy the
        // wait below.
        ShadowToast.reset();
        tap(button);
        idleUntil(10, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        // Drains every queued activity start, so started calls made later in the test only see
        // starts that come after this call.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the call screen is the calls area's
        }
    }
}
