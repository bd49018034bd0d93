// Stands in for NetEase NIM's session type: a one-to-one chat or a team (club) chat.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, System, ChatRoom
}
