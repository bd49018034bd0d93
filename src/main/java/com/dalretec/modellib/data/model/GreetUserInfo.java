package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * One person in the bulk greeting offer: who, where a tap on them leads (target, when set), and
 * whether the user has unchecked them (kept on the client only).
 */
public class GreetUserInfo implements Serializable {
    public GreetUser greetUser;

    public String target;

    public transient boolean unChecked;

    public static class GreetUser implements Serializable {
        public String userid;
        public String nickname;
        public String avatar;
    }
}
