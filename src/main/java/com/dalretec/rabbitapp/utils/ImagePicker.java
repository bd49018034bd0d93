package com.dalretec.rabbitapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import logging.Logger;

/**
 * Picks one image from the album or the camera and hands back a file path the app can upload.
 * The picked image is copied into the cache folder, since an album item is only a content uri.
 */
public class ImagePicker {
    public static final int REQUEST_ALBUM = 2101;
    public static final int REQUEST_CAMERA = 2102;
    public static final int REQUEST_CROP = 2103;

    public interface OnImageSelectedListener {
        void onImageSelected(String imagePath);
    }

    private final Activity activity;
    /**
     * When set, the picked image goes through the system's square crop before it is handed back.
     */
    private final boolean crop;
    private OnImageSelectedListener listener;

    public ImagePicker(Activity activity, boolean crop) {
        this.activity = activity;
        this.crop = crop;
    }

    public void setOnImageSelectedListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void pickFromCamera() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        boolean saved = false;
        if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            if (crop) {
                startCrop(data.getData());
                return;
            }
            saved = copy(data.getData(), file);
        } else if ((requestCode == REQUEST_CAMERA || requestCode == REQUEST_CROP)
                && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // The camera and the crop hand back the picture itself when no output uri was given.
            saved = save((Bitmap) data.getExtras().get("data"), file);
        }
        if (saved && listener != null) {
            listener.onImageSelected(file.getAbsolutePath());
        }
    }

    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    private boolean copy(Uri uri, File file) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Logger.e("ImagePicker copy failed: %s", e.getMessage());
            return false;
        }
    }

    private boolean save(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.e("ImagePicker save failed: %s", e.getMessage());
            return false;
        }
    }
}
