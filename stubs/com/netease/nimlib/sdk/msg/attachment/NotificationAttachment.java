// Stands in for the NetEase NIM IM SDK: the body of a team notification (member joined, left, ...).
package com.netease.nimlib.sdk.msg.attachment;

public class NotificationAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        return "{}";
    }
}
