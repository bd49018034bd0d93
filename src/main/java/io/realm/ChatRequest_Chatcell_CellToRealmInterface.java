package io.realm;

public interface ChatRequest_Chatcell_CellToRealmInterface {
    void H(long userId);

    long lX();
}
