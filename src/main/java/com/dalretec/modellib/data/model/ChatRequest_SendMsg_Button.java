/*
 * Realm object for the send-message button in a chat request, filled by Gson from the JSON keys
 * text and tag. ChatRequest_SendMsg deletes it before deleting itself.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 实体对象
 */
public class ChatRequest_SendMsg_Button extends RealmObject implements io.realm.ChatRequest_SendMsg_ButtonRealmInterface, Serializable {
    @SerializedName("text")
    public String text;
    @SerializedName("tag")
    public String tag;
    public ChatRequest_SendMsg_Button() {
    }

    /**
     * cw and mg write and read text directly, with no null or empty check.
     */
    @Override
    public void cw(String text) {
        this.text = text;
    }

    @Override
    public String mg() {
        return text;
    }

    /**
     * Unlike text, tag uses realmGet$/realmSet$ accessors. Both read the same public fields.
     */
    @Override
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }
}
