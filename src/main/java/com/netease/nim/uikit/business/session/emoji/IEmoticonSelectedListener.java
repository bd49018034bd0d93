package com.netease.nim.uikit.business.session.emoji;

/**
 * What the emoticon picker hands on: an emoji's text ("/DEL" for the delete key) or a sticker.
 */
public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
