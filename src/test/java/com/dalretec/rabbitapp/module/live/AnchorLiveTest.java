package com.dalretec.rabbitapp.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

    /** Job 2: a verified user goes live from the tab; an unverified one is sent to name auth first. */
    @Test
    public void goLiveOpensTheRoomOnTheBackend() throws Exception {
        LiveTabFragment tab = openLiveTab("13800000201");
        tap(tab.btnStart);
        waitFor(5, () -> dialog() != null && texts(dialog()).contains("实名认证"));
        assertTrue(texts(dialog()).contains("只有通过实名认证的用户才可以成为主播哦"));
        tapText(dialog(), "前往认证");
        assertEquals(NameAuthActivity.class, next(tab.getActivity()).getClass());

        // Verified now, the user goes live; a second tap while starting starts nothing more.
        AnchorLiveActivity anchor = broadcast(tab, "夜聊");
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.viewPager).getVisibility());
        JsonArray rooms = new Peer("13900000201", "Viewer").post("nearby/live/list.php").getAsJsonObject().getAsJsonArray("data");
        assertEquals(1, rooms.size());
        assertEquals("夜聊", rooms.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("1", rooms.get(0).getAsJsonObject().get("roomid").getAsString());
    }

    /** Job 3: the anchor ends the live after confirming and sees the room's summary. */
    @Test
    public void endingTheLiveShowsItsSummary() throws Exception {
        AnchorLiveActivity anchor = broadcast("13800000301", "夜聊");
        Peer viewer = new Peer("13900000301", "Viewer");
        viewer.post("nearby/live/join.php", "roomid", "1");
        tap(anchor.findViewById(R.id.btn_close));
        assertTrue(texts(dialog()).contains("确定要结束直播吗？"));
        tapText(dialog(), "确定");
        waitFor(5, () -> org.robolectric.Shadows.shadowOf(anchor).peekNextStartedActivity() != null);
        LiveFinishActivity finish = next(anchor);
        assertEquals("1", finish.tvAudienceNum.getText().toString());
        assertEquals("0", finish.tvCharm.getText().toString());
        assertTrue(finish.tvLiveTime.getText().toString().startsWith("00:00:"));
        assertTrue(anchor.isFinishing());
        assertEquals(0, viewer.post("nearby/live/list.php").getAsJsonObject().getAsJsonArray("data").size());
    }

    /** Job 3: a viewer sees the end of the live and can follow the anchor from there. */
    @Test
    public void viewersGetTheEndAndFollowTheAnchor() throws Exception {
        Peer lily = new Peer("13900000302", "Lily");
        JsonObject room = lily.goLive("晚安");
        AudienceActivity audience = watch("13800000302");
        lily.post("nearby/live/close.php", "roomid", room.get("roomid").getAsString(), "liveid", room.get("ID").getAsString());
        waitFor(10, () -> org.robolectric.Shadows.shadowOf(audience).peekNextStartedActivity() != null);
        LiveFinishActivity finish = next(audience);
        assertEquals(View.VISIBLE, finish.llAudienceInfo.getVisibility());
        assertEquals("Lily", finish.tvNick.getText().toString());
        tap(finish.btnFocus);
        waitFor(5, () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(finish.isFinishing());
    }
}
