/*
 * Runs the club chat room's notice flow as its owner against the test backend. Asking for the
 * notice before any is saved only toasts. The add-notice dialog is then filled in, given a picture
 * through a faked picker result, previewed, and saved. The saved notice is checked three ways:
 * through the app's own API, through the IM messages delivered to a second member, and through the
 * room's notice dialog. dialogOf finds the add-notice fragment among the room's fragments.
 */
package com.dalretec.rabbitapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.rabbitapp.module.club.activity.ClubAvPublicActivity;

import app.user.ClubApi;
import cn.valtaren.xianyu.R;

public class ClubNoticeTest extends ClubTestBase {

    @Test
    public void theOwnerPostsANoticeWithAPictureThatMembersGet() throws Exception {
        Peer bob = new Peer("13800000502", "Bob");
        signIn("13800000501");
        String roomid = clubWith("Night owls", bob);
        ClubAvPublicActivity room = openChatRoom(roomid);
        // Waits until the room marks the signed-in user as owner, so the owner's controls are
        // tapped only after the room has loaded.
        idleUntil(10, () -> room.isOwner);

        tap(room.tv_notice);
        // With no notice saved yet, the tap gives only a toast, and the room's request needs
        // looper time before that toast appears.
        idleUntil(10, () -> toasted("暂无公告"));
        assertTrue(toasted("暂无公告"));

        tap(room.tv_add_notice);
        ClubAddNoticeDialog add = dialogOf(room, ClubAddNoticeDialog.class);
        add.et_title.setText("Movie night");
        add.et_desc.setText("Friday at nine");
        // The storage permissions are granted before btn_add is tapped. The pick that tap starts
        // is then answered below as if the user had chosen a file.
        shadowOf(room.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(add.getView().findViewById(R.id.btn_add));
        File picture = new File(room.getCacheDir(), "poster.jpg");
        // The file's content is arbitrary, since only the stored image URL's prefix is checked
        // later. It only has to exist before the result is delivered.
        Files.write(picture.toPath(), new byte[]{4, 5, 6});
        ShadowActivity.IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
        // Answers the add dialog's pending request with RESULT_OK and the file's Uri, as a gallery
        // app would.
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        tap(add.getView().findViewById(R.id.btn_preview));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("Movie night", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        preview.dismiss();

        tap(add.getView().findViewById(R.id.btn_save));
        idleUntil(10, () -> toasted("保存成功"));
        assertTrue(toasted("保存成功"));
        // The dialog counts as closed when it is being removed, has no Dialog, or is no longer
        // showing. Any one of the three passes.
        assertTrue(add.isRemoving() || add.getDialog() == null || !add.getDialog().isShowing());
        ClubNoticeInfo notice = await(ClubApi.getClubNotice(roomid));
        assertEquals("Friday at nine", notice.desc);
        // The picture was uploaded to the stub backend, so the stored URL begins with the stub's
        // base URL.
        assertTrue(notice.image.startsWith(stub.url()));
        // bob joined in clubWith, so the save has to reach him as an update_notice IM message.
        assertTrue(bob.received().contains("update_notice"));

        // Asked for, the notice is the server's.
        tap(room.tv_notice);
        // The dismissed preview can still be the latest dialog, so the wait skips it and needs a
        // dialog that has tv_desc.
        idleUntil(10, () -> ShadowDialog.getLatestDialog() != preview && ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc) != null);
        assertEquals("Friday at nine", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
    }

    /**
     * Returns the first attached fragment that is an instance of type, cast after the isInstance
     * check, or null when none matches.
     */
    private static <T extends Fragment> T dialogOf(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
