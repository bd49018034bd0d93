/*
 * Realm-stored entity that Gson fills from the keys is_angel, guardscore, button and description;
 * its methods read and write those four fields through the Realm interface. The setters bi, bj, ct
 * and cu pair in that order with the getters lY, lZ, ma and mb, one pair per field.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 实体对象
 */
public class ChatRequest_Guardian extends RealmObject implements io.realm.ChatRequest_GuardianRealmInterface, Serializable {
    @SerializedName("is_angel")
    public int isAngel;
    @SerializedName("guardscore")
    public int guardscore;
    @SerializedName("button")
    public String button;
    @SerializedName("description")
    public String description;

    @Override
    public void bi(int isAngel) {
        this.isAngel = isAngel;
    }

    @Override
    public void bj(int guardscore) {
        this.guardscore = guardscore;
    }

    @Override
    public void ct(String button) {
        this.button = button;
    }

    @Override
    public void cu(String description) {
        this.description = description;
    }

    @Override
    public int lY() {
        return isAngel;
    }

    @Override
    public int lZ() {
        return guardscore;
    }

    @Override
    public String ma() {
        return button;
    }

    @Override
    public String mb() {
        return description;
    }

    /**
     * Realm and Gson need this no-argument constructor to create instances.
     */
    public ChatRequest_Guardian() {
    }

}
