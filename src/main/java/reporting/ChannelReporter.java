/*
 * Stores the install info for later reads, then, only on the first call of the install, sets a
 * persisted flag and writes one activation log line with the package name and the info's ids.
 */
package reporting;

import android.content.Context;

import com.pingan.baselibs.utils.PropertiesUtil;

import logging.Logger;

/**
 * Reports the install to the store channel once per install, after the user has agreed.
 */
public class ChannelReporter {

    private static final String KEY_REPORTED = "channel_reported";
    private static InstallInfo config;

    public static void init(Context context, InstallInfo installInfo) {
        // Set before the early return, so getConfig has the info on every launch, not only the
        // first.
        config = installInfo;
        if (PropertiesUtil.getInstance().getBoolean(KEY_REPORTED, false)) {
            return;
        }
        PropertiesUtil.getInstance().putBoolean(KEY_REPORTED, true);
        Logger.log("ChannelReporter", "activation " + context.getPackageName()
                + " device=" + installInfo.deviceId + " android=" + installInfo.androidId
                + " key=" + installInfo.appKey + " channel=" + installInfo.channel);
    }

    public static InstallInfo getConfig() {
        return config;
    }
}
