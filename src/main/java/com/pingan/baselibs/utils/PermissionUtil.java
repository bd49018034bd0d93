package com.pingan.baselibs.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: the callback runs once every permission asked for is granted, and not at
 * all when one is refused. The request goes through a headless fragment, so callers need no
 * onRequestPermissionsResult of their own; the activity must be a FragmentActivity.
 */
public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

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
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onRequestSuccess();
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public interface OnPermissionGranted {
        void onRequestSuccess();
    }

    public static class RequestFragment extends Fragment {
        OnPermissionGranted callback;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, 1);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted && callback != null) {
                callback.onRequestSuccess();
            }
        }
    }
}
