/*
 * Reads the active network; a missing connectivity service and no active network both count as
 * offline.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection.
 */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Kept alongside isConnected and gives the same answer.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }
}
