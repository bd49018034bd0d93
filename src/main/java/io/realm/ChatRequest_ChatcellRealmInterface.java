package io.realm;

import com.dalretec.modellib.data.model.ChatRequest_Chatcell_CellFrom;
import com.dalretec.modellib.data.model.ChatRequest_Chatcell_CellTo;

public interface ChatRequest_ChatcellRealmInterface {
    ChatRequest_Chatcell_CellFrom lV();

    ChatRequest_Chatcell_CellTo lW();

    void a(ChatRequest_Chatcell_CellFrom cellFrom);

    void a(ChatRequest_Chatcell_CellTo cellTo);
}
