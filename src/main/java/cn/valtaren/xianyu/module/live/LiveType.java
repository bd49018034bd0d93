/*
 * Maps a numeric call type, taken from the chat SDK's AVChatType values, to a live mode and its
 * type name.
 */
package cn.valtaren.xianyu.module.live;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public enum LiveType {
    NOT_ONLINE(-1, ""),
    VIDEO_TYPE(AVChatType.VIDEO.getValue(), "video"),
    AUDIO_TYPE(AVChatType.AUDIO.getValue(), "voice");

    public int value;
    public String typeName;

    private LiveType(int value, String typeName) {
        this.value = value;
        this.typeName = typeName;
    }

    public int getValue() {
        return value;
    }

    public String getType() {
        return typeName;
    }

    public static LiveType fromValue(int value) {
        LiveType types[] = values();
        for (LiveType type : types) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Any value that matches neither video nor audio, including -1, resolves to NOT_ONLINE,
        // whose type name is empty.
        return NOT_ONLINE;
    }
}
