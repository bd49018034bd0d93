/*
 * Getter and setter pairs for a stored settings record: a long _id, a string userid, the int
 * msgcharge, msgaccept, callaccept and junior fields, and a string is_say_hello.
 */
package io.realm;

public interface SystemSettingsRealmInterface {
    long realmGet$_id();

    int realmGet$msgcharge();

    void realmSet$msgcharge(int msgcharge);

    void realmSet$userid(String userid);

    void realmSet$msgaccept(int msgaccept);

    void realmSet$callaccept(int callaccept);

    void realmSet$junior(int junior);

    void realmSet$is_say_hello(String is_say_hello);

    void realmSet$_id(long _id);

    String realmGet$userid();

    int realmGet$msgaccept();

    int realmGet$callaccept();

    int realmGet$junior();

    String realmGet$is_say_hello();
}
