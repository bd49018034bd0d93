// Stands in for OPPO/Heytap push: supported only on OPPO-family devices; registering issues a register id per app key.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {

    private static boolean initialized;
    private static String registerId;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static boolean isSupportPush(Context context) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        return initialized && (brand.contains("oppo") || brand.contains("oneplus") || brand.contains("realme"));
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (!isSupportPush(context) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onRegister(-1, null, appKey, null);
            return;
        }
        // A random id is made once per process and reused for every app key; the real service gets
        // its id from Heytap's servers.
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onRegister(0, registerId, appKey, null);
    }

    public static String getRegisterID() {
        return registerId;
    }
}
