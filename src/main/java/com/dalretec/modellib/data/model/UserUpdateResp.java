/*
 * Gson target for the profile-update reply: fresh init config, an optional red packet and an
 * optional anti-fraud popup, each left null when its key is absent.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 资料更新结果
 */
public class UserUpdateResp {
    @SerializedName("sysinit")
    public InitConfig sysinit;

    /**
     * Null unless the reply includes a red packet.
     */
    @SerializedName("redpacket")
    public Redpacket redpacket;

    /**
     * Null when the reply carries no ext_pop.
     */
    @SerializedName("ext_pop")
    public AntiFraud ext_pop;

    /**
     * Serializable so it can sit inside RedPacketInfo, which is Serializable as well.
     */
    public static class Redpacket implements Serializable {
        @SerializedName("redpacket_id")
        public String redpacketId;

        /**
         * Empty when the packet can't be opened; content then holds the reason.
         */
        @SerializedName("money")
        public String money;

        @SerializedName("content")
        public String content;

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("description")
        public String description;

        @SerializedName("button")
        public ButtonInfo button;
    }

    /**
     * The flags are text: test with "1".equals(is_open), since the value is a String and an int
     * comparison won't compile.
     */
    public static class AntiFraud {
        /**
         * "1" shows the anti-fraud popup.
         */
        @SerializedName("is_open")
        public String is_open;

        @SerializedName("title")
        public String title;

        @SerializedName("img")
        public String img;

        @SerializedName("content")
        public String content;

        @SerializedName("tips")
        public String tips;

        @SerializedName("tips_color")
        public String tips_color;

        @SerializedName("time")
        public int time;
    }
}
