// Stands in for the NetEase NIM IM SDK: how a team's messages notify this user.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All, Manager, Mute
}
