package io.realm;

public interface ChatRequest_Chatcell_CellFromRealmInterface {
    void H(long userId);

    long lX();
}
