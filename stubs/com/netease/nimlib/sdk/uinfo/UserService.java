// Stands in for the NetEase NIM IM SDK: the names and avatars of the accounts the IM link has heard from.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.LinkClient;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserService {
    /** From the local cache: null for an account no message or recent session has named yet. */
    public UserInfo getUserInfo(String account) {
        return LinkClient.user(account);
    }
}
