package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A dice roll in a room: the account that rolled and the point (1 to 6) it shows.
 */
public class LiveDiceMsg extends BaseCustomMsg {

    public static final String CMD = "LIVE_DICE";

    public String from;
    public int dicePoint;

    public LiveDiceMsg() {
        super(CMD);
    }
}
