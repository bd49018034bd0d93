/*
 * Plain Gson model of extra user data: the is_vip and gold_balance strings, an integer count, the
 * has_done_task value kept as a string in taskCenterTip, and a nested record of four strings from
 * the my_income key.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

public class UserExtInfo {
    @SerializedName("is_vip")
    public String is_vip;

    @SerializedName("gold_balance")
    public String gold_balance;

    @SerializedName("my_say_hello_dot")
    public int my_say_hello_dot;

    @SerializedName("has_done_task")
    public String taskCenterTip;

    @SerializedName("my_income")
    public MyEarnInfo myEarning;

    public static class MyEarnInfo {
        @SerializedName("bg")
        public String bg;
        @SerializedName("shell")
        public String shell;
        @SerializedName("icon")
        public String icon;
        @SerializedName("speed")
        public String speed;
    }
}
