// Stands in for JiGuang's collection switch (JCore): remembers whether the app allows data collection and wake-ups.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean auth = true;
    private static boolean autoWakeup = true;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }

    public static boolean getAuth() {
        return auth;
    }

    public static boolean isAutoWakeup() {
        return autoWakeup;
    }
}
