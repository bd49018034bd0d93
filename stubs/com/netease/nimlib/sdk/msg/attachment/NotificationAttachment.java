// Stands in for NetEase NIM's team notification payload (members joined, left, kicked).
package com.netease.nimlib.sdk.msg.attachment;

public abstract class NotificationAttachment implements MsgAttachment {
}
