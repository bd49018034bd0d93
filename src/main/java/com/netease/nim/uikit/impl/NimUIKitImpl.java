/*
 * Holds one RecentCustomization, created when the class loads, and every caller of
 * getRecentCustomization gets that same instance.
 */
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;

public class NimUIKitImpl {

    private static final RecentCustomization recentCustomization = new RecentCustomization();

    public static RecentCustomization getRecentCustomization() {
        return recentCustomization;
    }
}
