/*
 * Covers the owner's two member entries on the club info screen. Removing: with Bob and Carol in,
 * the list holds five entries and the last opens the remove screen, which lists only the
 * non-owners; removing Bob changes the server's members and sends Bob an IM kick-out. Inviting:
 * the owner follows Carol and Bob follows the owner, so the follow and fan pages each hold one
 * user, and a search by Dave's id adds a third route; every invite lands in the apply list, and
 * Carol accepting makes her a member.
 */
package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.club.ClubApplyInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.rabbitapp.module.club.activity.ClubInfoActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubInviteActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubMemberRemoveActivity;
import com.dalretec.rabbitapp.module.club.fragment.InviteFriendFragment;
import com.dalretec.rabbitapp.module.club.fragment.InviteListFragment;

import api.UserApi;
import app.net.response.ResponseTransformer;
import app.net.response.SingletonHolder;
import app.user.ClubApi;
import cn.valtaren.xianyu.R;

/** The owner's member entries of the club info screen: remove members, invite friends. */
public class ClubMembersTest extends ClubTestBase {

    @Test
    public void theOwnerRemovesAMemberWhoseRoomHearsIt() throws Exception {
        Peer bob = new Peer("13800000802", "Bob");
        Peer carol = new Peer("13800000803", "Carol");
        signIn("13800000801");
        String roomid = clubWith("Night owls", bob, carol);
        ClubInfoActivity info = openInfo(roomid);
        // Five entries: the owner, Bob, Carol, then invite and remove, so index 4 is remove.
        idleUntil(10, () -> info.memberAdapter.getData().size() == 5);
        tap(row(info, 4));
        ClubMemberRemoveActivity remove = next(info);
        // The owner is not offered.
        assertEquals(2, remove.adapter.getData().size());
        assertEquals("Bob", remove.adapter.getItem(0).nickname);
        tap(row(remove, 0));
        // The button counts the checked rows: one selected gives 移除(1).
        assertEquals("移除(1)", remove.btn_remove.getText().toString());
        tap(remove.btn_remove);
        answerDialog(true);
        idleUntil(10, remove::isFinishing);
        assertTrue(toasted("移除成功"));
        // nicknames() keeps the server's order; Bob is gone, leaving the owner and Carol.
        assertEquals("[" + "Momo, Carol" + "]", nicknames(roomid).toString());
        assertTrue(bob.received().contains("team_kickout"));
    }

    @Test
    public void theOwnerInvitesAFollowAFanAndAUserFoundById() throws Exception {
        Peer bob = new Peer("13800000812", "Bob");
        Peer carol = new Peer("13800000813", "Carol");
        Peer dave = new Peer("13800000814", "Dave");
        String me = signIn("13800000811");
        // Bob following the owner makes him a fan; the owner following Carol through the API makes
        // her a follow.
        bob.post("user/addfollow.php", "userid", me);
        await(ApiGenerator.getApi(UserApi.class).followUser(carol.userid).compose(ResponseTransformer.forType(SingletonHolder.class)));
        String roomid = clubWith("Night owls");
        ClubInfoActivity info = openInfo(roomid);
        idleUntil(10, () -> info.memberAdapter.getData().size() == 3);
        // With the owner alone, index 1 is the invite entry.
        tap(row(info, 1));
        ClubInviteActivity invite = next(info);
        InviteListFragment follows = page(invite, 0);
        InviteListFragment fans = page(invite, 1);
        idleUntil(10, () -> follows.adapter.getData().size() == 1 && fans.adapter.getData().size() == 1);
        assertEquals("Carol", follows.adapter.getItem(0).realmGet$nickname());
        assertEquals("Bob", fans.adapter.getItem(0).realmGet$nickname());
        tap(row(follows.recyclerView, 0).findViewById(R.id.tv_invite));
        idleUntil(10, () -> toasted("邀请已发送"));

        // An empty search asks nothing; a user id finds that user.
        tap(invite.findViewById(R.id.tv_search));
        // An empty field leaves the result panel hidden, showing no search ran.
        assertEquals(View.GONE, invite.findViewById(R.id.fl_search).getVisibility());
        invite.et_search.setText(dave.userid);
        tap(invite.findViewById(R.id.tv_search));
        idleUntil(10, () -> invite.searchList.adapter.getData().size() == 1 && invite.searchList.recyclerView.getChildCount() == 1);
        // The found row lies over the tabs, on screen and a fingertip tall.
        View found = invite.searchList.recyclerView.getChildAt(0);
        // The invite button's height is compared with 40dp in pixels to show the row is laid out
        // and tappable over the tabs.
        assertTrue(found != null && found.isShown() && found.findViewById(R.id.tv_invite).getHeight() >= 40 * invite.getResources().getDisplayMetrics().density);
        assertEquals("Dave", ((TextView) row(invite.searchList.recyclerView, 0).findViewById(R.id.tv_nick)).getText().toString());
        // Toasts are reset so the next 邀请已发送 wait cannot match the first invite's toast.
        ShadowToast.reset();
        tap(row(invite.searchList.recyclerView, 0).findViewById(R.id.tv_invite));
        idleUntil(10, () -> toasted("邀请已发送"));

        List<String> invited = new ArrayList<>();
        for (ClubApplyInfo apply : await(ClubApi.getClubApplyList(roomid)).list) {
            invited.add(apply.nickname + ":" + apply.content);
        }
        // Invites list in the order sent, each content naming the owner as inviter.
        assertEquals("[Carol:Momo 邀请加入俱乐部, Dave:Momo 邀请加入俱乐部]", invited.toString());
        // The friend takes the invite up and is in.
        carol.post("nearby/club/choose_club.php", "inviteid", await(ClubApi.getClubApplyList(roomid)).list.get(0).applyId, "status", "1");
        assertTrue(nicknames(roomid).contains("Carol"));
    }

    private List<String> nicknames(String roomid) throws InterruptedException {
        List<String> names = new ArrayList<>();
        for (MsgUserInfo member : await(ClubApi.getClubMembers(roomid))) {
            names.add(member.nickname);
        }
        return names;
    }

    /**
     * Finds the InviteFriendFragment and returns its child page at index, 0 the follows and 1 the
     * fans as the assertions show; returns null when no such fragment is attached.
     */
    private static InviteListFragment page(ClubInviteActivity invite, int index) {
        for (Fragment fragment : invite.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InviteFriendFragment) {
                return (InviteListFragment) fragment.getChildFragmentManager().getFragments().get(index);
            }
        }
        return null;
    }
}
