package io.realm;

public interface ChatRequest_SendMsg_ButtonRealmInterface {
    void cw(String text);

    String mg();

    String realmGet$tag();

    void realmSet$tag(String tag);
}
