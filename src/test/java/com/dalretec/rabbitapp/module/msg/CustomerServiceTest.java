/*
 * Checks that the mine tab's "send_kefu" row opens a P2P chat with account "10000", and that text
 * sent there reaches the backend's history for that session.
 */
package com.dalretec.rabbitapp.module.msg;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.dalretec.rabbitapp.module.MainActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;

import cn.valtaren.xianyu.R;

public class CustomerServiceTest extends MessagesTest {

    @Test
    public void mineRowOpensTheChatWithTheServiceDesk() throws Exception {
        MainActivity main = (MainActivity) startMain("13800000121");
        mineRow(main, "send_kefu").performClick();
        Activity chat = next(main);
        assertEquals(P2PMessageActivity.class, chat.getClass());
        assertEquals("10000", chat.getIntent().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));

        ((EditText) chat.findViewById(R.id.et_message)).setText("充值没到账");
        chat.findViewById(R.id.btn_send).performClick();
        // Sending is asynchronous, so the test polls the app user's history with "10000" until it
        // holds the one message.
        idleUntil(10, () -> imHistory(me, "10000").size() == 1);
        assertEquals("充值没到账", imHistory(me, "10000").get(0).getAsJsonObject().get("content").getAsString());
    }
}
