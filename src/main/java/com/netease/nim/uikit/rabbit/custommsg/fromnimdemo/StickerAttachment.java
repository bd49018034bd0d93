package com.netease.nim.uikit.rabbit.custommsg.fromnimdemo;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;

/**
 * A sticker sent in a chat: the sticker pack (catalog) and the sticker's name in it (chartlet).
 */
public class StickerAttachment extends BaseCustomMsg {

    public static final String CMD = "sticker";

    public String catalog;
    public String chartlet;

    public StickerAttachment() {
        super(CMD);
    }

    @Override
    public String getDigest() {
        return "[贴图]";
    }
}
