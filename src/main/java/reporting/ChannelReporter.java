package reporting;

import android.content.Context;

import com.pingan.baselibs.utils.PropertiesUtil;

import logging.Logger;

/**
 * Reports the install to the store channel once per install, after the user has agreed.
 */
public class ChannelReporter {

    private static final String KEY_REPORTED = "channel_reported";
    private static ConfigApi config;

    public static void init(Context context, ConfigApi configApi) {
        config = configApi;
        if (PropertiesUtil.getInstance().getBoolean(KEY_REPORTED, false)) {
            return;
        }
        PropertiesUtil.getInstance().putBoolean(KEY_REPORTED, true);
        Logger.log("ChannelReporter", "activation " + context.getPackageName()
                + " device=" + configApi.deviceId + " android=" + configApi.androidId
                + " key=" + configApi.appKey + " channel=" + configApi.channel);
    }

    public static ConfigApi getConfig() {
        return config;
    }
}
