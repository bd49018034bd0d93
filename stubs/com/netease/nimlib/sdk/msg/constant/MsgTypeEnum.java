// Stands in for the NetEase NIM IM SDK: the kinds of message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, audio, custom, tip, notification
}
