/*
 * Realm-stored entity that Gson fills from the keys allowed, limit, content and button, with
 * getter and setter pairs declared by the Realm interface; button links to a separate
 * ChatRequest_SendMsg_Button object.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 实体对象
 */
public class ChatRequest_SendMsg extends RealmObject implements io.realm.ChatRequest_SendMsgRealmInterface,Serializable {
    @Override
    public void a(ChatRequest_SendMsg_Button button) {
        this.button = button;
    }

    @Override
    public void bk(int allowed) {
        this.allowed = allowed;
    }

    @Override
    public void bl(int limit) {
        this.limit = limit;
    }

    @Override
    public void cv(String content) {
        this.content = content;
    }

    @Override
    public int mc() {
        return allowed;
    }

    @Override
    public int md() {
        return limit;
    }

    @Override
    public String me() {
        return content;
    }

    @Override
    public ChatRequest_SendMsg_Button mf() {
        return button;
    }

    @SerializedName("allowed")
    public int allowed;
    @SerializedName("limit")
    public int limit;
    @SerializedName("content")
    public String content;
    @SerializedName("button")
    public ChatRequest_SendMsg_Button button;

    public ChatRequest_SendMsg() {
    }

    /**
     * Deletes the linked button before the message itself, because Realm leaves linked objects in
     * place when a parent is deleted and the link can't be read once the parent is gone; a null
     * button is skipped.
     */
    public void deleteWithChildren(){
        if (mf() != null){
            mf().deleteFromRealm();
        }
        deleteFromRealm();
    }

}
