// Stands in for the NetEase NIM IM SDK: registers the observers of incoming messages, notifications and recent sessions.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.LinkClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        LinkClient.observe(LinkClient.receiveObservers, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        LinkClient.observe(LinkClient.notificationObservers, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        LinkClient.observe(LinkClient.recentObservers, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        LinkClient.observe(LinkClient.statusObservers, observer, register);
    }
}
