// Stands in for NetEase NIM's per-message options; a message saved without unread count leaves the counter alone.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableUnreadCount = true;
}
