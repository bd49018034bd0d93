/*
 * Tests the anchor's card that a viewer opens from the room's avatar: following the anchor from
 * the card, and calling the anchor from it, which closes the room first. In both tests a Peer goes
 * live and the app watches the room as another account. anchorCard taps the avatar in the room's
 * info area and returns the card's view, and the checks then follow the info bar, the stub's
 * records and the started intents.
 */
package com.dalretec.rabbitapp.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dalretec.rabbitapp.module.live.activity.AudienceActivity;
import com.netease.nim.nertc.view.NertcCallActivity;

import cn.valtaren.xianyu.R;

/** What a viewer does from the anchor's card: follow it, or leave the room to call it. */
public class LiveCardTest extends LiveTestBase {

    @Test
    public void aViewerFollowsTheAnchorFromItsCard() throws Exception {
        Peer lily = new Peer("13900001901", "Lily");
        lily.goLive("晚安");
        AudienceActivity audience = watch("13800001901");
        View focus = info(audience).findViewById(R.id.iv_focus);
        // The follow icon in the room's info area shows while the viewer does not follow the
        // anchor yet.
        waitFor(5, () -> focus.getVisibility() == View.VISIBLE);

        View follow = anchorCard(audience).findViewById(R.id.tv_follow);
        waitFor(5, follow::isShown);
        tap(follow);
        // Following from the card hides that icon, and the stub records the viewer among Lily's
        // followers.
        waitFor(5, () -> focus.getVisibility() == View.GONE);
        assertEquals(View.GONE, focus.getVisibility());
        assertTrue(stub.followers(lily.userid).contains(me()));
    }

    @Test
    public void aViewerLeavesTheRoomToCallTheAnchor() throws Exception {
        Peer lily = new Peer("13900001902", "Lily");
        lily.goLive("晚安");
        AudienceActivity audience = watch("13800001902");
        // The viewer's account is credited 100 on the stub before the call is placed.
        stub.credit(me(), 100);

        tap(anchorCard(audience).findViewById(R.id.tv_call));
        // Calling asks first, with the live call tips; confirming closes the room and starts the
        // call screen from the application, which is waited for up to 10 units.
        assertTrue(texts(dialog()).contains(audience.getString(R.string.str_live_start_call_tips)));
        tapText(dialog(), audience.getString(R.string.ok));
        waitFor(10, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(audience.isFinishing());
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NertcCallActivity.class.getName(), call.getComponent().getClassName());
    }

    /** Opens the anchor's card from the room's avatar; its view once the anchor has loaded. */
    private static View anchorCard(FragmentActivity room) throws InterruptedException {
        // Taps the anchor's avatar in the info area, then takes the view of the card that
        // loadedCard returns for this room.
        tap(info(room).findViewById(R.id.iv_head));
        return loadedCard(room).getView();
    }
}
