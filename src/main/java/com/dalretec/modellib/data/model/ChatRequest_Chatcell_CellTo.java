/*
 * Realm object for the receiving end of a chat cell, with the same shape as the sending end. H
 * writes the long user id and lX reads it.
 */
package com.dalretec.modellib.data.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 实体对象
 */
public class ChatRequest_Chatcell_CellTo extends RealmObject implements io.realm.ChatRequest_Chatcell_CellToRealmInterface, Serializable {
    public long userId;


    public ChatRequest_Chatcell_CellTo() {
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
