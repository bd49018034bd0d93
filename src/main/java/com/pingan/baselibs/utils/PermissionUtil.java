package com.pingan.baselibs.utils;

import android.Manifest;
import android.app.Activity;

import java.util.Arrays;

/**
 * Runtime permissions under the names the base library's callers use: the callback runs once every
 * permission asked for is granted, and not at all when one is refused. utils.PermissionUtil asks.
 */
public class PermissionUtil {

    public static void requestCameraPermission(Activity activity, OnPermissionGranted callback) {
        request(activity, callback, Manifest.permission.CAMERA);
    }

    public static void requestStoragePermission(Activity activity, OnPermissionGranted callback) {
        request(activity, callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Camera and microphone, as a video link needs.
     */
    public static void request(Activity activity, OnPermissionGranted callback) {
        request(activity, callback, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static void request(Activity activity, OnPermissionGranted callback, String... permissions) {
        utils.PermissionUtil.requestPermissions(activity, callback::onRequestSuccess, Arrays.asList(permissions));
    }

    public interface OnPermissionGranted {
        void onRequestSuccess();
    }
}
