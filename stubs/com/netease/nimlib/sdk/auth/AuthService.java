// Stands in for the NetEase NIM IM SDK: logs the IM link in and out.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LinkClient;

public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return LinkClient.login(info);
    }

    public void logout() {
        LinkClient.logout();
    }
}
