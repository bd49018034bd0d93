/*
 * Static helpers that read facts about the app and device from Android system services. The
 * version name and display metrics are cached in static fields after the first lookup.
 * Permission-gated lookups go through hasPermission. Several methods log failures through DebugLog
 * and return null or an empty value instead of throwing.
 */
package app.analytics2;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo {
	public final static String TAG = "g2KVOMe";

	public static String appVersionName = "";

	public static String getAppVersionName(final Context context) {
		// Only a non-empty cached name short-circuits. A null versionName is stored as null, so
		// the next call queries the PackageManager again.
		if (DeviceInfo.appVersionName != null
				&& !TextUtils.isEmpty(DeviceInfo.appVersionName)) {
			return DeviceInfo.appVersionName;
		}
		try {

			final PackageInfo packageinfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			DeviceInfo.appVersionName = packageinfo.versionName;
			if (DeviceInfo.appVersionName == null) {
				return "";
			}
			return DeviceInfo.appVersionName;
		} catch (final Throwable e) {
			e.printStackTrace();
			DebugLog.logError(TAG, e.getMessage());
		}
		return DeviceInfo.appVersionName;
	}


    public static boolean hasPermission(final Context context,
                                        final String permission) {
        boolean permitted = false;
        try {
            // Any exception counts as not granted.
            if (context
                    .getPackageManager()
                    .checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                permitted = true;
            }
        } catch (final Throwable e) {
            e.printStackTrace();
            DebugLog.logError(TAG, e.getMessage());
        }

        return permitted;
    }

    public static String getTopPackageName(final Context context) {
        if (hasPermission(context, "android.permission.GET_TASKS")) {
            final ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for just the single most recent task and takes the package of its top activity.
            final List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            final ComponentName componentInfo = taskInfo.get(0).topActivity;
            return componentInfo.getPackageName();
        } else {
            DebugLog.logError(TAG,
                    "Could not get permission of " + "android.permission.GET_TASKS");
        }
        return null;
    }

    public static String getDeviceId2(final Context context) {
        try {
            if (hasPermission(context,
                    "android.permission.READ_PHONE_STATE")) {
                final TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // A null id falls through to the final null return, the same result as a missing
                // permission or an error.
                final String value = tm.getDeviceId();
                if (value != null) {
                    return value;
                }
            } else {
                DebugLog.logError(TAG,
                        "Could not get permission of " + "android.permission.READ_PHONE_STATE");
            }
        } catch (final Throwable e) {
            e.printStackTrace();
            DebugLog.logError(TAG, "get device id error:"
                    + e.getMessage());
        }
        return null;
    }

    /**
     * Sums the toString lengths of the first three arguments, skipping nulls, and returns true
     * above 61440. Callers must pass at least three arguments. Example: lengths 60000, 1000 and
     * 441 total 61441, so the result is true.
     */
    public static boolean isTooLarge(final Object... args) {
        int length = 0;
        final int count = 3;
        for (int i = 0; i < count; i++) {
            final Object obj = args[i];
            if (obj != null) {
                length += obj.toString().length();
            }
        }
        if (length > 61440) {
            return true;
        }
        return false;
    }

    public static String getAndroidId(final Context ctx) {
        final String androidid = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A missing value comes back as an empty string instead of null.
        if (androidid == null) {
            return "";
        } else {
            return androidid;
        }
    }

    /**
     * Filled once from the first caller's context; later calls return the same object whatever
     * context they pass.
     */
    public static DisplayMetrics displayMetrics = null;
    public static DisplayMetrics getDisplayMetrics(final Context context) {
        final DisplayMetrics dm;
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            final WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            display.getMetrics(displayMetrics);
        }
        dm = displayMetrics;
        return dm;
    }

    public static String getLocaleString(final Context context) {
        final Locale myLocale = context.getResources().getConfiguration().locale;
        // Example: "en_US"; a locale with no country gives "en_".
        return myLocale.getLanguage() + "_" + myLocale.getCountry();
    }

    public static String getTimeZoneName() {
        final TimeZone tz = TimeZone.getDefault();
        // Short name of the default zone, in standard-time form because the daylight argument is
        // false.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }


}
