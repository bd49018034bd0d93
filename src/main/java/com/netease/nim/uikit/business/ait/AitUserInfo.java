package com.netease.nim.uikit.business.ait;

import java.io.Serializable;

/**
 * A member @-ed in a team message: the account and the name typed after the @.
 */
public class AitUserInfo implements Serializable {
    public String userid;
    public String nick;

    public AitUserInfo(String userid, String nick) {
        this.userid = userid;
        this.nick = nick;
    }
}
