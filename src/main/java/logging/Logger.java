package logging;

import android.util.Log;

/**
 * The app's debug log.
 */
public class Logger {
    private static final String TAG = "Rabbit";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
