/*
 * Creates a club from the create screen reached through the navigation bridge, then checks the
 * server's club list and the room the screen opens. Avatar picking goes through pick(), which taps
 * the head image, chooses the gallery option and answers the pick intent with the given result; a
 * cancel must leave avatarPath null and a picked file must set it. With the name left empty, the
 * club takes the hint built from the nickname.
 */
package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import com.dalretec.modellib.data.model.club.ClubListInfo;
import com.dalretec.rabbitapp.module.club.activity.ClubAvActivity;
import com.dalretec.rabbitapp.module.club.activity.ClubCreateActivity;

import app.navigation.NavigationBridge;
import app.user.ClubApi;

public class ClubCreateTest extends ClubTestBase {

    @Test
    public void anEmptyNameCreatesTheNicknamesClubWithThePickedAvatarAndOpensItsRoom() throws Exception {
        signIn("13800000101");
        FragmentActivity host = host();
        new NavigationBridge().openClubCreatePage(host);
        ClubCreateActivity create = next(host);
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // A cancelled pick leaves no avatar.
        pick(create, Activity.RESULT_CANCELED, null);
        assertNull(create.avatarPath);
        File picture = new File(create.getCacheDir(), "club.jpg");
        // The three bytes only give the upload a file; the check is that the stored image URL
        // starts with the stub's address.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        pick(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertNotNull(create.avatarPath);

        assertEquals("Momo的俱乐部", create.et_name.getHint().toString());
        create.btn_create.performClick();
        // Creating finishes the create screen and starts the room, so next(create) finds the
        // ClubAvActivity.
        idleUntil(10, create::isFinishing);
        ClubAvActivity room = next(create);
        assertTrue(create.isFinishing());

        List<ClubListInfo> clubs = await(ClubApi.getClubList());
        assertEquals(1, clubs.size());
        assertEquals("Momo的俱乐部", clubs.get(0).room_name);
        assertTrue(clubs.get(0).image.startsWith(stub.url()));
        // The room opened is the new club's team: its teamId equals the listed roomid.
        assertEquals(clubs.get(0).roomid, room.teamInfo.teamId);
        assertTrue(!room.isFinishing());
    }

    private static void pick(ClubCreateActivity create, int result, Intent data) {
        create.iv_head.performClick();
        // Idling lets the chooser dialog show before tapInDialog looks for its option.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapInDialog("从相册选择"));
        ShadowActivity.IntentForResult request = shadowOf(create).getNextStartedActivityForResult();
        shadowOf(create).receiveResult(request.intent, result, data);
    }
}
