package com.netease.nim.uikit.business.ait;

/**
 * The input that AitManager writes the chosen @name into.
 */
public interface AitTextChangeListener {

    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
