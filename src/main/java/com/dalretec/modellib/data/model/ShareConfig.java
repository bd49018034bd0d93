package com.dalretec.modellib.data.model;

import json.FieldAlias;

/**
 * Plain holder of share settings, not stored by Realm. Either nested block stays null when unset.
 */
public class ShareConfig {
    @FieldAlias("weixin")
    public Weixin weixin;

    @FieldAlias("qq")
    public Qq qq;


    @FieldAlias("image")
    public String image;

    public static class Weixin {

        @FieldAlias("appid")
        public String appid;

        @FieldAlias("secrect")
        public String secrect;
    }

    public static class Qq {

        @FieldAlias("appid")
        public String appid;


    }
}
