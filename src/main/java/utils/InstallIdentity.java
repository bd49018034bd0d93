package utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.pingan.baselibs.utils.PropertiesUtil;

import java.util.UUID;

import channel.ChannelUtils;

/**
 * Who this install is, for the channel reporter: ids of the device and of the app.
 */
public class InstallIdentity {

    private static final String KEY_DEVICE_ID = "device_id";

    /** A random id made once per install. */
    public static String getDeviceId(Context context) {
        String id = PropertiesUtil.getInstance().getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PropertiesUtil.getInstance().putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppKey(Context context) {
        return context.getPackageName();
    }

    public static String getChannelId(Context context) {
        return ChannelUtils.getChannel();
    }
}
