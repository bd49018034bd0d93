package channel;

import android.app.Application;

import logging.Logger;

/**
 * Set-up the "yyb" (Tencent app store) channel needs before anything else runs: the channel
 * reporter may start only once the user agrees, so it is only marked as expected here.
 */
public class YybInitializer {

    private static boolean configured;

    public static void configure(Application application) {
        if (configured) {
            return;
        }
        configured = true;
        Logger.log("YybInitializer", "channel yyb for " + application.getPackageName());
    }

    public static boolean isConfigured() {
        return configured;
    }
}
