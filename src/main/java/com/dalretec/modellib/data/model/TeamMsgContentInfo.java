/*
 * Pairs a content string with a nested ChatRequest_SendMsg, read from the send_msg key, in one
 * Realm object that Gson fills. The constructor injects the Realm context when the instance is a
 * managed proxy. The accessors are plain field access on an unmanaged instance, and such a proxy
 * overrides them to reach stored values.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.TeamMsgContentInfoRealmInterface;
import io.realm.internal.RealmObjectProxy;

public class TeamMsgContentInfo
        extends RealmObject
        implements TeamMsgContentInfoRealmInterface
{

    @SerializedName("content")
    public String content;

    @SerializedName("send_msg")
    public ChatRequest_SendMsg sendMsg;

    public TeamMsgContentInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public ChatRequest_SendMsg realmGet$sendMsg() {
        return sendMsg;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$sendMsg(ChatRequest_SendMsg sendMsg) {
        this.sendMsg = sendMsg;
    }
}
