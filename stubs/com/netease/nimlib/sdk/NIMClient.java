// Stands in for the NetEase NIM IM SDK's entry point: configuration, the link state and the services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static boolean initialized;
    private static LoginInfo autoLogin;

    /** Called in Application.onCreate; a LoginInfo given here is logged in when the SDK starts. */
    public static void config(Context context, LoginInfo info, SDKOptions options) {
        LinkClient.config(options == null ? new SDKOptions() : options);
        autoLogin = info;
    }

    public static void initSDK() {
        if (!initialized && autoLogin != null) {
            LinkClient.login(autoLogin);
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static StatusCode getStatus() {
        return LinkClient.status();
    }

    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no service " + type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }
}
