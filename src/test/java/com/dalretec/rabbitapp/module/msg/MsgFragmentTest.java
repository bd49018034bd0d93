/*
 * Has a peer send IM messages to the app's user and checks the messages tab's recent-contacts
 * list. It checks the digest each custom message gets and the single row's name, time format and
 * unread count next to the tab badge. It then checks that tapping the row opens the chat and
 * clears the badge, and that a contact with session type None opens nothing. The text helper
 * builds the first row fresh from the adapter instead of reading views already on screen.
 */
package com.dalretec.rabbitapp.module.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.rabbitapp.module.MainActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

import cn.valtaren.xianyu.R;

public class MsgFragmentTest extends MessagesTest {

    @Test
    public void peersMessageShowsAsARecentChatThatOpensAndIsRead() throws Exception {
        LoginInfo bob = peer("13800000101", "Bob");
        MainActivity main = (MainActivity) startMain("13800000102");
        // This local holds the IM account and hides the inherited LoginInfo field of the same
        // name.
        String me = com.netease.nim.uikit.api.NimUIKit.getAccount();
        main.bottomNavigation.getTabAt(3).select();
        // The fragment and its recent list exist only after the tab is selected, so both must be
        // non-null before use.
        idleUntil(5, () -> main.findMsgFragment() != null && main.findMsgFragment().recentFragment != null);
        MsgFragment msg = main.findMsgFragment();

        ListView rows = msg.getView().findViewById(R.id.recent_list);
        // Custom messages carry their cmd in attach; each send waits for the row's digest to
        // change, which also keeps the four sends in order.
        imSend(bob, me, "custom", null, "{\"cmd\":\"gift\",\"multi_amount\":1}");
        idleUntil(10, () -> "[礼物]".equals(text(rows, R.id.tv_recent_digest)));
        assertEquals("[礼物]", text(rows, R.id.tv_recent_digest));
        imSend(bob, me, "custom", null, "{\"cmd\":\"sticker\",\"catalog\":\"ajmd\",\"chartlet\":\"ajmd001\"}");
        idleUntil(10, () -> "[贴图]".equals(text(rows, R.id.tv_recent_digest)));
        assertEquals("[贴图]", text(rows, R.id.tv_recent_digest));
        imSend(bob, me, "custom", null, "{\"cmd\":\"tips_text\",\"msg\":\"Bob关注了你\"}");
        idleUntil(10, () -> "Bob关注了你".equals(text(rows, R.id.tv_recent_digest)));
        assertEquals("Bob关注了你", text(rows, R.id.tv_recent_digest));
        imSend(bob, me, "text", "你好呀", null);
        idleUntil(10, () -> "你好呀".equals(text(rows, R.id.tv_recent_digest)));

        // One row: Bob, the last text, its unread count; the tab's badge shows the total.
        assertEquals(1, rows.getCount());
        assertEquals("Bob", text(rows, R.id.tv_recent_name));
        assertTrue(text(rows, R.id.tv_recent_time).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // All four messages sent so far are unread, so the row and the tab badge both show 4.
        assertEquals("4", text(rows, R.id.tv_recent_unread));
        TextView badge = main.bottomNavigation.getTabAt(3).getCustomView().findViewById(R.id.tv_unread);
        assertEquals("4", badge.getText().toString());

        // A tap opens the chat, and reading it clears the counts.
        rows.performItemClick(null, 0, 0);
        Activity chat = next(main);
        assertEquals(P2PMessageActivity.class, chat.getClass());
        assertEquals(bob.realmGet$userid(), chat.getIntent().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        // Opening the chat reads the messages; the badge hides once the unread total reaches zero.
        idleUntil(10, () -> badge.getVisibility() == View.GONE);
        assertEquals(View.GONE, badge.getVisibility());

        // A session that is neither P2P nor a team opens nothing.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("notice", SessionTypeEnum.None, "系统"), false);
        idleUntil(10, () -> rows.getCount() == 2);
        assertEquals("notice", msg.getRecentContactItem().get(0).getContactId());
        rows.performItemClick(null, 0, 0);
        // Tapping that row starts no activity, so the shadow has none to return.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The text of the first row's view of that id. */
    private static String text(ListView rows, int id) {
        // Returns null on an empty list so idleUntil can poll before the first message arrives;
        // getView with a null convertView builds a fresh row for position 0.
        return rows.getCount() == 0 ? null
                : ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(id)).getText().toString();
    }
}
