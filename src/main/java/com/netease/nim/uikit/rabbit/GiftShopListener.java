package com.netease.nim.uikit.rabbit;

import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;

/**
 * What a gift shop tells the screen that opened it: each gift message sent, and the running combo
 * when it closes. getSpend is gold the screen has already committed, kept out of the balance.
 */
public interface GiftShopListener {

    void onGiftDismiss(GiftChatMsg comboMsg);

    void onSendGiftMsg(GiftChatMsg msg);

    int getSpend();
}
