package io.realm;

import com.dalretec.modellib.data.model.ChatRequest_Chatcell;
import com.dalretec.modellib.data.model.ChatRequest_Guardian;
import com.dalretec.modellib.data.model.ChatRequest_SendMsg;

public interface ChatRequestRealmInterface {
    ChatRequest_SendMsg lM();

    int lN();

    ChatRequest_Guardian lO();

    ChatRequest_Chatcell lP();

    String lQ();

    String lR();

    String lS();

    String lT();

    String lU();

    String lL();

    void cn(String userid);

    void a(ChatRequest_SendMsg sendMsg);

    void bh(int videoVerified);

    void a(ChatRequest_Guardian guardian);

    void a(ChatRequest_Chatcell chatcell);

    void co(String chatTips);

    void cp(String chatPlaceholder);

    void cq(String redpackGoldnumPlaceholder);

    void cr(String redpackNumPlaceholder);

    void cs(String redpackRemarkPlaceholder);
}
