package com.netease.nim.uikit.business.session.module;

import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * What a chat screen does for its message list and input: send, collapse or expand the input,
 * and react to taps on messages.
 */
public interface ModuleProxy {

    /** Returns true when the message was sent and may be shown at once. */
    boolean sendMessage(IMMessage msg);

    boolean sendRedPacketMessage(IMMessage msg, List<AitUserInfo> aitUserInfos);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    /** Whether typing "@" picks a member to mention; on unless the screen says otherwise. */
    default boolean isAitEnabled() {
        return true;
    }

    void onItemFooterClick(IMMessage message);
}
