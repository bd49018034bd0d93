/*
 * Checks the live tab end to end against the stub backend: one peer account goes live, the app
 * logs in as another and opens the tab, then the test reads the hot list's cards, refreshes to get
 * a second room, and taps a card and its avatar. Each started screen is built from its intent by
 * next, so the assertions read the extras the tab put in that intent.
 */
package com.dalretec.rabbitapp.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;

import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.rabbitapp.module.live.activity.AudienceActivity;
import com.dalretec.rabbitapp.module.live.view.LiveListView;
import com.dalretec.rabbitapp.module.home.FriendDetailsActivity;

import cn.valtaren.xianyu.R;

public class LiveTabTest extends LiveTestBase {

    /** The tab lists the open rooms; a card joins the room once, its avatar opens the anchor's page. */
    @Test
    public void theTabListsRoomsAndACardOpensItsRoom() throws Exception {
        Peer lily = new Peer("13900000001", "Lily");
        JsonObject room = lily.goLive("晚安电台");
        LiveTabFragment tab = openLiveTab("13800000101");
        LiveListView hot = (LiveListView) tab.viewPager.getChildAt(0);
        RecyclerView list = hot.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> rooms = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(5, () -> rooms.getData().size() == 1);
        // The list is measured and laid out at a fixed 1080x1920 so that its cards exist as child
        // views before getChildAt reads them.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View card = list.getChildAt(0);
        assertEquals("晚安电台", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Lily", ((TextView) card.findViewById(R.id.tv_nick)).getText().toString());

        // A second room opens; pulling the list down shows it.
        new Peer("13900000002", "Rose").goLive("早安");
        hot.onRefresh();
        waitFor(5, () -> rooms.getData().size() == 2);
        assertEquals(2, rooms.getData().size());

        // A fast double tap joins once.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // After the refresh Lily's card sits at child 1; the roomid check below confirms that this
        // card is hers.
        View lilyCard = list.getChildAt(1);
        lilyCard.performClick();
        lilyCard.performClick();
        waitFor(5, () -> org.robolectric.Shadows.shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        AudienceActivity audience = next(tab.getActivity());
        // A second started screen would show up here, so null proves that the double tap started
        // only one.
        assertNull(next(tab.getActivity()));
        LiveRoomResult.LiveRoomInfo info = (LiveRoomResult.LiveRoomInfo) audience.getIntent().getSerializableExtra(AudienceActivity.EXTRA_ROOM_INFO);
        assertEquals(room.get("roomid").getAsString(), info.roomid);

        tap(lilyCard.findViewById(R.id.iv_head));
        FriendDetailsActivity page = next(tab.getActivity());
        assertEquals(lily.userid, page.getIntent().getStringExtra("friendid"));
    }
}
