package com.dalretec.rabbitapp.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.rabbitapp.module.live.activity.AudienceActivity;
import com.dalretec.rabbitapp.module.live.view.LiveInfoView;
import com.dalretec.rabbitapp.module.login.RedPacketDetailActivity;
import com.netease.nim.uikit.business.session.activity.SendRedPacketDialog;

import cn.valtaren.xianyu.R;

import static org.robolectric.Shadows.shadowOf;

/** Gold that goes round a room: red packets and gifts. */
public class RoomGiftsTest extends LiveTestBase {

    /** Job 8: a viewer sends a red packet others take from; grabbing one thanks the sender in the chat; an emptied one shows the failed page. */
    @Test
    public void redPacketsGoRoundTheRoom() throws Exception {
        Peer lily = new Peer("13900000801", "Lily");
        JsonObject room = lily.goLive("晚安");
        String team = room.get("teamId").getAsString();
        Peer fan = new Peer("13900000802", "Fan");
        fan.post("nearby/live/join.php", "roomid", "1");
        AudienceActivity audience = watch("13800000801");
        LiveInfoView info = info(audience);
        stub.credit(me(), 10);

        tap(info.findViewById(R.id.iv_redpacket));
        View form = sendDialog(audience).getView();
        ((EditText) form.findViewById(R.id.et_gold)).setText("10");
        ((EditText) form.findViewById(R.id.et_num)).setText("1");
        ((EditText) form.findViewById(R.id.et_remark)).setText("恭喜发财");
        tap(form.findViewById(R.id.tv_send));
        waitFor(5, () -> info.findViewById(R.id.rl_redpacket).getVisibility() == View.VISIBLE);
        // The fan takes it all: the gold moved from the viewer to the fan.
        JsonArray offered = fan.post("nearby/live/status.php", "roomid", "1").getAsJsonObject()
                .getAsJsonObject("roomInfo").getAsJsonArray("redpackets");
        assertEquals(1, offered.size());
        fan.post("user/getredpacket/openpacket.php", "redpacket_id", offered.get(0).getAsJsonObject().get("redpacket_id").getAsString());
        assertEquals(10, fan.post("pay/myaccount.php").getAsJsonObject().get("gold").getAsInt());

        // The viewer's tap comes too late for that one: the failed page.
        tap(info.findViewById(R.id.iv_bg_redpacket));
        waitFor(5, () -> "来晚了，红包已被抢完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("来晚了，红包已被抢完", ShadowToast.getTextOfLatestToast());
        assertEquals(RedPacketDetailActivity.class.getName(), lastStarted(audience).getComponent().getClassName());

        // The fan's packet reaches the room with the next poll; the viewer grabs it and thanks the fan.
        waitFor(10, () -> info.findViewById(R.id.rl_redpacket).getVisibility() == View.GONE);
        fan.post("user/putpackets.php", "roomid", team, "goldnum", "5", "num", "1", "remark", "");
        waitFor(10, () -> info.findViewById(R.id.rl_redpacket).getVisibility() == View.VISIBLE);
        tap(info.findViewById(R.id.iv_bg_redpacket));
        waitFor(5, () -> chat(audience).toString().contains("抢到了5，谢谢老板"));
        assertTrue(chat(audience).toString(), chat(audience).toString().contains("抢到了5，谢谢老板"));
        assertTrue(lily.received().toString().contains("抢到了5，谢谢老板"));
        assertEquals(RedPacketDetailActivity.class.getName(), lastStarted(audience).getComponent().getClassName());
        assertEquals(5, fan.post("pay/myaccount.php").getAsJsonObject().get("gold").getAsInt());
    }

    private static SendRedPacketDialog sendDialog(AudienceActivity room) {
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SendRedPacketDialog) {
                return (SendRedPacketDialog) fragment;
            }
        }
        throw new AssertionError("no red packet dialog");
    }

    /** The last screen the room started. */
    private static Intent lastStarted(AudienceActivity room) {
        Intent last = null;
        for (Intent started; (started = shadowOf(room).getNextStartedActivity()) != null; ) {
            last = started;
        }
        return last;
    }
}
