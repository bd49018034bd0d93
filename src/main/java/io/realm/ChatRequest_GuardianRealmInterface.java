package io.realm;

public interface ChatRequest_GuardianRealmInterface {
    void bi(int isAngel);

    void bj(int guardscore);

    void ct(String button);

    void cu(String description);

    int lY();

    int lZ();

    String ma();

    String mb();
}
