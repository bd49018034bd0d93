package com.netease.nim.uikit.impl.cache;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The accounts this user recently greeted, kept for the session list; emptied at logout.
 */
public class NimHelloRecentCache {

    private static final Set<String> contracts = new LinkedHashSet<>();

    public static synchronized void clearContracts() {
        contracts.clear();
    }
}
