package com.netease.nim.rabbit.callback;

/**
 * What the ringing screen (the pre-call views) asks of its call screen.
 */
public interface AvPreCallback {

    void acceptInvite();

    void refuseInvite();

    void cancelCall();
}
