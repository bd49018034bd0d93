package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent sessions the message tab last showed, kept for the logged-in user only: logout
 * clears them.
 */
public class NimHelloRecentCache {

    private static final List<RecentContact> contacts = new ArrayList<>();

    public static synchronized List<RecentContact> getContacts() {
        return new ArrayList<>(contacts);
    }

    public static synchronized void setContacts(List<RecentContact> list) {
        contacts.clear();
        contacts.addAll(list);
    }

    public static synchronized void clearContracts() {
        contacts.clear();
    }
}
