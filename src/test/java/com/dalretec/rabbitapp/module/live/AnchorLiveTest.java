/*
 * Tests the anchor side of a live room end to end through the LiveTestBase helpers: the name-auth
 * gate and its form, starting a live from the live tab, and the summary screen that both the
 * anchor and a viewer reach when a live ends. Peer objects act as other accounts that post
 * straight to backend endpoints or go live themselves. Each test uses its own phone numbers.
 * Results that arrive asynchronously are awaited with waitFor before they are asserted.
 */
package com.dalretec.rabbitapp.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.rabbitapp.module.live.activity.AnchorLiveActivity;
import com.dalretec.rabbitapp.module.live.activity.AudienceActivity;

import cn.valtaren.xianyu.R;
import cn.valtaren.xianyu.module.live.activity.LiveFinishActivity;

public class AnchorLiveTest extends LiveTestBase {

    /** A verified user goes live from the tab; an unverified one is sent to name auth first. */
    @Test
    public void goLiveOpensTheRoomOnTheBackend() throws Exception {
        LiveTabFragment tab = openLiveTab("13800000201");
        tap(tab.btnStart);
        // The first tap comes from an unverified user, so a dialog about name auth appears instead
        // of a live; the wait covers the async check.
        waitFor(5, () -> dialog() != null && texts(dialog()).contains("实名认证"));
        assertTrue(texts(dialog()).contains("只有通过实名认证的用户才可以成为主播哦"));
        tapText(dialog(), "前往认证");
        // Going to auth starts NameAuthActivity from the tab's activity.
        assertEquals(NameAuthActivity.class, next(tab.getActivity()).getClass());

        // Verified now, the user goes live; a second tap while starting starts nothing more.
        AnchorLiveActivity anchor = broadcast(tab, "夜聊");
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.viewPager).getVisibility());
        // The room is read back from another account's view of the backend list: exactly one room,
        // with the title given to broadcast and room id "1". The other tests here join room "1"
        // directly without reading it back.
        JsonArray rooms = new Peer("13900000201", "Viewer").post("nearby/live/list.php").getAsJsonObject().getAsJsonArray("data");
        assertEquals(1, rooms.size());
        assertEquals("夜聊", rooms.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("1", rooms.get(0).getAsJsonObject().get("roomid").getAsString());
    }

    /** The anchor ends the live after confirming and sees the room's summary. */
    @Test
    public void endingTheLiveShowsItsSummary() throws Exception {
        AnchorLiveActivity anchor = broadcast("13800000301", "夜聊");
        Peer viewer = new Peer("13900000301", "Viewer");
        // The viewer joins room "1" on the backend, so the summary later counts one audience
        // member.
        viewer.post("nearby/live/join.php", "roomid", "1");
        tap(anchor.findViewById(R.id.btn_close));
        assertTrue(texts(dialog()).contains("确定要结束直播吗？"));
        tapText(dialog(), "确定");
        // peek leaves the started intent queued on the anchor's shadow, for next to take on the
        // following line.
        waitFor(5, () -> org.robolectric.Shadows.shadowOf(anchor).peekNextStartedActivity() != null);
        LiveFinishActivity finish = next(anchor);
        // The audience count of 1 comes from the viewer's join above.
        assertEquals("1", finish.tvAudienceNum.getText().toString());
        // the anchor has set no city: the location is empty, not "null"
        assertTrue(finish.tvUserId.getText().toString().matches("ID:\\d+ \\| "));
        assertEquals("0", finish.tvCharm.getText().toString());
        // The live lasted only seconds, so its time reads "00:00:" followed by seconds.
        assertTrue(finish.tvLiveTime.getText().toString().startsWith("00:00:"));
        assertTrue(anchor.isFinishing());
        // Once the anchor has ended the live, the backend lists no rooms.
        assertEquals(0, viewer.post("nearby/live/list.php").getAsJsonObject().getAsJsonArray("data").size());
    }

    /** A viewer sees the end of the live and can follow the anchor from there. */
    @Test
    public void viewersGetTheEndAndFollowTheAnchor() throws Exception {
        Peer lily = new Peer("13900000302", "Lily");
        JsonObject room = lily.goLive("晚安");
        AudienceActivity audience = watch("13800000302");
        // Lily closes her own room through the backend, using the roomid and the ID field from her
        // goLive response; the watching app must notice this by itself.
        lily.post("nearby/live/close.php", "roomid", room.get("roomid").getAsString(), "liveid", room.get("ID").getAsString());
        waitFor(10, () -> org.robolectric.Shadows.shadowOf(audience).peekNextStartedActivity() != null);
        LiveFinishActivity finish = next(audience);
        // On a viewer's summary the anchor's info block is shown, with Lily's nickname and an ID
        // line with an empty location.
        assertEquals(View.VISIBLE, finish.llAudienceInfo.getVisibility());
        assertEquals("Lily", finish.tvNick.getText().toString());
        assertEquals("ID:" + lily.userid + " | ", finish.tvUserId.getText().toString());
        // Following shows a success toast and then closes the summary screen.
        tap(finish.btnFocus);
        waitFor(5, () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(finish.isFinishing());
    }

    /** Name, ID number and both photos, each asked for in turn, go to the backend; the user may then go live. */
    @Test
    public void nameAuthSubmitsAndLetsTheUserGoLive() throws Exception {
        LiveTabFragment tab = openLiveTab("13800001401");
        tap(tab.btnStart);
        waitFor(5, () -> dialog() != null && texts(dialog()).contains("前往认证"));
        tapText(dialog(), "前往认证");
        NameAuthActivity auth = next(tab.getActivity());
        assertEquals("实名验证", ((TextView) auth.findViewById(R.id.tv_title_name)).getText().toString());
        View commit = auth.findViewById(R.id.btn_commit);
        // Each commit with a field missing shows a toast for the first missing one, in the order
        // name, ID number, front photo, back photo; nothing is sent until all four are there.
        tap(commit);
        assertEquals("请填写姓名！", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.et_name)).setText("张三");
        tap(commit);
        assertEquals("请填写身份证号码！", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.et_id)).setText("110101199001011234");
        tap(commit);
        assertEquals("请选择身份证正面图片！", ShadowToast.getTextOfLatestToast());
        // Storage permissions are granted before the first pick; pickPhoto expects the album
        // dialog straight after tapping a slot.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPhoto(auth, R.id.iv_pic1);
        tap(commit);
        assertEquals("请选择身份证反面图片！", ShadowToast.getTextOfLatestToast());
        pickPhoto(auth, R.id.iv_pic2);
        tap(commit);
        // The submission is asynchronous: the screen finishes first and the success toast is
        // checked afterwards.
        waitFor(5, auth::isFinishing);
        assertEquals("实名认证资料提交成功, 请耐心等待审核", ShadowToast.getTextOfLatestToast());

        // Camera is granted for this second start only; HomeTest's @After denies CAMERA again, so
        // it does not carry over to other tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(tab.btnStart);
        // A one-element array lets the lambda set the flag. Each poll drains every intent the
        // tab's activity has started and ORs in whether one was AnchorLiveActivity, so other
        // queued screens cannot hide it and once seen it stays true.
        boolean[] opened = new boolean[1];
        waitFor(5, () -> {
            for (Intent started; (started = shadowOf(tab.getActivity()).getNextStartedActivity()) != null; ) {
                opened[0] |= started.getComponent() != null && started.getComponent().getClassName().equals(AnchorLiveActivity.class.getName());
            }
            return opened[0];
        });
        assertTrue(opened[0]);
    }

    /** Picks a photo from the album into the slot, as the gallery answers. */
    private static void pickPhoto(NameAuthActivity auth, int slot) throws IOException {
        // Tapping a slot opens a picker dialog; its album option starts an activity for result.
        tap(auth.findViewById(slot));
        tapText(dialog(), "从相册选择");
        // A three-byte temporary .jpg is written so the result can carry a real file Uri.
        File photo = File.createTempFile("card", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ShadowActivity.IntentForResult pick = shadowOf(auth).getNextStartedActivityForResult();
        // Answers the pending request with RESULT_OK and the file Uri, as the gallery would; the
        // intent passed in ties the result to that request.
        shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Idles so the activity handles the result before the next commit tap.
        idle();
    }
}
