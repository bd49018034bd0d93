/*
 * Exercises the user's own post list, the blog detail page, comments and the notices screen
 * against the stub from PostsBackendTest. Posts are made through post, other accounts through
 * register and postFromPhone, then the screens are driven by clicks while idleUntil waits for the
 * stub's answers to reach the UI. A row tap that should open a screen is preceded by forgetLastTap
 * and followed by next, which returns the started activity of the given type. A result coming back
 * from the blog page is handed over with receiveResult, because Robolectric does not deliver it.
 */
package com.dalretec.rabbitapp.module.blogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.rabbitapp.module.dynamic.PostsBackendTest;
import com.dalretec.rabbitapp.nim.NimManager;
import com.dalretec.rabbitapp.ui.animor.HeartLayout;
import com.dalretec.rabbitapp.ui.animor.HeartView;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.pingan.baselibs.utils.PropertiesUtil;

import app.user.ClubApi;
import app.user.UserRepository;
import cn.valtaren.xianyu.R;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;

/** My posts (BlogMineActivity, which nothing in the app opens), their blog pages and the notices on them. */
public class BlogsTest extends PostsBackendTest {

    /** Opens my posts and waits for count rows. */
    private static BlogListFragment myPosts(int count) throws InterruptedException {
        BlogListFragment list = startMine().fragment;
        // Waits until both the row count matches and refreshing has stopped, since rows can arrive
        // before the refresh indicator clears.
        idleUntil(5, () -> list.blogAdapter.getData().size() == count && !list.refreshLayout.isRefreshing());
        // The extra idle flushes the layout pass so row() finds view holders for the new data.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static View row(BlogListFragment list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // only works for visible rows; shown() scrolls first for lists that may run long.
        return list.rv_list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls list to the item at position and lays it out. */
    private static View shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The 100 ms idle lets the scroll and the layout it triggers run before the holder is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirm() {
        ((EasyAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myPostsExpandAndUpdateFromTheirBlog() throws Exception {
        logIn("13900000201", true);
        BlogListFragment empty = myPosts(0);
        // With no posts the adapter shows its empty view instead of rows.
        assertEquals("好像有点冷清，你来热个场吧", ((TextView) empty.blogAdapter.getEmptyView().findViewById(R.id.tv_empty)).getText().toString());

        // The description has eight lines, enough for the row to collapse it and show the expand
        // toggle checked below.
        post("1\n2\n3\n4\n5\n6\n7\n8", "http://p/1.jpg", "", 0);
        BlogListFragment list = myPosts(1);
        View toggle = row(list, 0).findViewById(R.id.open_close_tv);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_chat).getVisibility());
        toggle.performClick();
        assertEquals("收起", ((TextView) toggle).getText().toString());
        // Expanding lifts the line limit to Integer.MAX_VALUE, that is, no limit.
        assertEquals(Integer.MAX_VALUE, ((TextView) row(list, 0).findViewById(R.id.tv_desc)).getMaxLines());

        forgetLastTap();
        row(list, 0).performClick();
        idleUntil(5, () -> shadowOf(list.getActivity()).peekNextStartedActivity() != null);
        BlogDetailActivity blog = next(list.getActivity(), BlogDetailActivity.class);
        blog.infoView.tv_praise.performClick();
        idleUntil(5, () -> "1".equals(blog.infoView.tv_praise.getText().toString()));
        blog.onBackPressed();
        // Robolectric does not pass results between activities, so the blog's result intent is
        // delivered to the list activity by hand, matched to the started intent.
        shadowOf(list.getActivity()).receiveResult(started, Activity.RESULT_OK, shadowOf(blog).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The row must show the praise from the blog page without reloading the list.
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.tv_praise)).getText().toString());
    }

