/*
 * Edits the profile from the edit screen behind the mine tab and checks that each change reaches
 * the stub's stored profile. The first test covers the permission request before the camera, a
 * gallery pick uploaded as the avatar, and a birthday set through the date picker. The second test
 * saves a nickname and a signature, and each is first rejected when it is blank. openEditMain and
 * choose hold the navigation and dialog-row taps that both tests share.
 */
package com.dalretec.rabbitapp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.dalretec.rabbitapp.ui.activity.EditMainActivity;
import com.dalretec.rabbitapp.ui.activity.NickNameActivity;
import com.dalretec.rabbitapp.ui.activity.SignatureActivity;

import app.user.UserRepository;
import cn.valtaren.xianyu.R;

public class ProfileEditTest extends MineScreenTest {

    private EditMainActivity openEditMain(String phone) throws Exception {
        MineFragment mine = startOnMineTab(phone);
        tap(mine.tv_arrow_right);
        return next(EditMainActivity.class);
    }

    /**
     * Taps the row with that text in the most recent dialog, which must be the chooser just
     * opened.
     */
    private static void choose(String row) {
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row));
    }

    @Test
    public void editProfileSetsAvatarAndBirthday() throws Exception {
        EditMainActivity edit = openEditMain("13800000041");
        // Drains the started-for-result entries queued while this screen opened, so the checks
        // below see only what the photo row starts.
        while (shadowOf(edit).getNextStartedActivityForResult() != null) {
            // the start of this screen itself
        }
        // the camera opens only once it may
        tap(edit.findViewById(R.id.ll_photo));
        choose("拍照");
        // Without the camera permission, the chooser asks for it. Robolectric records that request
        // as an activity started for result with the permission action, and nothing else follows
        // it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(edit).getNextStartedActivityForResult());

        // With storage granted, the gallery entry goes straight to a pick intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(edit.findViewById(R.id.ll_photo));
        choose("从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7");
        // The content resolver returns these few bytes for the picked URI, which gives the upload
        // something to read.
        shadowOf(edit.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3}));
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The upload runs asynchronously, and its success toast marks when the stub and the local
        // user both hold the new address.
        waitForToast(edit.getString(R.string.upload_image_success));
        String avatar = stub.profile(login.realmGet$userid()).get("avatar").getAsString();
        // The avatar address must be one the stub issued for an uploaded file, and the local user
        // must carry the same string.
        assertTrue(avatar, avatar.startsWith(stub.url() + "stub/file/"));
        assertEquals(avatar, UserRepository.getCurrentUser().realmGet$avatar());

        tap(edit.findViewById(R.id.ll_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May and the label and the stub both read
        // 1990-05-20.
        picker.updateDate(1990, 4, 20);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast(edit.getString(R.string.update_success));
        assertEquals("1990-05-20", ((TextView) edit.findViewById(R.id.tv_birthday)).getText().toString());
        assertEquals("1990-05-20", stub.profile(login.realmGet$userid()).get("birthday").getAsString());
    }

    @Test
    public void nicknameAndSignatureAreSaved() throws Exception {
        EditMainActivity edit = openEditMain("13800000042");
        tap(edit.findViewById(R.id.ll_nickname));
        NickNameActivity nickname = next(NickNameActivity.class);
        EditText name = nickname.findViewById(R.id.et_nickname);
        // The field starts with the signed-in profile's name.
        assertEquals("Momo", name.getText().toString());
        name.setText("  ");
        tap(nickname.findViewById(R.id.tv_title_right));
        // A name of only spaces is refused with this toast, and the screen stays open.
        assertEquals(nickname.getString(R.string.input_correct_nickname_please), toast());
        name.setText("Lulu");
        tap(nickname.findViewById(R.id.tv_title_right));
        waitForToast(nickname.getString(R.string.update_success));
        assertTrue(nickname.isFinishing());
        assertEquals("Lulu", stub.profile(login.realmGet$userid()).get("nickname").getAsString());
        // Calling onResume directly refreshes the label, in place of returning from the nickname
        // screen.
        edit.onResume();
        assertEquals("Lulu", ((TextView) edit.findViewById(R.id.tv_nickname)).getText().toString());

        tap(edit.findViewById(R.id.ll_signature));
        SignatureActivity signature = next(SignatureActivity.class);
        // The counter shows the characters left, and it starts at the full 30.
        assertEquals("30", signature.tvNum.getText().toString());
        signature.etSignature.setText("  ");
        tap(signature.findViewById(R.id.tv_title_right));
        assertEquals(signature.getString(R.string.input_correct_signature_please), toast());
        signature.etSignature.setText("hello there");
        // "hello there" has 11 characters, so 30 − 11 leaves 19.
        assertEquals("19", signature.tvNum.getText().toString());
        tap(signature.findViewById(R.id.tv_title_right));
        // The signature is accepted pending review, so its success toast differs from the
        // nickname's.
        waitForToast("修改成功，等待后台审核");
        assertTrue(signature.isFinishing());
        assertEquals("hello there", stub.profile(login.realmGet$userid()).get("signtext").getAsString());
    }
}
