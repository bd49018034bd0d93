package com.netease.nim.rabbit.callback;

import com.netease.nim.rabbit.AvCallConfig;

/**
 * What the in-call controller views ask of their call screen.
 */
public interface AvCallControlCallback {

    AvCallConfig getCallConfig();

    /**
     * Once a second while the call is up.
     */
    void countTime();

    /**
     * The end-call button: reports the call and ends it.
     */
    void closeActivity();

    void attention(String userId);

    void getDice();

    void sendTipToMan();

    void showTipForNoFace();
}