    @Test
    public void deletingFromARowAndFromTheBlogHeader() throws Exception {
        logIn("13900000211", true);
        post("first", "http://p/1.jpg", "", 0);
        post("second", "http://p/2.jpg", "", 0);
        BlogListFragment list = myPosts(2);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_delete).getVisibility());
        // With two posts, row 0 holds the second one: the check after deleting it is on blog 2, so
        // the list is newest first.
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        confirm();
        idleUntil(5, () -> list.blogAdapter.getData().size() == 1);
        // Deletion reaches the stub, whose detail for the post is then empty.
        assertNull(ClubApi.getService().getBlogDetail("2").blockingGet().data);

        forgetLastTap();
        row(list, 0).performClick();
        idleUntil(5, () -> shadowOf(list.getActivity()).peekNextStartedActivity() != null);
        BlogDetailActivity blog = next(list.getActivity(), BlogDetailActivity.class);
        blog.infoView.tv_delete.performClick();
        confirm();
        idleUntil(5, blog::isFinishing);
        // The result is delivered after the page has finished, and the list must drop the post
        // from that result alone.
        shadowOf(list.getActivity()).receiveResult(started, Activity.RESULT_OK, shadowOf(blog).getResultIntent());
        assertEquals(0, list.blogAdapter.getData().size());
        assertNull(ClubApi.getService().getBlogDetail("1").blockingGet().data);
    }

    @Test
    public void flowersAskOnceThenRiseWithTheStubsCount() throws Exception {
        logIn("13900000221", true);
        post("flowers please", "http://p/f.jpg", "", 0);
        BlogListFragment list = myPosts(1);
        List<View> flowers = new ArrayList<>();
        HeartLayout hearts = row(list, 0).findViewById(R.id.heart_layout);
        // Counts HeartView children added to the row's heart layout, one per flower animation, so
        // the test can tell how many flowers were animated.
        hearts.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof HeartView) {
                    flowers.add(child);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        row(list, 0).findViewById(R.id.flower_ll).performClick();
        // The tip's root view is taken before it is clicked, so its confirm button can still be
        // found afterwards.
        View popup = list.tipLayout.getRootView();
        list.tipLayout.performClick();
        popup.findViewById(R.id.sure_btn).performClick();
        TextView count = row(list, 0).findViewById(R.id.tv_flower_num);
        idleUntil(5, () -> "1".equals(count.getText().toString()));
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.tv_flower_num)).getText().toString());
        assertEquals(1, flowers.size());

        // "Don't remind" was ticked: the next flower goes at once.
        View shown = list.tipLayout;
        forgetLastTap();
        row(list, 0).findViewById(R.id.flower_ll).performClick();
        idleUntil(5, () -> "2".equals(((TextView) row(list, 0).findViewById(R.id.tv_flower_num)).getText().toString()));
        assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.tv_flower_num)).getText().toString());
        // Same instance as after the first flower: the second tap shows no new tip.
        assertTrue(shown == list.tipLayout);
        // The stub keeps the flower count as a string; two taps give "2".
        assertEquals("2", ClubApi.getService().getBlogDetail("1").blockingGet().data.blog.realmGet$flowers());
    }

    /** Taps the post's row in my posts and sets up its blog page. */
    private static BlogDetailActivity openBlog(BlogListFragment list, int position) throws Exception {
        forgetLastTap();
        row(list, position).performClick();
        idleUntil(5, () -> shadowOf(list.getActivity()).peekNextStartedActivity() != null);
        return next(list.getActivity(), BlogDetailActivity.class);
    }

    @Test
    public void commentsWithEmojiAndReplies() throws Exception {
        logIn("13900000231", true);
        post("talk to me", "http://p/t.jpg", "", 0);
        BlogDetailActivity blog = openBlog(myPosts(1), 0);
        CommentInputHelper input = blog.inputHelper;
        // The send button stays hidden while the input is empty; the click after it must add
        // nothing, which the count of 1 after the first real send confirms.
        assertEquals(View.GONE, input.sendButton.getVisibility());
        input.sendButton.performClick();

        input.inputEditText.setText("hello");
        // The cursor is put after "hello" so the emoticon is inserted after the text; the check
        // below only needs the text to start with "hello" and to be longer than 5 characters.
        input.inputEditText.setSelection(5);
        assertEquals(View.VISIBLE, input.sendButton.getVisibility());
        input.emojiButton.performClick();
        input.emoticonPicker.getChildAt(0).performClick();
        String typed = input.inputEditText.getText().toString();
        assertTrue(typed.startsWith("hello") && typed.length() > 5);
        input.sendButton.performClick();
        idleUntil(5, () -> blog.adapter.getData().size() == 1);
        assertEquals(typed, blog.adapter.getData().get(0).realmGet$content());

        // Tapping a comment row turns the input into a reply, shown by the hint naming that
        // comment's author.
        shown(blog.rv_comment, 1).performClick();
        assertEquals("回复Momo:", input.inputEditText.getHint().toString());
        input.inputEditText.setText("yes");
        input.sendButton.performClick();
        idleUntil(5, () -> blog.adapter.getData().size() == 2);
        TextView reply = shown(blog.rv_comment, 1).findViewById(R.id.tv_content);
        assertEquals("回复Momo: yes", reply.getText().toString());
        // Both the comment and the reply are stored at the stub as comments of blog 1 (page 0,
        // size 20).
        assertEquals(2, ClubApi.getService().getBlogComments("1", 0, 20).blockingGet().data.size());
    }

    @Test
    public void noticesListWhatOthersDidOnMyPosts() throws Exception {
        LoginInfo me = logIn("13900000241", true);
        BlogListFragment list = myPosts(0);
        BlogNewsActivity empty = openNotices(list);
        idleUntil(5, () -> !empty.refreshLayout.isRefreshing());
        assertEquals("您还没有新的消息哦", ((TextView) empty.mAdapter.getEmptyView().findViewById(R.id.tv_empty)).getText().toString());

        post("look", "http://p/l.jpg", "", 0);
        // Another account comments and sends a flower; its calls are answered at once again.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        register("13900000242", "secret");
        ClubApi.getService().addBlogComment("1", "", "nice").blockingGet();
        ClubApi.getService().sendBlogFlowers("1").blockingGet();
        // Logging back in as the post's owner with the stored password makes the notices below
        // belong to that owner.
        UserRepository.loginByPassword(me.realmGet$userid(), me.realmGet$password()).blockingGet();
        BlogNewsActivity news = openNotices(myPosts(1));
        // Two notices are expected, one per action by the other account; the flower, sent last, is
        // at position 0 and the comment at 1.
        idleUntil(5, () -> news.mAdapter.getData().size() == 2);
        View flower = news.rv_list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("送给你：", ((TextView) flower.findViewById(R.id.tv_flower)).getText().toString());
        View comment = news.rv_list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("nice", ((TextView) comment.findViewById(R.id.tv_content)).getText().toString());
        // Comment notices hide the flower line that flower notices show.
        assertEquals(View.GONE, comment.findViewById(R.id.tv_flower).getVisibility());

        forgetLastTap();
        comment.performClick();
        idleUntil(5, () -> shadowOf(news).peekNextStartedActivity() != null);
        // Tapping a notice opens the blog page of the post it is about.
        assertEquals("look", next(news, BlogDetailActivity.class).blog.realmGet$description());
    }

    /** Taps the notices button in my posts' title bar. */
    private static BlogNewsActivity openNotices(BlogListFragment list) throws ReflectiveOperationException {
        forgetLastTap();
        // The notices button sits in the title bar of the activity holding the list fragment.
        list.getActivity().findViewById(R.id.tv_title_right).performClick();
        return next(list.getActivity(), BlogNewsActivity.class);
    }

    @Test
    public void aFollowedUsersNewPostCountsForTheFocus() throws Exception {
        LoginInfo author = register("13900000251", "secret");
        LoginInfo me = logIn("13900000252", true);
        // Fetches the author's profile as the logged-in user before the main screen starts.
        UserRepository.getUserByUid(author.realmGet$userid()).blockingGet();
        startMain();
        // The IM SDK of this JVM started with the login that an earlier test left stored: the
        // user's IM login again, as the login screen makes it.
        TestSubscriber<com.netease.nimlib.sdk.auth.LoginInfo> im = NimManager.login(me.realmGet$userid(), me.realmGet$imtoken()).test();
        idleUntil(10, () -> im.valueCount() > 0);
        // The author posts from the author's phone, and the server tells the followers whose IM runs.
        postFromPhone("13900000251", "news");
        // The focus count rises only when the server's message reaches this user over IM, hence
        // the bounded wait.
        idleUntil(10, () -> BlogFocusManager.getInstance().getFocusCount() == 1);
        assertEquals(1, BlogFocusManager.getInstance().getFocusCount());
        // Kept for this user alone.
        assertEquals(1, PropertiesUtil.getInstance().getInt("blogFocus" + me.realmGet$userid(), 0));
    }
}
