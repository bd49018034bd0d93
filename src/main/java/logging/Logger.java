package logging;

import android.util.Log;

/**
 * The app's debug log. A message with arguments is formatted when it holds a '%', otherwise the
 * arguments follow it; a Throwable last argument adds its stack trace.
 */
public class Logger {
    private static final String TAG = "Rabbit";

    private static LogPrinter printer = Log::println;
    private static boolean enabled = true;

    public static void log(String message) {
        print(Log.DEBUG, TAG, message);
    }

    public static void log(String tag, String message) {
        print(Log.DEBUG, tag, message);
    }

    public static void i(String message, Object... args) {
        print(Log.INFO, TAG, message, args);
    }

    public static void w(String message, Object... args) {
        print(Log.WARN, TAG, message, args);
    }

    public static void e(String message, Object... args) {
        print(Log.ERROR, TAG, message, args);
    }

    /**
     * A logger that writes under the given tag.
     */
    public static Logger2 tag(String tag) {
        return new Logger2(tag);
    }

    /**
     * Where every line goes from now on; android.util.Log until one is set.
     */
    public static void setPrinter(LogPrinter logPrinter) {
        if (logPrinter != null) {
            printer = logPrinter;
        }
    }

    /**
     * Turns every line on or off; on until set.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    static void print(int priority, String tag, String message, Object... args) {
        if (!enabled) {
            return;
        }
        String text = String.valueOf(message);
        if (args.length > 0) {
            if (text.contains("%")) {
                text = String.format(text, args);
            } else {
                StringBuilder builder = new StringBuilder(text);
                for (Object arg : args) {
                    if (!(arg instanceof Throwable)) {
                        builder.append(' ').append(arg);
                    }
                }
                text = builder.toString();
            }
            if (args[args.length - 1] instanceof Throwable) {
                text += '\n' + Log.getStackTraceString((Throwable) args[args.length - 1]);
            }
        }
        printer.print(priority, tag, text);
    }

    public interface LogPrinter {
        void print(int priority, String tag, String message);
    }
}
