/*
 * Writes messages to the Android log under the tag OAID, but only while the static enabled flag is
 * true.
 */
package app.oaid;

import android.util.Log;

/**
 * Wrap the log
 */

public final class OaidLogger {
    public static boolean enabled = false;

    public static void log(Object o) {
        if (!enabled) {
            return;
        }

        String s = String.valueOf(o != null ? o : "<null>");
        Log.i("OAID", s);
    }

}
