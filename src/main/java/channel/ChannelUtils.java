package channel;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import AppContext.AppContextHolder;

/**
 * The install channel, and how request fields are encoded and signed.
 */
public class ChannelUtils {

    /**
     * The key of the share data that a share link carries.
     */
    public static final String KEY = "YOUR_SHARE_CONTENT_KEY";

    /**
     * The channel named by the manifest's CHANNEL meta-data; empty when there is none.
     */
    public static String getChannel() {
        try {
            ApplicationInfo info = AppContextHolder.getContext().getPackageManager()
                    .getApplicationInfo(AppContextHolder.getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceInfo() {
        return String.format("%s|%s|%s", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE);
    }

    /**
     * Request fields such as mobile, password and verify code travel Base64-encoded.
     */
    public static String encode(String value) {
        return Base64.encodeToString((value == null ? "" : value).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encodeDevice(String deviceInfo) {
        return encode(deviceInfo);
    }

    /**
     * MD5 of the key=value pairs joined with '&', in the order given.
     */
    public static String sign(Object... keyValues) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(keyValues[i]).append('=').append(keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A third-party profile value with no text becomes empty rather than null.
     */
    public static String sanitize(String value) {
        return value == null ? "" : value.trim();
    }
}
