// Stands in for the NetEase NIM IM SDK: reports the IM link's state (logged in, kicked out, ...).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.LinkClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        LinkClient.observe(LinkClient.onlineObservers, observer, register);
    }
}
