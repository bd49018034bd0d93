package com.dalretec.rabbitapp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.rabbitapp.dialog.BeautyTipsConfirmDialog;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.face.RealVerifyAct;
import com.dalretec.rabbitapp.module.mine.view.MineBaseView;
import com.dalretec.rabbitapp.module.home.FriendDetailsActivity;
import com.dalretec.rabbitapp.ui.activity.EditMainActivity;
import com.dalretec.rabbitapp.ui.activity.PriceSettingActivity;
import com.dalretec.rabbitapp.web.BrowserActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.valtaren.xianyu.ui.activity.MyInComeActivity;

import app.user.UserRepository;
import cn.valtaren.xianyu.R;

public class MineTabTest extends MineScreenTest {

    @Test
    public void mineTabShowsTheUserAndOpensEachRowsScreen() throws Exception {
        String friend = logIn("13800000031", true).realmGet$userid();
        stub.setBeautyDefault("-1");
        login = logIn("13800000032", true);
        UserRepository.follow(friend).blockingGet();
        MineFragment mine = openMineTab();
        idleUntil(10, () -> "1".contentEquals(mine.tv_attention_num.getText()));
        assertEquals("Momo", mine.tvName.getText().toString());
        assertEquals(mine.getString(R.string.format_id, login.realmGet$userid()), mine.tvId.getText().toString());
        assertTrue(Integer.parseInt(mine.tv_age.getText().toString()) > 18);
        assertEquals("1", mine.tv_attention_num.getText().toString());
        assertEquals("0", mine.tv_fans_num.getText().toString());
        View root = mine.getView();
        // the pay row's badge is the balance the stub's menu extension gives
        idleUntil(10, () -> "0".contentEquals(rowOf(root, "pay").rightTips.getText()));
        assertEquals(View.VISIBLE, mine.bannerView.getVisibility());

        tap(root.findViewById(R.id.bar_base_info));
        assertEquals(login.realmGet$userid(), next(FriendDetailsActivity.class).getIntent().getStringExtra("friendid"));
        tap(mine.tv_arrow_right);
        next(EditMainActivity.class);
        tapRow(root, "pay");
        next(ChargeCoinActivity.class);
        tapRow(root, "set_up");
        next(SettingsActivity.class);
        tapRow(root, "charge_set_up");
        next(PriceSettingActivity.class);
        tapRow(root, "face_auth");
        next(RealVerifyAct.class);
        tapRow(root, "vip");
        next(VipCenterActivity.class);
        tapRow(root, "send_kefu");
        Intent chat = started();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.toUri(0).contains("10000"));
        tapRow(root, "help");
        assertEquals("https://app.example/help/index.php", next(BrowserActivity.class).getIntent().getStringExtra("url"));
        // the server has the beauty screen closed
        tapRow(root, "setskin");
        assertEquals("美颜功能暂未开启", toast());
        assertNull(started());
        // a tap on the header before the user has loaded does nothing
        mine.userInfo = null;
        tap(root.findViewById(R.id.bar_base_info));
        assertNull(started());
    }

    @Test
    public void disturbRowTogglesAcceptingCalls() throws Exception {
        MineFragment mine = startOnMineTab("13800000033");
        MainActivity main = (MainActivity) mine.getActivity();
        MineBaseView row = rowOf(mine.getView(), "disturb");
        View callSwitch = row.findViewById(R.id.call_switch);
        // the row shows the server's setting once it has it: its fetch hands on the stored settings
        // (a copy, maybe an earlier user's) first, then the server's answer, which it stores; a tap
        // before that answer would see it land after the update and turn the switch back
        idleUntil(10, () -> row.systemSettings == storedSettings());
        assertFalse(callSwitch.isSelected());
        // a female user is told about the beauty tools first, and nothing changes
        tap(row);
        BeautyTipsConfirmDialog tips = (BeautyTipsConfirmDialog) main.getSupportFragmentManager().findFragmentByTag("BeautyTipsConfirmDialog");
        assertNotNull(tips);
        assertEquals(1, stub.settings(login.realmGet$userid()).get("callaccept").getAsInt());
        tap(tips.getView().findViewById(R.id.btn_known));
        tap(row);
        waitForToast(main.getString(R.string.set_success));
        assertEquals(2, stub.settings(login.realmGet$userid()).get("callaccept").getAsInt());
        assertTrue(callSwitch.isSelected());
        assertEquals(View.VISIBLE, main.rl_fast_tips.getVisibility());
    }

    /** Nothing opens the income screen (the menu's income row is a web page); it starts on its own. */
    @Test
    public void incomeScreenStarts() {
        MyInComeActivity income = Robolectric.buildActivity(MyInComeActivity.class).setup().get();
        assertEquals("我的收益", ((TextView) income.findViewById(R.id.tv_title_name)).getText().toString());
        assertNotNull(income.findViewById(R.id.tv_balance));
    }
}
