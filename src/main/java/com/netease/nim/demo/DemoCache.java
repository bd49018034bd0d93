package com.netease.nim.demo;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * The logged-in IM account, as the demo screens read it.
 */
public class DemoCache {

    public static String getAccount() {
        return NimUIKit.getAccount();
    }
}
