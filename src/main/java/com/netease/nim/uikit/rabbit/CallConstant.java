package com.netease.nim.uikit.rabbit;

/**
 * State shared by the call screens.
 */
public class CallConstant {

    /** Set once a call screen has moved on to its end-of-call view and is on its way out. */
    public static boolean destroyFlag;
}
