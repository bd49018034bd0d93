// Stands in for the NetEase NIM IM SDK: the kinds of session a message belongs to.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team
}
