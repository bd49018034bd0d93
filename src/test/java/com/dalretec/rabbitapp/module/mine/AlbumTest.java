/*
 * Adds two photos to the logged-in user's album through the manage screen, pages through them on
 * the profile, and deletes one. Each add goes from the title button to the add sheet's album row,
 * then to a gallery result fed back by the test. The test then waits for the save toast and for
 * the grid to hold the expected count. The stub's stored album is checked against the screens
 * after adding and after deleting. The delete screen's result is relayed to the manage screen by
 * hand.
 */
package com.dalretec.rabbitapp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.dalretec.rabbitapp.dialog.SelectPhotoDialog;
import com.dalretec.rabbitapp.module.home.FriendDetailsActivity;

import cn.valtaren.xianyu.R;

public class AlbumTest extends MineScreenTest {

    /**
     * Tapping the mine tab's header opens the user's own profile screen.
     */
    private FriendDetailsActivity openOwnProfile(MineFragment mine) {
        tap(mine.getView().findViewById(R.id.bar_base_info));
        return next(FriendDetailsActivity.class);
    }

    /**
     * The one-element array lets the lambda keep the list it found. The wait ends once the list
     * exists and has at least one child.
     */
    private static RecyclerView photosOf(Activity profile) throws InterruptedException {
        RecyclerView[] photos = new RecyclerView[1];
        idleUntil(10, () -> (photos[0] = profile.findViewById(R.id.rv_photo)) != null && photos[0].getChildCount() > 0);
        return photos[0];
    }

    /**
     * Reads the album as the stub stores it, which is what the server side now holds.
     */
    private JsonArray album() {
        return stub.profile(login.realmGet$userid()).getAsJsonObject("album_photo").getAsJsonArray("list");
    }

    @Test
    public void albumPhotosAreAddedViewedAndDeleted() throws Exception {
        // Storage permissions are granted before picking pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MineFragment mine = startOnMineTab("13800000071");
        FriendDetailsActivity profile = openOwnProfile(mine);
        // the owner's first slot adds photos
        tap(photosOf(profile).getChildAt(0));
        ManagePhotoActivity manage = next(ManagePhotoActivity.class);
        // one picture at a time: each upload's save answers with the album as it then was, and
        // the grid shows whichever answer came last
        for (int i = 1; i <= 2; i++) {
            // The title button opens the add sheet, whose album row is tapped next.
            tap(manage.findViewById(R.id.tv_title_right));
            chooseFromAlbum(manage);
            // the gallery answers request 1
            ShadowActivity.IntentForResult gallery = shadowOf(manage).getNextStartedActivityForResult();
            // Earlier started-for-result intents are skipped until the one with request code 1.
            while (gallery.requestCode != 1) {
                gallery = shadowOf(manage).getNextStartedActivityForResult();
            }
            // a picture that decodes, as a gallery's does
            File picture = File.createTempFile("album", ".png");
            try (OutputStream out = new FileOutputStream(picture)) {
                // A 2 by 2 PNG is the smallest picture that still decodes.
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(picture.getAbsolutePath());
            ArrayList<LocalMedia> picked = new ArrayList<>();
            picked.add(media);
            shadowOf(manage).receiveResult(gallery.intent, Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
            waitForToast("相册保存成功");
            // The toast is cleared so the next round's wait needs a new save toast.
            ShadowToast.reset();
            // the grid shows the album the server answered with, half a second later
            int photos = i;
            idleUntil(10, () -> {
                // Each check moves the looper 100 ms ahead, so the half-second delayed refresh
                // gets to run within the wait.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return manage.adapter.getData().size() == photos;
            });
        }
        assertEquals(2, manage.adapter.getData().size());
        // An uploaded photo's src is a file URL served by the stub.
        assertTrue(album().get(0).getAsJsonObject().get("src").getAsString().startsWith(stub.url() + "stub/file/"));

        // the profile pages through them
        FriendDetailsActivity again = openOwnProfile(mine);
        RecyclerView photos = photosOf(again);
        // Three children are the add slot plus two photos, so child 2 is the second photo and the
        // viewer shows "2/2".
        idleUntil(10, () -> photos.getChildCount() == 3);
        tap(photos.getChildAt(2));
        PhotoViewActivity view = next(PhotoViewActivity.class);
        assertEquals("2/2", view.tv_title_name.getText().toString());

        // a filled slot opens it for deleting
        tap(((RecyclerView) manage.findViewById(R.id.rv_manage_list)).getChildAt(0).findViewById(R.id.iv_manage_photo));
        // This request is kept so the delete screen's result can be handed back on it.
        ShadowActivity.IntentForResult open = shadowOf(manage).getNextStartedActivityForResult();
        DeletePhotosActivity delete = next(DeletePhotosActivity.class);
        assertEquals("1/2", ((TextView) delete.findViewById(R.id.tv_title_name)).getText().toString());
        tap(delete.findViewById(R.id.tv_title_right));
        idleUntil(10, delete::isFinishing);
        assertEquals(1, album().size());
        // Relays the delete screen's result code and intent to the manage screen, which then drops
        // the deleted photo from its grid.
        shadowOf(manage).receiveResult(open.intent, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        assertEquals(1, manage.adapter.getData().size());
        // The photo left on screen is the one the server kept.
        assertEquals(album().get(0).getAsJsonObject().get("src").getAsString(), manage.adapter.getData().get(0).realmGet$src());
    }

    /** The add sheet's album row. */
    private static void chooseFromAlbum(ManagePhotoActivity manage) {
        // Taps the album row of each add sheet among the fragments; with no sheet showing, this
        // does nothing.
        for (Fragment sheet : manage.getSupportFragmentManager().getFragments()) {
            if (sheet instanceof SelectPhotoDialog) {
                tap(sheet.getView().findViewById(R.id.tv_album));
            }
        }
    }
}
