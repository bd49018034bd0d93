/*
 * Getter and setter pairs for a stored team message: its text content and a ChatRequest_SendMsg
 * object.
 */
package io.realm;

import com.dalretec.modellib.data.model.ChatRequest_SendMsg;

public interface TeamMsgContentInfoRealmInterface {
    String realmGet$content();

    ChatRequest_SendMsg realmGet$sendMsg();

    void realmSet$content(String content);

    void realmSet$sendMsg(ChatRequest_SendMsg sendMsg);
}
