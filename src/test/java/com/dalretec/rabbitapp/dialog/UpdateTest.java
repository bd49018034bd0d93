/*
 * Drives the app-update flow end to end against the backend stub inherited from PayScreensTest.
 * Before any upgrade exists, About's update check reports nothing new. After one is published, a
 * fresh MainActivity shows UpdateApkDialog, its option opens UploadApkProgressDialog and records a
 * DownFileService start. The test runs that service by hand, waits for the install label, then
 * checks the install intent and the bytes written to external storage. The shown helper finds each
 * dialog by its fragment type.
 */
package com.dalretec.rabbitapp.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dalretec.apppublicmodule.module.mine.PayScreensTest;
import com.dalretec.rabbitapp.download.DownFileService;
import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.mine.AboutActivity;

import cn.valtaren.xianyu.R;

/**
 * A newer version on the backend shows the update dialog on MainActivity; its option
 * downloads the backend's APK with progress and then installs it.
 */
public class UpdateTest extends PayScreensTest {

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        startLoggedIn("13800000155");
        // Checked: About finds no newer version.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // No upgrade has been published yet, so the check must end in the no-update toast.
        tap(about.findViewById(R.id.tv_update));
        assertTrue(toasted(string(R.string.no_update)));

        // The body is 300,000 bytes, each the low 8 bits of its index (0, 1, …, 255, 0, 1, …), so
        // a short, padded or reordered download fails the byte comparison at the end.
        byte[] apk = new byte[300_000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // The arguments are the version, the dialog title and text, the stub's handle for the
        // stored APK, and upgrade type 2.
        stub.publishUpgrade("3.1.0", "发现新版本", "修复了一些问题", stub.putFile(apk), 2);
        MainActivity again = (MainActivity) startApp();
        // The dialog appears only after MainActivity's own check answers, so the test polls,
        // bounded by 10, instead of reading the fragment at once.
        idleUntil(10, () -> shown(again, UpdateApkDialog.class) != null);
        UpdateApkDialog update = shown(again, UpdateApkDialog.class);
        assertEquals("发现新版本", update.tvTitle.getText().toString());
        assertEquals("修复了一些问题", update.tvContent.getText().toString());
        // Upgrade 2 forces it: no dismiss button, and back does not close it.
        assertFalse(update.isCancelable());
        assertEquals(View.GONE, update.tvDismiss.getVisibility());

        // The option button both opens the progress dialog and asks for the download service.
        tap(update.getView().findViewById(R.id.tv_option));
        UploadApkProgressDialog progress = shown(again, UploadApkProgressDialog.class);
        assertEquals(View.GONE, progress.cancel_tv.getVisibility());
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records started services without running them, so the intent is taken here
        // and replayed below.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownFileService.class.getName(), download.getComponent().getClassName());
        // Builds the service with the captured intent and delivers one start command (flags 0,
        // startId 1), which performs the download.
        Robolectric.buildService(DownFileService.class, download).create().startCommand(0, 1);
        // The confirm button switches to the install label only when the download has finished, so
        // this wait also covers the file being complete.
        idleUntil(10, () -> "点击安装".contentEquals(progress.sure_tv.getText()));
        assertEquals(100, progress.progress_bar.getProgress());

        tap(progress.sure_tv);
        // Tapping install should start a view intent on a content URI from the app's FileProvider
        // authority, naming rabbit.apk.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("cn.valtaren.xianyu.fileprovider", install.getData().getAuthority());
        assertEquals("rabbit.apk", install.getData().getLastPathSegment());
        // The file on disk must equal the published body byte for byte.
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "rabbit.apk").toPath()));
    }

    /**
     * Returns the first fragment of the given type among the activity's top-level support
     * fragments, or null; null means "not shown yet" to the polling condition above. Child
     * fragments are not searched.
     */
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
