// Stands in for NetEase Yunxin lite's context holder: the context the SDK works with.
package com.netease.yunxin.lite.util;

import android.content.Context;

public class ContextUtils {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
