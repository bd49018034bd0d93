package com.dalretec.rabbitapp.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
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

/** Job 9: a viewer links its mic and camera with the anchor (连麦). */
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
        lily.im("notify", "to", me(), "type", "P2P", "content", "{\"cmd\":\"Living_AgreeConnectVideo\"}");
        waitFor(5, () -> AVChatManager.getInstance().getCurrentChatId() != 0);
        assertTrue(AVChatManager.getInstance().getCurrentChatId() != 0);
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_live_camera).getVisibility());

        tap(info.findViewById(R.id.iv_link));
        assertTrue(texts(dialog()).contains("确认要断开连麦吗？"));
        tapText(dialog(), "确定");
        assertEquals(0, AVChatManager.getInstance().getCurrentChatId());
        assertEquals(View.GONE, info.findViewById(R.id.iv_live_camera).getVisibility());
    }

    /** The anchor sees how many apply, and who. */
    @Test
    public void theAnchorSeesTheApplicants() throws Exception {
        AnchorLiveActivity anchor = broadcast("13800000902", "夜聊");
        Peer viewer = new Peer("13900000902", "Viewer");
        viewer.post("nearby/live/join.php", "roomid", "1");
        viewer.post("nearby/live/link_apply.php", "link_type", "video", "live_userid", me(), "userid", viewer.userid, "price", "0");
        TextView count = info(anchor).findViewById(R.id.tv_audience_count);
        waitFor(10, () -> "1人申请连麦".contentEquals(count.getText()));
        assertEquals("1人申请连麦", count.getText().toString());
        tap(count);
        waitFor(5, () -> rankRows(anchor) != null && !rankRows(anchor).isEmpty());
        assertEquals("[1  Viewer  ]", rankRows(anchor).toString());
    }
}
