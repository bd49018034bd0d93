package com.dalretec.modellib.data.model;

import json.FieldAlias;

/**
 * Plain holder, not stored by Realm. is_vip and gold_balance are strings, not a boolean or a
 * number.
 */
public class UserExtInfo {
    @FieldAlias("is_vip")
    public String is_vip;

    @FieldAlias("gold_balance")
    public String gold_balance;

    @FieldAlias("my_say_hello_dot")
    public int my_say_hello_dot;

    /**
     * The field name differs from its JSON key.
     */
    @FieldAlias("has_done_task")
    public String taskCenterTip;

    @FieldAlias("my_income")
    public MyEarnInfo myEarning;

    public static class MyEarnInfo {
        @FieldAlias("bg")
        public String bg;
        @FieldAlias("shell")
        public String shell;
        @FieldAlias("icon")
        public String icon;
        @FieldAlias("speed")
        public String speed;
    }
}
