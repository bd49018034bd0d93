package com.netease.nim.uikit.common.util.log;

import android.util.Log;

/**
 * Log lines of the club rooms, under one tag.
 */
public class ClubLogUtil {
    private static final String TAG = "ClubLog";

    public static void msg(String content) {
        Log.i(TAG, content == null ? "null" : content);
    }
}
