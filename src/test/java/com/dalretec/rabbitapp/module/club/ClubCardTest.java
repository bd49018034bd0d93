package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.dalretec.rabbitapp.dialog.gift.GiftShopDialog;
import com.dalretec.rabbitapp.module.club.activity.ClubAvPublicActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubInfoActivity;

import app.user.UserRepository;
import cn.valtaren.xianyu.R;

/** A member's card, opened from the club's member list, hands report, block and gift to the room. */
public class ClubCardTest extends ClubTestBase {

    @Test
    public void theRoomReportsBlocksUnblocksAndGiftsTheMemberOfACard() throws Exception {
        Peer bob = new Peer("13800001002", "Bob");
        signIn("13800001001");
        String roomid = clubWith("Night owls", bob);
        ClubAvPublicActivity room = openChatRoom(roomid);
        idleUntil(10, () -> room.isOwner);

        card(room, R.id.tv_report);
        assertTrue(tapInDialog("举报"));
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView list = ((androidx.appcompat.app.AlertDialog) reasons).getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idleUntil(10, () -> toasted("举报成功"));
        assertEquals(bob.userid, stub.reports().get(0).get("userid").getAsString());

        card(room, R.id.tv_report);
        assertTrue(tapInDialog("拉黑"));
        assertEquals("确认拉黑吗？", dialogMessage());
        answerDialog(true);
        idleUntil(10, () -> toasted("已拉黑"));
        assertEquals(1, await(UserRepository.getUserInfo(bob.userid)).realmGet$blocked());

        card(room, R.id.tv_report);
        assertTrue(tapInDialog("取消拉黑"));
        idleUntil(10, () -> toasted("已取消拉黑"));
        assertEquals(0, await(UserRepository.getUserInfo(bob.userid)).realmGet$blocked());

        card(room, R.id.tv_gift);
        GiftShopDialog shop = null;
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            shop = fragment instanceof GiftShopDialog ? (GiftShopDialog) fragment : shop;
        }
        assertNotNull(shop);
    }

    /** Opens the member list from the room, Bob's card from it, and taps the card's entry. */
    private static void card(ClubAvPublicActivity room, int entry) throws Exception {
        tap(room.findViewById(R.id.tv_host));
        ClubInfoActivity info = next(room);
        idleUntil(10, () -> info.memberAdapter.getData().size() == 4);
        tap(row(info, 1));
        idleUntil(10, () -> "Bob".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_nick)).getText()));
        tap(ShadowDialog.getLatestDialog().findViewById(entry));
        assertTrue(info.isFinishing());
    }
}
