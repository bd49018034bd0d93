/*
 * Filters the list down to permissions not yet granted, answers at once when none remain, and
 * otherwise attaches a RequestFragment that asks the system and turns its answer into one
 * callback; the fragment removes itself once the answer comes.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: asks for the ones not yet granted, then calls back success when all are
 * granted, or fail with the name of the first one refused. The request runs through a headless
 * fragment, so the activity (a FragmentActivity) needs no result handling of its own.
 */
public class PermissionUtil {
    private static final String TAG = "PermissionUtil";
    /**
     * Only this one request code is sent, and the fragment's result handler does not check it.
     */
    private static final int REQUEST_CODE = 1;

    public static List<String> createPermissionList() {
        return new ArrayList<>();
    }

    /**
     * Each getter returns a new mutable list, so a caller may add to it without changing what the
     * next call returns.
     */
    public static List<String> getStoragePermissions() {
        return new ArrayList<>(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    public static List<String> getVideoPermissions() {
        return new ArrayList<>(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Duplicates are dropped, so asking for CAMERA, RECORD_AUDIO and CAMERA with none
            // granted requests two permissions.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !missing.contains(permission)) {
                missing.add(permission);
            }
        }
        // With everything already granted, success is called synchronously and no fragment is
        // added.
        if (missing.isEmpty()) {
            callback.onRequestSuccess();
            return;
        }
        // The activity must be a FragmentActivity; the cast below fails for any other.
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.requested = missing.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitNowAllowingStateLoss();
        // The fragment is committed with commitNow first because a fragment must be attached
        // before it can request permissions.
        fragment.requestPermissions(fragment.requested, REQUEST_CODE);
    }

    /**
     * How a permission is named to the user in the toasts.
     */
    static String label(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机权限";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风权限";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            // Both storage permissions share one label, so the user sees a single storage name.
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储权限";
            default:
                return permission;
        }
    }

    public interface PermissionCallback {
        void onRequestSuccess();

        /**
         * Empty by default, so a caller may implement only success.
         */
        default void onRequestFail(String permission) {
        }
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] requested;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Removal is queued before the callback runs, so the fragment goes away whatever the
            // outcome.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            // An interrupted request comes back with no results: nothing was granted.
            if (grantResults.length == 0) {
                callback.onRequestFail(label(requested[0]));
                return;
            }
            // Results are checked in request order and only the first refused permission is
            // reported; with camera granted and microphone refused, fail gets the microphone's
            // label.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    callback.onRequestFail(label(permissions[i]));
                    return;
                }
            }
            callback.onRequestSuccess();
        }
    }
}
