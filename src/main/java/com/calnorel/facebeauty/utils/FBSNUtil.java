package com.calnorel.facebeauty.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device number that device-bound licences are issued for.
 */
public class FBSNUtil {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
