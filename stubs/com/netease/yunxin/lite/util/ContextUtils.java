// Stand-in for the NERTC lite util's ContextUtils (the process-wide application context).
package com.netease.yunxin.lite.util;

import android.content.Context;

public class ContextUtils {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }
}
