/*
 * End-to-end tests of the post detail screen, built on PostsBackendTest. Posts are made with
 * postAs or post, the posts tab is opened, and openDetail opens DynamicDetailActivity from a grid
 * cell. Each page of the detail is a row of its RecyclerView, read through page or swiped to with
 * showPage. Assertions check the page's counts, its video frame and its buttons, then the stub
 * backend or the app's API for what the server recorded. The tests cover view counts and paging,
 * double-tap praise, a paid unlock, following, gifting, calling and opening the author, reporting
 * and blocking, and deleting one's own post.
 */
package com.dalretec.rabbitapp.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.apppublicmodule.module.report.ReportReasonActivity;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.rabbitapp.dialog.gift.GiftShopDialog;
import com.dalretec.rabbitapp.module.dynamic.wxplayer.WxPlayer;
import com.dalretec.rabbitapp.module.home.FriendDetailsActivity;
import com.netease.nim.nertc.view.NertcCallActivity;

import api.PayApi;
import app.user.ClubApi;
import cn.valtaren.xianyu.R;

/** The post detail, opened from the posts tab's grid. */
public class PostDetailTest extends PostsBackendTest {

    @Test
    public void gridTapOpensTheDetailAndSwipingRefreshesEachPage() throws Exception {
        postAs("13900000101", "a video", "http://p/cover.jpg", "http://p/v.mp4", 0);
        postAs("13900000102", "two pictures", "http://p/a.jpg,http://p/b.jpg", "", 0);
        logIn("13900000103", true);
        post("mine", "http://p/m.jpg", "", 0);
        DynamicFragment tab = openPostsTab();
        DynamicDetailActivity detail = openDetail(tab, 3, 1);
        // Page 1 is the two-picture post, so the title shows its picture position "1/2".
        assertEquals("two pictures", ((TextView) page(detail, 1).findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("1/2", detail.tv_title_name.getText().toString());
        // Viewed twice: by the grid's tap, then by the page the detail opened at.
        TextView views = page(detail, 1).findViewById(R.id.tv_browse);
        idleUntil(5, () -> "2".equals(views.getText().toString()));
        assertEquals("2", views.getText().toString());

        // Page 2 is the video post. Only the swipe viewed it, so its count is 1, and the picture
        // counter is hidden there.
        View video = showPage(detail, 2);
        idleUntil(5, () -> "1".equals(((TextView) video.findViewById(R.id.tv_browse)).getText().toString()));
        assertEquals("1", ((TextView) video.findViewById(R.id.tv_browse)).getText().toString());
        assertEquals(View.GONE, detail.tv_title_name.getVisibility());
        // The player is the first child the page adds to fl_video.
        DynamicVideoLayout player = (DynamicVideoLayout) ((ViewGroup) video.findViewById(R.id.fl_video)).getChildAt(0);
        // No media plays here: the player has the address and is preparing it.
        assertEquals(WxPlayer.STATE_PREPARING, player.videoView.getCurrentPlayState());

        // A post gone from the server since the list loaded is not opened.
        DynamicListView list = (DynamicListView) tab.viewPager.getChildAt(0);
        // Deletes the post with id 3 on the server while the list still holds it at position 0, as
        // mine, the last post made.
        ClubApi.getService().deleteBlog("3").blockingGet();
        // The toasts are reset so that the check below sees only the toast from this open.
        ShadowToast.reset();
        list.openDynamicDetail(list.adapter.getItem(0), 0);
        idleUntil(5, () -> ShadowToast.showedToast("动态不存在"));
        assertTrue(ShadowToast.showedToast("动态不存在"));
    }

    @Test
    public void doubleTapPraisesWithTheHeart() throws Exception {
        postAs("13900000111", "likeable", "http://p/l.jpg", "", 0);
        logIn("13900000112", true);
        DynamicDetailActivity detail = openDetail(openPostsTab(), 1, 0);
        List<View> hearts = new ArrayList<>();
        // Collects every view added to iv_praise_anim, one per heart. Removals are ignored, so a
        // heart that has already gone is still counted.
        detail.iv_praise_anim.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hearts.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The two taps on the list make the double tap that praises the shown page.
        tap(detail.recyclerView);
        tap(detail.recyclerView);
        TextView count = page(detail, 0).findViewById(R.id.tv_praises);
        idleUntil(5, () -> "1".equals(count.getText().toString()));
        assertEquals("1", count.getText().toString());
        assertEquals(1, hearts.size());
        // onStub("1") reads post 1 from the stub backend, whose praise count is now 1.
        assertEquals(1, onStub("1").realmGet$praises());
    }

    @Test
    public void lockedPostUnlocksForTwentyGold() throws Exception {
        // The last argument 1 makes the post paid, so its page adds no player until it is
        // unlocked.
        postAs("13900000121", "paid", "http://p/c.jpg", "http://p/paid.mp4", 1);
        String me = logIn("13900000122", true).realmGet$userid();
        DynamicDetailActivity detail = openDetail(openPostsTab(), 1, 0);
        ViewGroup video = page(detail, 0).findViewById(R.id.fl_video);
        assertEquals(0, video.getChildCount());

        // The first try, with no gold, ends in the not-enough-gold dialog.
        confirmUnlock(detail);
        idleUntil(5, () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals(detail.getString(R.string.gold_not_enough),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        // 30 gold are credited, and the 20-gold unlock leaves 10 on the account, as checked below.
        stub.credit(me, 30);
        ShadowToast.reset();
        confirmUnlock(detail);
        idleUntil(5, () -> ShadowToast.showedToast("解锁成功"));
        assertTrue(ShadowToast.showedToast("解锁成功"));
        assertEquals(10, ApiGenerator.getApi(PayApi.class).getMyAccount("").blockingGet().data.gold);
        // Once unlocked, the page adds the player to fl_video.
        assertEquals(1, ((ViewGroup) page(detail, 0).findViewById(R.id.fl_video)).getChildCount());
    }

    private static void confirmUnlock(DynamicDetailActivity detail) {
        // The tap on the locked page opens the unlock alert. The alert is read after 400 ms of
        // looper time, and its positive button confirms the 20-gold cost.
        tap(detail.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定花费20金币，解锁该动态吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The detail of the posts tab: my post first, then the one the author posted before it. */
    private DynamicDetailActivity myPostThenAnothers(String author, String me) throws Exception {
        postAs(author, "by the author", "http://p/a.jpg", "", 0);
        logIn(me, true);
        post("my own", "http://p/m.jpg", "", 0);
        // Page 0 is my own post and page 1 the author's, as the tests that use this helper rely
        // on.
        return openDetail(openPostsTab(), 2, 0);
    }

    @Test
    public void followingTheAuthorHidesTheIconButOwnPostsHaveNone() throws Exception {
        DynamicDetailActivity detail = myPostThenAnothers("13900000131", "13900000132");
        // My own post shows no follow icon.
        assertEquals(View.GONE, page(detail, 0).findViewById(R.id.iv_focus).getVisibility());
        View author = showPage(detail, 1);
        author.findViewById(R.id.iv_focus).performClick();
        String followed = detail.getString(R.string.follow_success);
        idleUntil(5, () -> ShadowToast.showedToast(followed));
        assertTrue(ShadowToast.showedToast(followed));
        assertEquals(View.GONE, author.findViewById(R.id.iv_focus).getVisibility());
        // Following from page 1 hides the icon there, and the stub records isfollowed as 1 for
        // post 1.
        assertEquals(1, onStub("1").realmGet$isfollowed());
    }

    @Test
    public void giftCallAndProfileOfTheAuthor() throws Exception {
        DynamicDetailActivity detail = myPostThenAnothers("13900000141", "13900000142");
        page(detail, 0).findViewById(R.id.rl_option).performClick();
        // rl_option on my own post only toasts that a user cannot call themselves.
        assertTrue(ShadowToast.showedToast("亲，不可以呼叫自己哦~"));

        View author = showPage(detail, 1);
        author.findViewById(R.id.iv_gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gift tap leaves GiftShopDialog as the detail's first fragment.
        assertTrue(detail.getSupportFragmentManager().getFragments().get(0) instanceof GiftShopDialog);
        author.findViewById(R.id.iv_face).performClick();
        assertEquals(FriendDetailsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Camera and mic are granted before the call tap. The call screen is started through the
        // application, not the detail, so it is looked for there.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        author.findViewById(R.id.rl_option).performClick();
        idleUntil(10, () -> shadowOf(detail.getApplication()).peekNextStartedActivity() != null);
        assertEquals(NertcCallActivity.class.getName(), shadowOf(detail.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportAndBlockTheAuthor() throws Exception {
        postAs("13900000151", "bad post", "http://p/b.jpg", "", 0);
        String me = logIn("13900000152", true).realmGet$userid();
        DynamicDetailActivity detail = openDetail(openPostsTab(), 1, 0);
        detail.tv_report.performClick();
        // Picks the report entry in the options dialog, which opens ReportReasonActivity. Checking
        // the first reason and submitting it files the report.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        ReportReasonActivity report = next(detail, ReportReasonActivity.class);
        report.reasonList.setItemChecked(0, true);
        tapText(report.getWindow().getDecorView(), "提交");
        idleUntil(5, () -> !stub.reports().isEmpty());
        assertEquals(me, stub.reports().get(0).get("from").getAsString());

        // The stub keeps each report's sender under from and the reported user under userid. That
        // userid is then checked against the block list.
        String target = stub.reports().get(0).get("userid").getAsString();
        detail.tv_report.performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(5, () -> ShadowToast.showedToast("加入黑名单成功"));
        // After the positive button confirms the block, the stub's block list of me holds the
        // reported user.
        assertTrue(stub.blocked(me).contains(target));
    }

    @Test
    public void deletingOwnPostDropsItsRow() throws Exception {
        postAs("13900000161", "other", "http://p/o.jpg", "", 0);
        logIn("13900000162", true);
        post("to delete", "http://p/d.jpg", "", 0);
        DynamicFragment tab = openPostsTab();
        DynamicDetailActivity detail = openDetail(tab, 2, 0);
        detail.tv_report.performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The detail finishes once the post is deleted. Its result intent is then handed to the
        // tab's activity, as Android would do on return, and the list keeps only the other post.
        idleUntil(5, detail::isFinishing);
        assertTrue(ShadowToast.showedToast("删除成功"));
        shadowOf(tab.getActivity()).receiveResult(started, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        DynamicListView list = (DynamicListView) tab.viewPager.getChildAt(0);
        assertEquals(1, list.adapter.getData().size());
        assertEquals("other", list.adapter.getData().get(0).realmGet$description());
        // The server no longer gives detail data for post 2, mine.
        assertNull(ClubApi.getService().getBlogDetail("2").blockingGet().data);
    }

    /** Swipes the detail to the page at position and waits for its counts. */
    private static View showPage(DynamicDetailActivity detail, int position) throws InterruptedException {
        detail.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A condition that never holds keeps the looper running for idleUntil's whole limit, here
        // 1, so the page's requests can answer before the page is read.
        idleUntil(1, () -> false);
        return page(detail, position);
    }
}
