package logging;

import android.util.Log;

/**
 * A logger bound to one tag, such as a screen's class name.
 */
public class Logger2 {
    private final String tag;

    Logger2(String tag) {
        this.tag = tag;
    }

    public void i(String message, Object... args) {
        Logger.print(Log.INFO, tag, message, args);
    }
}
