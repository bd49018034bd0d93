package utils;

import android.os.SystemClock;

/**
 * Drops a click that comes too soon after the last accepted one, across the whole app.
 */
public class FastClickGuard {
    private static final long DEFAULT_INTERVAL = 1000L;

    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    /**
     * True when less than intervalMillis passed since the last accepted click; only an accepted
     * click moves the window.
     */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
