package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * The scene a user is in, as SceneMsg reports it.
 */
public enum SceneEnum {
    VIDEO("video"),
    AUDIO("audio");

    private final String value;

    SceneEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
