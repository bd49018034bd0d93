package com.dalretec.rabbitapp.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import app.user.MyAccountCache;
import com.dalretec.modellib.data.model.MyAccount;
import io.reactivex.subscribers.TestSubscriber;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.rabbitapp.dialog.gift.GiftShopDialog;
import com.dalretec.rabbitapp.module.live.activity.AudienceActivity;
import com.dalretec.rabbitapp.module.live.view.LiveInfoView;
import com.dalretec.rabbitapp.module.login.RedPacketDetailActivity;
import com.netease.nim.uikit.business.session.activity.SendRedPacketDialog;

import cn.valtaren.xianyu.R;

import static org.robolectric.Shadows.shadowOf;

/** Gold that goes round a room: red packets and gifts. */
public class RoomGiftsTest extends LiveTestBase {

    /** A viewer sends a red packet others take from; grabbing one thanks the sender in the chat; an emptied one shows the failed page. */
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
        // A status the room asked for before the packet was sent may land after it and hide it
        // until the next, 6 s on.
        waitFor(10, () -> info.findViewById(R.id.rl_redpacket).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_redpacket).getVisibility());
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
        waitFor(5, () -> seen(lily).contains("抢到了5，谢谢老板"));
        assertTrue(seen(lily).contains("抢到了5，谢谢老板"));
        assertEquals(RedPacketDetailActivity.class.getName(), lastStarted(audience).getComponent().getClassName());
        assertEquals(5, fan.post("pay/myaccount.php").getAsJsonObject().get("gold").getAsInt());
    }

    /**
     * The gift shop lists the stub's gifts and the wallet; too few coins opens the recharge
     * prompt; a gift goes through the stub to the anchor's room (gold moves, the line and its
     * animation show); a combo gift counts down and goes again from the combo button.
     */
    @Test
    public void giftsReachTheAnchorAndMoveTheGold() throws Exception {
        stub.publishGift("玫瑰", 10, "multi");
        stub.publishGift("火箭", 500, "");
        Peer lily = new Peer("13900000811", "Lily");
        lily.goLive("晚安");
        AudienceActivity audience = watch("13800000811");
        stub.credit(me(), 100);
        tap(info(audience).findViewById(R.id.iv_gift));
        GiftShopDialog shop = null;
        for (Fragment fragment : audience.getSupportFragmentManager().getFragments()) {
            shop = fragment instanceof GiftShopDialog ? (GiftShopDialog) fragment : shop;
        }
        View panel = shop.getDialog().getWindow().getDecorView();
        TextView rest = panel.findViewById(R.id.tv_rest_money);
        ViewPager pager = panel.findViewById(R.id.pager);
        waitFor(5, () -> "金币余额：100".contentEquals(rest.getText()) && pager.getChildCount() > 0);
        RecyclerView gifts = (RecyclerView) pager.getChildAt(0);
        gifts.measure(1080, 600);
        gifts.layout(0, 0, 1080, 600);
        assertEquals(2, gifts.getAdapter().getItemCount());

        tap(panel.findViewById(R.id.btn_send));
        assertEquals("请选择礼物~", ShadowToast.getTextOfLatestToast());
        pick(gifts, 1);
        tap(panel.findViewById(R.id.btn_send));
        assertTrue(texts(dialog()), texts(dialog()).contains(audience.getString(R.string.gold_not_enough)));

        pick(gifts, 0);
        tap(panel.findViewById(R.id.btn_send));
        waitFor(5, () -> "金币余额：90".contentEquals(rest.getText()));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.btn_combo).getVisibility());
        tap(panel.findViewById(R.id.btn_combo));
        waitFor(5, () -> "金币余额：80".contentEquals(rest.getText()));
        waitFor(5, () -> chat(audience).size() > 2);
        assertTrue(chat(audience).toString(), chat(audience).toString().contains("Momo 送给 Lily 玫瑰 x1"));
        TextView banner = (TextView) ((ViewGroup) audience.findViewById(R.id.rl_anim)).getChildAt(0);
        assertEquals("Momo 送给 Lily 玫瑰 x1", banner.getText().toString());
        TestSubscriber<MyAccount> wallet = MyAccountCache.getUserWallet(false).test();
        waitFor(5, () -> wallet.valueCount() > 0);
        assertEquals(80, wallet.values().get(0).gold);
        assertEquals("20", lily.post("nearby/live/status.php", "roomid", "1").getAsJsonObject()
                .getAsJsonObject("roomInfo").getAsJsonObject("anchor").get("starlight").getAsString());
        waitFor(5, () -> seen(lily).contains("\"multi_amount\":2"));
        assertTrue(seen(lily).contains("\"multi_amount\":2"));

        // Closed, the shop leaves the combo to the room's button, which counts down.
        shop.dismiss();
        idle();
        assertEquals(View.VISIBLE, info(audience).findViewById(R.id.btn_combo).getVisibility());
        waitFor(2, () -> false);
        assertTrue(((TextView) info(audience).findViewById(R.id.tv_time)).getText().length() > 0);
    }

    /** A finger's tap on the list's row at position. */
    private static void pick(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getLeft() + 1, row.getTop() + 1, 0));
        }
        idle();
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
