/*
 * Runs the owner's club info screen in one test: renaming and the notice through the text editor,
 * a new avatar, the mute bell, clearing history and dissolving, then two edge cases. edit() opens
 * ClubTextEditActivity from an entry, saves and waits for it to close, and each change is read
 * back from getClubInfo. Dissolving finishes both the info screen and the room under it, so the
 * edge cases use fresh screens from openInfo.
 */
package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import com.dalretec.modellib.data.model.club.ClubDetailInfo;
import com.dalretec.rabbitapp.module.club.activity.ClubAvActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubInfoActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubTextEditActivity;

import app.navigation.IntentNavigator;
import app.user.ClubApi;
import cn.valtaren.xianyu.R;
import utils.JsonUtils;

public class ClubInfoTest extends ClubTestBase {

    @Test
    public void theOwnerEditsTheClubClearsItsHistoryAndDissolvesIt() throws Exception {
        Peer bob = new Peer("13800000702", "Bob");
        signIn("13800000701");
        String roomid = clubWith("Night owls", bob);
        ClubAvActivity room = openRoom(roomid);
        tap(room.findViewById(R.id.tv_host));
        ClubInfoActivity info = next(room);
        // Both owner and the list load asynchronously; size 4 is the two members plus the two
        // entries.
        idleUntil(10, () -> info.owner && info.memberAdapter.getData().size() == 4);
        // Momo, Bob, then the invite and remove entries, five to a row.
        assertEquals(4, info.memberAdapter.getData().size());
        assertEquals(5, ((androidx.recyclerview.widget.GridLayoutManager) info.rv_member.getLayoutManager()).getSpanCount());
        assertEquals("解散当前俱乐部", info.btn_dissolve.getText().toString());

        // The name entry is a row and the notice entry is the description text; they save to
        // room_name and notice.
        edit(info, info.findViewById(R.id.rl_club_name), "Owls");
        edit(info, info.tv_desc, "Be kind");
        ClubDetailInfo detail = await(ClubApi.getClubInfo(roomid)).clubInfo;
        assertEquals("Owls", detail.room_name);
        assertEquals("Be kind", detail.notice);

        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(info.findViewById(R.id.rl_club_head));
        assertTrue(tapInDialog("从相册选择"));
        File picture = new File(info.getCacheDir(), "owl.jpg");
        Files.write(picture.toPath(), new byte[]{7, 8, 9});
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload shows the loading dialog, and its closing marks the new image as saved.
        idleUntil(10, () -> !info.loadingDialog.isShowing());
        assertTrue(await(ClubApi.getClubInfo(roomid)).clubInfo.image.startsWith(stub.url()));

        tap(info.iv_notify);
        assertTrue(info.muted);
        // Muting swaps the bell to ic_club_mute_off, checked through the resource the drawable was
        // created from.
        assertEquals(R.drawable.ic_club_mute_off, shadowOf(info.iv_notify.getDrawable()).getCreatedFromResId());

        tap(info.findViewById(R.id.rl_clear_cache));
        // The clear-history dialog must be confirmed before the success toast appears.
        answerDialog(true);
        assertTrue(toasted("清除成功"));

        tap(info.btn_dissolve);
        assertEquals("确定解散当前俱乐部吗?", dialogMessage());
        answerDialog(true);
        idleUntil(10, info::isFinishing);
        assertTrue(info.isFinishing());
        assertTrue(room.isFinishing());
        // Dissolving deletes the club, so the owner's club list comes back empty.
        assertTrue(await(ClubApi.getClubList()).isEmpty());

        // With only yourself in the club there is no one to remove.
        String alone = clubWith("Just me");
        ClubInfoActivity solo = openInfo(alone);
        // Without Bob the list is the owner, invite and remove: three entries, with remove at
        // index 2.
        idleUntil(10, () -> solo.memberAdapter.getData().size() == 3);
        tap(row(solo, 2));
        assertTrue(toasted("没有可移除的成员"));

        // Opened without a club id, the screen stays up and its bell does nothing.
        ClubInfoActivity none = openInfo(null);
        tap(none.iv_notify);
        assertTrue(!none.isFinishing() && !none.muted);
    }

    private void edit(ClubInfoActivity info, android.view.View entry, String text) throws Exception {
        tap(entry);
        ClubTextEditActivity edit = next(info);
        edit.et_content.setText(text);
        tap(edit.btn_save);
        idleUntil(10, edit::isFinishing);
    }

    /**
     * Opens the room with getClubInit JSON through the navigator and returns the ClubAvActivity it
     * starts, whose tv_host leads to the info screen.
     */
    private ClubAvActivity openRoom(String roomid) throws Exception {
        FragmentActivity host = host();
        IntentNavigator.openClubAv(host, JsonUtils.toJson(await(ClubApi.getClubInit(roomid))));
        return next(host);
    }
}
