// Stands in for NetEase Yunxin lite's emulator check: counts emulator signs in the build properties.
package com.netease.yunxin.lite.util.emulator;

import android.content.Context;
import android.os.Build;

public class EmulatorCheckUtil {

    private static final EmulatorCheckUtil instance = new EmulatorCheckUtil();

    public static EmulatorCheckUtil getSingleInstance() {
        return instance;
    }

    /**
     * True when at least threshold of the build properties carry an emulator's mark.
     */
    public boolean checkIsRunningInEmulator(Context context, int threshold) {
        int signs = 0;
        String[] values = {Build.FINGERPRINT, Build.MODEL, Build.MANUFACTURER, Build.HARDWARE, Build.PRODUCT, Build.DEVICE};
        for (String value : values) {
            String v = value == null ? "" : value.toLowerCase();
            if (v.contains("generic") || v.contains("goldfish") || v.contains("ranchu") || v.contains("emulator")
                    || v.contains("sdk_gphone") || v.contains("genymotion") || v.contains("vbox")) {
                signs++;
            }
        }
        return signs >= threshold;
    }
}
