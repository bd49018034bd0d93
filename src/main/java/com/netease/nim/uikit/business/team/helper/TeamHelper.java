package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Names of team members as chats show them.
 */
public class TeamHelper {

    /** The member's NIM name; the account itself when none is known. */
    public static String getTeamMemberDisplayName(String tid, String account) {
        UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        return account;
    }
}
