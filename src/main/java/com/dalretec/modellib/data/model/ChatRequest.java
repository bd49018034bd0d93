/*
 * Realm-persisted model for the chat screen's setup data. Gson fills the public fields from the
 * JSON keys in the annotations, and the interface getters and setters read and write those same
 * fields with no checks. sendMsg, chatcell and guardian are links to other Realm objects rather
 * than embedded values. Deleting one managed ChatRequest with its linked objects goes through
 * deleteWithChildren.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 *  聊天界面，初始化请求Model
 */
public class ChatRequest extends RealmObject implements io.realm.ChatRequestRealmInterface, Serializable {
    /**
     * Unlike the other fields, userid has no SerializedName, so Gson's default naming takes its
     * key from the field name. It is read by lL and written by cn.
     */
    @Expose
    public String userid;
    @SerializedName("send_msg")
    public ChatRequest_SendMsg sendMsg;

    /**
     * A missing key leaves 0, because Gson does not set the field.
     */
    @SerializedName("video_verified")
    public int videoVerified;
    @SerializedName("chatcell")
    public ChatRequest_Chatcell chatcell;
    @SerializedName("chat_tips")
    public String chatTips;
    @SerializedName("redpack_remark_placeholder")
    public String redpackRemarkPlaceholder;

    @SerializedName("chat_placeholder")
    public String chatPlaceholder;
    @SerializedName("redpack_goldnum_placeholder")
    public String redpackGoldnumPlaceholder;
    @SerializedName("redpack_num_placeholder")
    public String redpackNumPlaceholder;
    @SerializedName("guardian")
    public ChatRequest_Guardian guardian;

    /**
     * Each getter returns its field unchanged. deleteWithChildren reads its links only through lM,
     * lO and lP.
     */
    @Override
    public ChatRequest_SendMsg lM() {
        return sendMsg;
    }

    @Override
    public int lN() {
        return videoVerified;
    }

    @Override
    public ChatRequest_Guardian lO() {
        return guardian;
    }

    @Override
    public ChatRequest_Chatcell lP() {
        return chatcell;
    }

    @Override
    public String lQ() {
        return chatTips;
    }

    @Override
    public String lR() {
        return chatPlaceholder;
    }

    @Override
    public String lS() {
        return redpackGoldnumPlaceholder;
    }

    @Override
    public String lT() {
        return redpackNumPlaceholder;
    }

    @Override
    public String lU() {
        return redpackRemarkPlaceholder;
    }

    /**
     * Realm and Gson both need this public no-argument constructor.
     */
    public ChatRequest() {
    }

    @Override
    public String lL() {
        return userid;
    }

    /**
     * Must run on a managed object inside a write transaction. Children go first, because once
     * this object is deleted its links can no longer be read. Null links are skipped. Guardian has
     * no children, so it is removed directly.
     */
    public void deleteWithChildren() {
        if (lM() != null) {
            lM().deleteWithChildren();
        }
        if (lO() != null) {
            lO().deleteFromRealm();
        }
        if (lP() != null) {
            lP().deleteWithChildren();
        }
        deleteFromRealm();
    }

    @Override
    public void cn(String userid) {
        this.userid = userid;
    }

    /**
     * Three setters share the name a and differ only by parameter type, so a call with a bare null
     * literal will not compile until it is cast to one link type.
     */
    @Override
    public void a(ChatRequest_SendMsg sendMsg) {
        this.sendMsg = sendMsg;
    }

    @Override
    public void bh(int videoVerified) {
        this.videoVerified = videoVerified;
    }

    @Override
    public void a(ChatRequest_Guardian guardian) {
        this.guardian = guardian;
    }

    @Override
    public void a(ChatRequest_Chatcell chatcell) {
        this.chatcell = chatcell;
    }

    @Override
    public void co(String chatTips) {
        this.chatTips = chatTips;
    }

    @Override
    public void cp(String chatPlaceholder) {
        this.chatPlaceholder = chatPlaceholder;
    }

    @Override
    public void cq(String redpackGoldnumPlaceholder) {
        this.redpackGoldnumPlaceholder = redpackGoldnumPlaceholder;
    }

    @Override
    public void cr(String redpackNumPlaceholder) {
        this.redpackNumPlaceholder = redpackNumPlaceholder;
    }

    @Override
    public void cs(String redpackRemarkPlaceholder) {
        this.redpackRemarkPlaceholder = redpackRemarkPlaceholder;
    }
}
