package app.util;

import android.content.Intent;

import AppContext.AppContextHolder;

/**
 * Tells the app that the stored user has changed, by a broadcast within the app.
 */
public class UserUpdateNotifier {
    public static final String ACTION_USER_UPDATED = "cn.valtaren.xianyu.USER_UPDATED";

    public static void notifyUpdated() {
        Intent intent = new Intent(ACTION_USER_UPDATED);
        intent.setPackage(AppContextHolder.getContext().getPackageName());
        AppContextHolder.getContext().sendBroadcast(intent);
    }
}
