/*
 * Exercises the entries of a member's card in a club chat room, with the owner signed in and Bob
 * as the only other member. Each action reopens the card through card(), which goes room, member
 * list, Bob's row, card dialog, then taps one entry; the member list has finished by then, so the
 * dialogs, toasts and fragments that follow belong to the room. The first test runs report, block,
 * unblock and gift in that order, since unblocking needs the block before it; the second uses the
 * owner's manage entry and reads the server's menu afterwards.
 */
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

import api.NearbyService;
import app.net.response.ResponseTransformer;
import app.user.UserRepository;
import com.dalretec.modellib.data.model.UserManagerMenuInfo;
import com.dalretec.modellib.net.ApiGenerator;
import cn.valtaren.xianyu.R;

/** A member's card, opened from the club's member list, hands report, block and gift to the room. */
public class ClubCardTest extends ClubTestBase {

    @Test
    public void theRoomReportsBlocksUnblocksAndGiftsTheMemberOfACard() throws Exception {
        Peer bob = new Peer("13800001002", "Bob");
        ClubAvPublicActivity room = ownersRoom("13800001001", bob);

        card(room, R.id.tv_report);
        assertTrue(tapInDialog("举报"));
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView list = ((androidx.appcompat.app.AlertDialog) reasons).getListView();
        // Clicking the first reason sends the report; the stub records it, and its userid field
        // must be Bob's.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idleUntil(10, () -> toasted("举报成功"));
        assertEquals(bob.userid, stub.reports().get(0).get("userid").getAsString());

        card(room, R.id.tv_report);
        assertTrue(tapInDialog("拉黑"));
        assertEquals("确认拉黑吗？", dialogMessage());
        answerDialog(true);
        idleUntil(10, () -> toasted("已拉黑"));
        // The repository's blocked flag reads 1 after blocking and 0 after unblocking; the
        // reopened card offers 取消拉黑 only after this block, which the next step relies on.
        assertEquals(1, await(UserRepository.getUserInfo(bob.userid)).realmGet$blocked());

        card(room, R.id.tv_report);
        assertTrue(tapInDialog("取消拉黑"));
        idleUntil(10, () -> toasted("已取消拉黑"));
        assertEquals(0, await(UserRepository.getUserInfo(bob.userid)).realmGet$blocked());

        card(room, R.id.tv_gift);
        GiftShopDialog shop = null;
        // The gift shop is found by scanning the room's fragments and keeping the last
        // GiftShopDialog; if the tap opened none, shop stays null.
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            shop = fragment instanceof GiftShopDialog ? (GiftShopDialog) fragment : shop;
        }
        assertNotNull(shop);
    }

    /** The owner's 管理 on a member shows the server's menu; its item runs there, and the menu then offers the undo. */
    @Test
    public void theOwnerManagesAMemberWithTheServersMenu() throws Exception {
        Peer bob = new Peer("13800001004", "Bob");
        ClubAvPublicActivity room = ownersRoom("13800001003", bob);
        String roomid = room.clubInitInfo.roomId;

        card(room, R.id.tv_manage);
        assertTrue(tapInDialog("禁言"));
        idleUntil(10, () -> toasted("禁言成功"));
        // The menu is fetched straight from the service for this room, Bob and "3"; after muting,
        // its first item must be the undo, 解除禁言.
        UserManagerMenuInfo menu = await(ApiGenerator.getApi(NearbyService.class).getSecurityMenu(roomid, bob.userid, "3")
                .compose(ResponseTransformer.<UserManagerMenuInfo>forType(UserManagerMenuInfo.class)));
        assertEquals("解除禁言", menu.menu.get(0).title);
    }

    /** The chat room of a club that the owner, logged in on this phone, made with bob. */
    private ClubAvPublicActivity ownersRoom(String owner, Peer bob) throws Exception {
        signIn(owner);
        ClubAvPublicActivity room = openChatRoom(clubWith("Night owls", bob));
        // Returns only once the room knows it belongs to the owner, so callers never tap before
        // owner state has arrived.
        idleUntil(10, () -> room.isOwner);
        return room;
    }

    /** Opens the member list from the room, Bob's card from it, and taps the card's entry once it shows. */
    private static void card(ClubAvPublicActivity room, int entry) throws Exception {
        tap(room.findViewById(R.id.tv_host));
        ClubInfoActivity info = next(room);
        // Four entries are the owner, Bob and the invite and remove entries, so row 1 is Bob.
        idleUntil(10, () -> info.memberAdapter.getData().size() == 4);
        tap(row(info, 1));
        // The card fills in asynchronously, so this waits for Bob's nickname and for the requested
        // entry to be visible before tapping it.
        idleUntil(10, () -> "Bob".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_nick)).getText())
                && ShadowDialog.getLatestDialog().findViewById(entry).isShown());
        tap(ShadowDialog.getLatestDialog().findViewById(entry));
        // Tapping an entry also finishes the member list, leaving the room on top for whatever the
        // entry opens.
        assertTrue(info.isFinishing());
    }
}
