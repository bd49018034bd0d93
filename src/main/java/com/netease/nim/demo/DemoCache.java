package com.netease.nim.demo;

import android.text.TextUtils;

import com.dalretec.modellib.data.model.UserInfo;

import app.user.UserRepository;

/**
 * The IM account of the signed-in user: the account set at login, else the stored user's id.
 */
public class DemoCache {

    private static String account;

    public static String getAccount() {
        if (!TextUtils.isEmpty(account)) {
            return account;
        }
        UserInfo user = UserRepository.getCurrentUser();
        return user == null ? null : user.userid;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
