package com.dalretec.rabbitapp.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.rabbitapp.module.live.activity.AnchorLiveActivity;
import com.dalretec.rabbitapp.module.live.activity.AudienceActivity;
import com.dalretec.rabbitapp.module.live.view.LiveInfoView;

import cn.valtaren.xianyu.R;

/** A viewer links its mic and camera with the anchor (连麦). */
public class MicLinkTest extends LiveTestBase {

    /** The viewer applies after confirming, joins the anchor's channel once the anchor agrees, and disconnects after confirming. */
    @Test
    public void aViewerAppliesLinksAndDisconnects() throws Exception {
        Peer lily = new Peer("13900000901", "Lily");
        JsonObject room = lily.goLive("晚安");
        AudienceActivity audience = watch("13800000901");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveInfoView info = info(audience);
        tap(info.findViewById(R.id.iv_link));
        tapText(dialog(), audience.getString(R.string.str_apply_live_link));
        waitFor(5, () -> "已申请连麦，等待主播同意".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject seen = lily.post("nearby/live/status.php", "roomid", "1").getAsJsonObject().getAsJsonObject("roomInfo");
        assertEquals(1, seen.get("linkApplyNum").getAsInt());

        // The anchor agrees: the viewer enters the anchor's channel and is linked.
        lily.im("room", "room", "live_1", "join", "1");
        lily.im("notify", "to", me(), "type", "P2P", "content", "{\"cmd\":\"Living_AgreeConnectVideo\"}");
        waitFor(5, () -> AVChatManager.getInstance().getCurrentChatId() != 0);
        assertTrue(AVChatManager.getInstance().getCurrentChatId() != 0);
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_live_camera).getVisibility());
        // The anchor's engine is in the channel: its video replaces the pulled stream.
        waitFor(5, () -> audience.findViewById(R.id.video_render).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, audience.findViewById(R.id.video_player).getVisibility());

        tap(info.findViewById(R.id.iv_link));
        assertTrue(texts(dialog()).contains("确认要断开连麦吗？"));
        tapText(dialog(), "确定");
        assertEquals(0, AVChatManager.getInstance().getCurrentChatId());
        assertEquals(View.GONE, info.findViewById(R.id.iv_live_camera).getVisibility());
    }

    /**
     * The anchor sees who applies and agrees to one: the viewer is told, and once its engine is in
     * the anchor's channel the link window shows; the anchor ends the link after confirming.
     */
    @Test
    public void theAnchorAgreesToAnApplicantAndEndsTheLink() throws Exception {
        AnchorLiveActivity anchor = broadcast("13800000902", "夜聊");
        Peer viewer = new Peer("13900000902", "Viewer");
        viewer.post("nearby/live/join.php", "roomid", "1");
        viewer.im("team", "op", "join", "team", "live_1");
        viewer.post("nearby/live/link_apply.php", "link_type", "video", "live_userid", me(), "userid", viewer.userid, "price", "0");
        TextView count = info(anchor).findViewById(R.id.tv_audience_count);
        waitFor(10, () -> "1人申请连麦".contentEquals(count.getText()));
        assertEquals("1人申请连麦", count.getText().toString());
        tap(count);
        waitFor(5, () -> rankRows(anchor) != null && !rankRows(anchor).isEmpty());
        assertEquals("[1  Viewer  ]", rankRows(anchor).toString());
        ListView rows = anchor.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_rank);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        idle();
        assertTrue(texts(dialog()).contains("是否同意Viewer进行视频连麦？"));
        tapText(dialog(), "接受");
        waitFor(5, () -> seen(viewer).contains("Living_AgreeConnectVideo"));
        assertTrue(seen(viewer).contains("Living_AgreeConnectVideo"));

        // The viewer's engine enters the anchor's channel, as its app does on the consent.
        viewer.im("room", "room", "live_1", "join", "1");
        waitFor(5, () -> anchor.findViewById(R.id.iv_link_cancel).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.link_video_render).getVisibility());
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.tv_link_cancel).getVisibility());
        tap(anchor.findViewById(R.id.iv_link_cancel));
        assertTrue(texts(dialog()).contains("确定断开与当前用户的连麦吗？"));
        tapText(dialog(), "确定");
        waitFor(5, () -> anchor.findViewById(R.id.iv_link_cancel).getVisibility() == View.GONE);
        assertEquals(View.GONE, anchor.findViewById(R.id.link_video_render).getVisibility());
        assertEquals(View.GONE, anchor.findViewById(R.id.tv_link_cancel).getVisibility());
        waitFor(5, () -> seen(viewer).contains("主播已断开连麦"));
        assertTrue(seen(viewer).contains("主播已断开连麦"));
    }
}
