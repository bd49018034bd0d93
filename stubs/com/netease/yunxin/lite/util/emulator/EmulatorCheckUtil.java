// Stand-in for the NERTC lite util's emulator check: counts emulator traits in the Build fields.
package com.netease.yunxin.lite.util.emulator;

import android.content.Context;
import android.os.Build;

public class EmulatorCheckUtil {

    private static final EmulatorCheckUtil INSTANCE = new EmulatorCheckUtil();

    public static EmulatorCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    /**
     * True when at least {@code threshold} of the Build fields carry an emulator's marks.
     */
    public boolean checkIsRunningInEmulator(Context context, int threshold) {
        int suspect = 0;
        if (has(Build.FINGERPRINT, "generic") || has(Build.FINGERPRINT, "emulator") || has(Build.FINGERPRINT, "vbox")) {
            suspect++;
        }
        if (has(Build.MODEL, "google_sdk") || has(Build.MODEL, "emulator") || has(Build.MODEL, "android sdk built for")) {
            suspect++;
        }
        if (has(Build.HARDWARE, "goldfish") || has(Build.HARDWARE, "ranchu") || has(Build.HARDWARE, "vbox86")) {
            suspect++;
        }
        if (has(Build.MANUFACTURER, "genymotion")) {
            suspect++;
        }
        if (has(Build.PRODUCT, "sdk") || has(Build.PRODUCT, "emulator") || has(Build.PRODUCT, "simulator")) {
            suspect++;
        }
        if (has(Build.BRAND, "generic") && has(Build.DEVICE, "generic")) {
            suspect++;
        }
        return suspect >= Math.max(1, threshold);
    }

    private static boolean has(String field, String mark) {
        return field != null && field.toLowerCase().contains(mark);
    }
}
