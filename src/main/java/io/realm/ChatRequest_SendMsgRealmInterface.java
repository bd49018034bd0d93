package io.realm;

import com.dalretec.modellib.data.model.ChatRequest_SendMsg_Button;

public interface ChatRequest_SendMsgRealmInterface {
    void a(ChatRequest_SendMsg_Button button);

    void bk(int allowed);

    void bl(int limit);

    void cv(String content);

    int mc();

    int md();

    String me();

    ChatRequest_SendMsg_Button mf();
}
