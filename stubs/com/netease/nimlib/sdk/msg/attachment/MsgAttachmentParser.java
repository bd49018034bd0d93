// Stands in for the NetEase NIM IM SDK: turns a received custom message's JSON back into the app's attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
