package com.netease.nim.uikit.rabbit;

import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;

/**
 * What a room hears back from its gift shop: a gift message that was sent, and the last combo
 * gift when the shop closes (null when there is none to continue).
 */
public interface GiftShopListener {

    void onSendGiftMsg(GiftChatMsg msg);

    void onGiftDismiss(GiftChatMsg comboGiftMsg);

    /**
     * The amount the room has spent so far; rooms that don't track it keep 0.
     */
    default int getSpend() {
        return 0;
    }
}
