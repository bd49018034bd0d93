/*
 * Realm object for the sending end of a chat cell, holding one long user id that H writes and lX
 * reads. A missing value leaves 0.
 */
package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 实体对象
 */
public class ChatRequest_Chatcell_CellFrom extends RealmObject implements io.realm.ChatRequest_Chatcell_CellFromRealmInterface, Serializable {
    public long userId;


    public ChatRequest_Chatcell_CellFrom() {
    }

    @Override
    public void H(long userId) {
        this.userId = userId;
    }

    @Override
    public long lX() {
        return userId;
    }
}
