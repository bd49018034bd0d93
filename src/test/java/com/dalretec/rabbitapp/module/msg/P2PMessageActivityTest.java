/*
 * Follows a chat opened from a peer's profile page. The peer's earlier message loads into the
 * list, and text plus an emoji from the picker is sent to the peer. Blank input is not sent, while
 * incoming messages still show. The profile button opens FriendDetailsActivity with extras saying
 * it came from the chat. Sends are checked on the peer's side through imHistory, and rendering
 * through the private text helper.
 */
package com.dalretec.rabbitapp.module.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.rabbitapp.module.home.FriendDetailsActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;

import app.navigation.IntentNavigator;
import cn.valtaren.xianyu.R;

public class P2PMessageActivityTest extends MessagesTest {

    @Test
    public void chatFromTheProfileLoadsSendsAndReceives() throws Exception {
        LoginInfo bob = peer("13800000111", "Bob");
        Activity main = startMain("13800000112");
        String me = NimUIKit.getAccount();
        // Sent before the chat opens, so the chat must load it as history.
        imSend(bob, me, "text", "在吗", null);

        IntentNavigator.openFriendDetails(main, bob.realmGet$userid());
        FriendDetailsActivity friend = (FriendDetailsActivity) next(main);
        // The profile's name fills in asynchronously; the chat button is used only once it shows.
        idleUntil(10, () -> "Bob".contentEquals(friend.tvName.getText()));
        friend.btnChat.performClick();
        Activity chat = next(friend);
        assertEquals(P2PMessageActivity.class, chat.getClass());
        ListView list = chat.findViewById(R.id.message_list);
        idleUntil(10, () -> list.getCount() == 1);
        assertEquals("在吗", text(list, 0));
        assertNotNull(findText(chat.getWindow().getDecorView(), "Bob"));

        // Text and an emoji from the picker go to Bob's account.
        EditText input = chat.findViewById(R.id.et_message);
        input.setText("晚上好");
        // The cursor goes to position 3, the end of the three-character text, so the emoji is
        // inserted after it, as the expected content shows.
        input.setSelection(3);
        chat.findViewById(R.id.btn_emoji).performClick();
        ((ViewGroup) chat.findViewById(R.id.emoticon_picker_view)).getChildAt(0).performClick();
        chat.findViewById(R.id.btn_send).performClick();
        // The peer's history now holds the earlier incoming message and this one: 2 entries.
        idleUntil(10, () -> imHistory(bob, me).size() == 2);
        assertEquals("晚上好\uD83D\uDE00", imHistory(bob, me).get(1).getAsJsonObject().get("content").getAsString());

        // Empty text is not sent.
        input.setText("  ");
        // Input of only spaces must not be sent: after the peer's reply the history holds 3
        // (incoming, sent, reply), not 4.
        chat.findViewById(R.id.btn_send).performClick();
        imSend(bob, me, "text", "好的", null);
        idleUntil(10, () -> list.getCount() == 3);
        assertEquals("好的", text(list, 2));
        assertEquals(3, imHistory(bob, me).size());

        // The profile button opens Bob's page, marked as opened from the chat.
        findText(chat.getWindow().getDecorView(), chat.getString(R.string.nim_profile)).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(FriendDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.realmGet$userid(), profile.getStringExtra("friendid"));
        assertTrue(profile.getBooleanExtra("ISP2P_JUMP", false));
    }

    private static String text(ListView list, int position) {
        // Builds the row for that position through the adapter, so it can be read without layout.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_message_text)).getText().toString();
    }
}
