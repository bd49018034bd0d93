/*
 * Launches the album picker or the camera for a result from either an activity or a fragment, and
 * takes the answer back through onActivityResult. A camera shot is written straight to a cache
 * file through a FileProvider uri. An album pick is copied from its content uri into the cache.
 * With crop on, that file goes to a crop screen that writes a second cache file. The final path,
 * or null on cancel or failure, goes to the callback.
 */
package picker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import logging.Logger;

/**
 * Picks one image from the album or the camera and hands its local file path to the callback.
 * With crop on, the image goes through the system's square crop first where a crop screen
 * exists. Results must be passed in through onActivityResult.
 */
public class ImagePicker {
    /**
     * These are the request codes; onActivityResult ignores any other, so the host can forward
     * every result here.
     */
    public static final int REQUEST_ALBUM = 0x1a01;
    public static final int REQUEST_CAMERA = 0x1a02;
    public static final int REQUEST_CROP = 0x1a03;

    public interface ImagePickCallback {
        void onImagePicked(String path);
    }

    private final Activity activity;
    private final Fragment fragment;
    private final boolean crop;
    private ImagePickCallback callback;
    /**
     * Set by openCamera and read when its result returns; a second openCamera before then replaces
     * it.
     */
    private File cameraFile;
    /**
     * Set by startCrop and read when the REQUEST_CROP result returns.
     */
    private File cropFile;

    public ImagePicker(Activity activity, boolean crop) {
        this.activity = activity;
        this.fragment = null;
        this.crop = crop;
    }

    public ImagePicker(Fragment fragment, boolean crop) {
        this.activity = null;
        this.fragment = fragment;
        this.crop = crop;
    }

    public void setCallback(ImagePickCallback callback) {
        this.callback = callback;
    }

    public void openAlbum() {
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    public void openCamera() {
        // The file is chosen before launch because the camera writes into the output uri, and the
        // result is found through cameraFile rather than the intent.
        cameraFile = newFile("camera");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cameraFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA && requestCode != REQUEST_CROP) {
            return;
        }
        // A cancel or failure on any of the three requests gives the callback null.
        if (resultCode != Activity.RESULT_OK) {
            deliver(null);
            return;
        }
        if (requestCode == REQUEST_CROP) {
            // deliver checks the file, so a crop screen that returns OK without writing it still
            // yields null.
            deliver(cropFile);
            return;
        }
        // The album's result is copied from its uri; a missing intent or uri gives null.
        File picked = requestCode == REQUEST_CAMERA ? cameraFile
                : copy(data == null ? null : data.getData());
        // If no crop screen resolves, startCrop returns false and the uncropped file is delivered
        // instead.
        if (picked != null && crop && startCrop(picked)) {
            return;
        }
        deliver(picked);
    }

    private boolean startCrop(File source) {
        cropFile = newFile("crop");
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(uriOf(source), "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cropFile))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // resolveActivity returns null when no installed activity handles the crop action.
        ComponentName cropper = intent.resolveActivity(context().getPackageManager());
        if (cropper == null) {
            return false;
        }
        start(intent, REQUEST_CROP);
        return true;
    }

    private void deliver(File file) {
        if (callback != null) {
            // Only an existing, non-empty regular file counts: a 0-byte camera file, for example,
            // gives null.
            callback.onImagePicked(file != null && file.isFile() && file.length() > 0 ? file.getAbsolutePath() : null);
        }
    }

    /**
     * The album answers with a content uri; its bytes are copied to a file of our own.
     */
    private File copy(Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = newFile("album");
        try (InputStream in = context().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream yields no file.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // The loop copies in 8 KB chunks until read returns no more bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            // The failure is logged and null is returned, which becomes a null path for the
            // callback.
            Logger.log("ImagePicker", "copy failed: " + e.getMessage());
            return null;
        }
    }

    private File newFile(String kind) {
        File dir = new File(context().getCacheDir(), "picked");
        dir.mkdirs();
        // The name joins the kind and the current millis, as in crop_<millis>.jpg, in the cache's
        // picked folder.
        return new File(dir, kind + "_" + System.currentTimeMillis() + ".jpg");
    }

    private Uri uriOf(File file) {
        Context context = context();
        // The authority is the package name plus .fileprovider and has to match a declared
        // FileProvider covering this cache folder.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private Context context() {
        // requireContext throws if the fragment is not attached.
        return activity != null ? activity : fragment.requireContext();
    }

    private void start(Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            // Starting from the fragment sends the result to the fragment's onActivityResult,
            // which must pass it on here.
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
